// Stand-in for the org.shodor.layout.HStackLayout library class: stacks components left to right at
// their preferred widths, in the order added.
package org.shodor.layout;

public class HStackLayout extends StackLayout {

  /**
   * "Fill" stretches a component to the container's height; any other name keeps its preferred
   * height at the top. The stack starts at the left.
   */
  public HStackLayout(String start) {
    super(true);
  }
}
