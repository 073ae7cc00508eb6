// Stand-in for the org.shodor.gui11.MenuCreator library class: the File > Exit menu of an applet
// run as a desktop program.
package org.shodor.gui11;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuCreator {

  private static final String EXIT = "Exit";

  /** A menu bar with a "File" menu holding one "Exit" item that reports to listener. */
  public static MenuBar createOnlyExitMenu(ActionListener listener) {
    MenuItem exit = new MenuItem(EXIT);
    exit.addActionListener(listener);
    Menu file = new Menu("File");
    file.add(exit);
    MenuBar bar = new MenuBar();
    bar.add(file);
    return bar;
  }

  /** Ends the program for an event from the Exit item; returns false for any other. */
  public static boolean processExitEvent(ActionEvent e) {
    if (e.getSource() instanceof MenuItem && EXIT.equals(e.getActionCommand())) {
      System.exit(0);
    }
    return false;
  }
}
