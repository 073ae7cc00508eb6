/*
 * Checks Pat's element rules on three-image patterns with empty image slots. trueElementAt gives
 * the element of the grown sequence at a spot, and hiddenElementAt gives that element where it is
 * shown or -1 where it is hidden.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Image;

import org.junit.Test;

/** The rules of a pattern: its period, growth and hidden spots. */
public class PatTest {

  private static Pat pat(String sequence, String given) {
    return new Pat(new Image[3], 3, 50, sequence, given);
  }

  private static void assertElements(Pat pat, int... elements) {
    for (int i = 0; i < elements.length; i++) assertEquals(elements[i], pat.trueElementAt(i));
  }

  @Test
  public void thePeriodRepeats() {
    assertElements(pat("012", "99"), 0, 1, 2, 0, 1, 2, 0);
  }

  @Test
  public void theElementAfterGRepeatsOnceMoreEachPeriod() {
    Pat pat = pat("0g12", "99");
    assertElements(pat, 0, 1, 2, 0, 1, 1, 2, 0, 1, 1, 1, 2);
    assertEquals(2, pat.trueElementAt(249)); // the board's 80 cells stay inside the grown sequence
  }

  @Test
  public void aCountShowsThatManyElementsAndHidesTheRest() {
    Pat pat = pat("012", "12");
    // "12" shows spots 0 to 11, so spot 11 shows 11 % 3 = 2, and every spot from 12 on is hidden.
    assertEquals(2, pat.hiddenElementAt(11));
    assertEquals(-1, pat.hiddenElementAt(12));
    assertEquals(-1, pat.hiddenElementAt(79));
  }

  @Test
  public void anXHidesEveryNthSpotButTheFirst() {
    Pat pat = pat("012", "x3");
    assertEquals(0, pat.hiddenElementAt(0));
    // "x3" hides spots 3, 6, 9 and so on while spot 0 stays shown, so spot 4 shows 4 % 3 = 1.
    assertEquals(1, pat.hiddenElementAt(4));
    assertEquals(-1, pat.hiddenElementAt(3));
    assertEquals(-1, pat.hiddenElementAt(6));
  }
}
