// Stand-in for the org.shodor.math11.Randomnyu library class: random numbers from java.util.Random.
package org.shodor.math11;

import java.util.Random;

public class Randomnyu {

  private final Random random = new Random();

  /** A number in [0, 1). */
  public double nextDouble() {
    return random.nextDouble();
  }
}
