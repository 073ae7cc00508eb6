/*
 * Starts the program through Patterns.main, or hosts a subclass in ShodorApplicationFrame, and
 * drives it with synthetic AWT events dispatched on the event thread. Results are read by painting
 * PatCanvas into a 580x350 image and sampling single pixels at cell and side-piece centres, and by
 * reflection on the private fields apat, patternVector and currentPatternIndex. Every window is
 * disposed after each test, so each test's start and message helpers see only that test's windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.ShodorApplicationFrame;

/**
 * The jobs of the program started as Patterns.main starts it, read from what the user sees: the
 * canvas as it paints, and the message window. Board geometry for image size 50: cells at x
 * 10 + 50 * column, image rows at y 30 + 80 * row, side pieces at x 525 and y 6 + 50 * piece.
 */
public class PatternsTest {

  /**
   * The opaque white that getRGB returns for a blank cell, which is either hidden or not yet
   * filled.
   */
  private static final int WHITE = 0xFFFFFFFF;

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Without this, start could return an older test's frame, and message could read an older
   * message window.
   */
  @After
  public void disposeWindows() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  @Test
  public void startShowsARandomPatternWithItsControls() throws Exception {
    Patterns ps = start();
    // box maps each bounds into the applet's coordinates, so the layout checks below compare
    // positions across nested panels.
    Rectangle board = box(all(ps, PatCanvas.class).get(0)), bar = box(all(ps, Scrollbar.class).get(0));
    Rectangle reset = box(button(ps, "reset board")), next = box(button(ps, "next pattern"));
    Choice diff = all(ps, Choice.class).get(0);
    assertEquals(5, diff.getItemCount());
    // Index 0 is this prompt, index 1 is All, and indexes 2 to 4 allow difficulties up to index
    // minus 2, as the later tests use them.
    assertEquals("Select Difficulty", diff.getSelectedItem());
    Label copyright = all(ps, Label.class).get(0);
    assertTrue(copyright.getText().startsWith("Copyright"));
    assertTrue(board.x + board.width <= bar.x && reset.x + reset.width <= next.x);
    assertTrue(board.y + board.height <= reset.y && reset.y + reset.height <= box(copyright).y);

    Pat pat = field(ps, "apat");
    BufferedImage seen = seen(ps);
    assertCells(seen, pat, 0);
    // Called for its assertion that a hidden spot exists among the 40 cells shown before
    // scrolling.
    firstHidden(pat);
    for (int k = 0; k < pat.numImages(); k++) assertNotEquals(WHITE, piece(seen, k));
    boolean label = false;
    // Looks for pure black text in the band between the first image row (y 30 to 80) and the
    // second (from y 110).
    for (int x = 10; x < 520; x++)
      for (int y = 80; y < 110; y++) label |= seen.getRGB(x, y) == 0xFF000000;
    assertTrue(label);
  }

  @Test
  public void onlyTheRightPieceDroppedOnAHiddenCellFillsIt() throws Exception {
    Patterns ps = start();
    Pat pat = field(ps, "apat");
    int m = firstHidden(pat);
    // The next element modulo the image count differs from right when there are at least two
    // images, for example right 2 of 3 gives wrong 0.
    int right = pat.trueElementAt(m), wrong = (right + 1) % pat.numImages();
    int colour = piece(seen(ps), right);

    BufferedImage held = drag(ps, right, m, 40); // dropped on the label row below
    // While the piece is held over the cell, the cell shows its colour. After the drop at y 95,
    // which lies in the label band, the cell is blank again.
    assertEquals(colour, cell(held, m, 0));
    assertEquals(WHITE, cell(seen(ps), m, 0));
    drag(ps, wrong, m, 0);
    assertEquals(WHITE, cell(seen(ps), m, 0));
    drag(ps, right, m, 0);
    assertEquals(colour, cell(seen(ps), m, 0));
  }

  @Test
  public void scrollingShowsTheLowerHalfAndKeepsTheSideColumn() throws Exception {
    Patterns ps = start();
    Pat pat = field(ps, "apat");
    BufferedImage top = seen(ps);
    Scrollbar bar = all(ps, Scrollbar.class).get(0);
    // setValue alone notifies no listener, so the adjustment event is sent as if the user had
    // moved the bar.
    bar.setValue(10);
    send(bar, new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
        AdjustmentEvent.TRACK, 10));

    BufferedImage seen = seen(ps);
    BufferedImage back = (BufferedImage) all(ps, PatCanvas.class).get(0).back;
    // At scroll 10 the board moves up 350 pixels, so shown row y matches back-buffer row y + 350.
    // Only x below 520 is compared because the side column starts at 525.
    for (int x = 0; x < 520; x += 5)
      for (int y = 0; y < 350; y += 5) assertEquals(back.getRGB(x, y + 350), seen.getRGB(x, y));
    // Scroll 10 shows cells 40 to 79, which are image rows 4 to 7.
    assertCells(seen, pat, 10);
    for (int k = 0; k < pat.numImages(); k++) assertEquals(piece(top, k), piece(seen, k));
  }

  @Test
  public void resetBoardBlanksTheFilledCells() throws Exception {
    Patterns ps = start();
    Pat pat = field(ps, "apat");
    int m = firstHidden(pat);
    drag(ps, pat.trueElementAt(m), m, 0);
    assertNotEquals(WHITE, cell(seen(ps), m, 0));

    click(button(ps, "reset board"));
    assertEquals(WHITE, cell(seen(ps), m, 0));
  }

  @Test
  public void nextPatternShowsAnotherPatternOfTheChosenLevel() throws Exception {
    Patterns ps = start();
    Pat first = field(ps, "apat");
    click(button(ps, "next pattern"));
    // While the prompt is still selected, no pattern is loaded and apat keeps the same object.
    assertEquals("Please select a difficulty.", message());
    assertSame(first, field(ps, "apat"));

    Choice diff = all(ps, Choice.class).get(0);
    for (int level : new int[] {2, 1}) { // Level 1, then All
      choose(diff, level);
      for (int i = 0; i < 5; i++) {
        int before = field(ps, "currentPatternIndex");
        click(button(ps, "next pattern"));
        assertNotEquals(before, (int) field(ps, "currentPatternIndex"));
        // Index 2 is Level 1, so every pattern it picks has difficulty 0. For All, only the change
        // of index is checked.
        if (level == 2) assertEquals(0, current(ps).getDifficulty());
      }
    }
  }

  @Test
  public void choosingALevelLoadsAPatternOfThatLevelAtOnce() throws Exception {
    Patterns ps = start();
    Choice diff = all(ps, Choice.class).get(0);
    for (int level = 2; level <= 4; level++) {
      Pat before = field(ps, "apat");
      choose(diff, level);
      Pat pat = field(ps, "apat");
      assertNotSame(before, pat);
      // For example, index 3 allows difficulty 0 or 1.
      assertTrue(current(ps).getDifficulty() <= level - 2);
      assertCells(seen(ps), pat, 0);
    }
  }

  @Test
  public void aMissingOrEmptyListIsReportedInAMessageWindow() throws Exception {
    // The stub host uses the folder of the applet's class file as the code base, so list.txt is
    // read next to TestFolderPatterns.class.
    Path list = Paths.get(TestFolderPatterns.class.getResource("TestFolderPatterns.class").toURI())
        .resolveSibling("list.txt");
    Files.deleteIfExists(list);
    host(new TestFolderPatterns());
    assertEquals("Error opening data file list.txt.  See Java Console for details.", message());
    // Closes the first message so that message() next finds the one for the empty file.
    disposeWindows();

    Files.write(list, new byte[0]);
    try {
      host(new TestFolderPatterns());
      assertEquals("It appears the data file is empty.  Please check list.txt", message());
    } finally {
      Files.delete(list);
    }
  }

  @Test
  public void aLineOfTheListGivesItsFieldsAndImagesInOrder() throws Exception {
    // The fields are comma-separated with spaces trimmed: image count, one colour per image, image
    // size, correct sequence, given sequence and difficulty. The trailing "extra" does not stop
    // the parse. Each image is checked by drawing it at 50x50 and sampling its centre.
    Pattern p = new Pattern(" 2, red ,blue,50,0g1,x3,2,extra", start());
    assertEquals(2, p.getNumImages());
    assertEquals(50, p.getImageSize());
    assertEquals("0g1", p.getCorrectPattern());
    assertEquals("x3", p.getGivenPattern());
    assertEquals(2, p.getDifficulty());
    int[] colours = {0xFFFF0000, 0xFF0000FF};
    for (int i = 0; i < 2; i++) {
      BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
      img.getGraphics().drawImage(p.getImages()[i], 0, 0, null);
      assertEquals(colours[i], img.getRGB(25, 25));
    }
  }

  private static Patterns start() {
    // main opens its own frame, and the applet is taken as that frame's first component.
    Patterns.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      if (f.isShowing()) return (Patterns) f.getComponent(0);
    }
    throw new AssertionError("no window");
  }

  private static void host(Patterns ps) {
    // The stub frame's constructor calls init and start and shows the frame, so any error message
    // appears before this returns.
    new ShodorApplicationFrame(ps, MenuCreator.createOnlyExitMenu(ps)).validate();
  }

  private static Pattern current(Patterns ps) throws Exception {
    Vector<?> patterns = field(ps, "patternVector");
    return (Pattern) patterns.elementAt(field(ps, "currentPatternIndex"));
  }

  @SuppressWarnings("unchecked")
  private static <T> T field(Patterns ps, String name) throws Exception {
    Field f = Patterns.class.getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(ps);
  }

  private static int firstHidden(Pat pat) {
    // Stops at the first spot that hiddenElementAt reports as -1.
    int m = 0;
    while (pat.hiddenElementAt(m) != -1) m++;
    assertTrue(m < 40);
    return m;
  }

  /** The canvas as it paints in the window. */
  private static BufferedImage seen(Patterns ps) throws Exception {
    PatCanvas canvas = all(ps, PatCanvas.class).get(0);
    // 580 pixels wide holds the board and the side column at x 525 to 575, and 350 pixels tall is
    // the visible height.
    BufferedImage seen = new BufferedImage(580, 350, BufferedImage.TYPE_INT_RGB);
    // paint runs on the event thread and has finished when invokeAndWait returns.
    EventQueue.invokeAndWait(() -> canvas.paint(seen.getGraphics()));
    return seen;
  }

  /** Where c lies in the applet. */
  private static Rectangle box(Component c) {
    Rectangle r = c.getBounds();
    // Adds the offset of each parent below the applet. Patterns itself is the origin, so its own
    // offset is left out.
    for (Container p = c.getParent(); !(p instanceof Patterns); p = p.getParent()) r.translate(p.getX(), p.getY());
    return r;
  }

  /** The 40 cells that the window shows at this scroll value: elements shown, hidden ones blank. */
  private static void assertCells(BufferedImage seen, Pat pat, int scroll) {
    // Each scroll unit moves four cells, a tenth of the 40 shown, so scroll 10 starts at cell 40.
    for (int m = 4 * scroll; m < 4 * scroll + 40; m++) {
      int element = pat.hiddenElementAt(m);
      assertEquals(element == -1 ? WHITE : piece(seen, element), cell(seen, m, scroll));
    }
  }

  private static int cell(BufferedImage seen, int m, int scroll) {
    // Samples 26 pixels into the cell and 25 below its top, moved up 35 pixels per scroll unit.
    // For example, cell 23 at scroll 0 gives x 186 and y 215.
    return seen.getRGB(36 + 50 * (m % 10), 55 + 80 * (m / 10) - 35 * scroll);
  }

  private static int piece(BufferedImage seen, int k) {
    // Samples the middle of side piece k, whose top is 6 + 50k, at x 525 + 25.
    return seen.getRGB(550, 31 + 50 * k);
  }

  private static String message() {
    for (Window w : Window.getWindows()) {
      // Returns null when no message window is showing.
      if (w instanceof MsgWindow && w.isShowing()) return all((MsgWindow) w, Label.class).get(0).getText();
    }
    return null;
  }

  /**
   * Searches depth first, putting a container before the components inside it.
   */
  private static <T extends Component> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container) k, type));
    }
    return found;
  }

  private static Button button(Patterns ps, String label) {
    // get throws NoSuchElementException when no button has exactly this label.
    return all(ps, Button.class).stream().filter(b -> b.getLabel().equals(label)).findFirst().get();
  }

  private static void click(Button b) throws Exception {
    send(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
  }

  private static void choose(Choice diff, int index) throws Exception {
    diff.select(index);
    // select notifies no item listener, so the selection event is sent the way a user's choice
    // would send it.
    send(diff, new ItemEvent(diff, ItemEvent.ITEM_STATE_CHANGED, diff.getItem(index), ItemEvent.SELECTED));
  }

  /**
   * Drags a side piece to cell m and drops it dy pixels below the cell's middle. Returns the canvas
   * as seen while the piece is held over the cell.
   */
  private static BufferedImage drag(Patterns ps, int piece, int m, int dy) throws Exception {
    PatCanvas canvas = all(ps, PatCanvas.class).get(0);
    // The centre of cell m, computed as in cell() with no scroll.
    int x = 36 + 50 * (m % 10), y = 55 + 80 * (m / 10);
    send(canvas, mouse(canvas, MouseEvent.MOUSE_PRESSED, 550, 31 + 50 * piece));
    send(canvas, mouse(canvas, MouseEvent.MOUSE_DRAGGED, x, y));
    BufferedImage held = seen(ps);
    send(canvas, mouse(canvas, MouseEvent.MOUSE_RELEASED, x, y + dy));
    return held;
  }

  private static MouseEvent mouse(Component c, int id, int x, int y) {
    // A left-button event with a click count of 1 and no popup trigger.
    return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
        false, MouseEvent.BUTTON1);
  }

  private static void send(Component c, AWTEvent e) throws Exception {
    // invokeAndWait returns only after the handler has run, so the state can be read right away.
    // An exception in the handler reaches the test wrapped in an InvocationTargetException.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }
}

/** Patterns hosted from the test classes' folder, which holds a list.txt only when a test writes one. */
class TestFolderPatterns extends Patterns {
}
