// Stand-in for the org.shodor.layout.StackLayout library class: stacks components top to bottom at
// their preferred heights, in the order added.
package org.shodor.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;

public class StackLayout implements LayoutManager {

  private final boolean across; // true for a left to right stack
  private final Map<Component, String> names = new HashMap<>();

  /**
   * "Fill" stretches a component to the container's width; any other name centres it at its
   * preferred width. The stack starts at the top.
   */
  public StackLayout(String start) {
    this(false);
  }

  StackLayout(boolean across) {
    this.across = across;
  }

  public void addLayoutComponent(String name, Component comp) {
    names.put(comp, name);
  }

  public void removeLayoutComponent(Component comp) {
    names.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  private Dimension size(Container parent, boolean preferred) {
    int along = 0, wide = 0;
    for (Component c : parent.getComponents()) {
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      along += across ? d.width : d.height;
      wide = Math.max(wide, across ? d.height : d.width);
    }
    Insets in = parent.getInsets();
    int width = across ? along : wide, height = across ? wide : along;
    return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int width = parent.getWidth() - in.left - in.right;
    int height = parent.getHeight() - in.top - in.bottom;
    int x = in.left, y = in.top;
    for (Component c : parent.getComponents()) {
      Dimension d = c.getPreferredSize();
      boolean fill = "Fill".equals(names.get(c));
      if (across) {
        c.setBounds(x, y, d.width, fill ? height : d.height);
        x += d.width;
      } else {
        int w = fill ? width : d.width;
        c.setBounds(x + (width - w) / 2, y, w, d.height);
        y += d.height;
      }
    }
  }
}
