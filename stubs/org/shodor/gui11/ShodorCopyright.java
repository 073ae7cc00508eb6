// Stand-in for the org.shodor.gui11.ShodorCopyright library class: the one-line copyright notice
// at the foot of an applet.
package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Label;

public class ShodorCopyright extends Label {

  public ShodorCopyright(Applet applet) {
    super("Copyright (c) Shodor. All rights reserved.");
  }
}
