// Stand-in for the org.shodor.gui11.MsgWindow library class: a non-modal message window with an
// OK button.
package org.shodor.gui11;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MsgWindow extends Dialog {

  public MsgWindow(Frame owner, String title, String text) {
    super(owner, title, false);
    add(new Label(text), BorderLayout.CENTER);
    Button ok = new Button("OK");
    ok.addActionListener(e -> dispose());
    Panel buttons = new Panel();
    buttons.add(ok);
    add(buttons, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    pack();
    setLocationRelativeTo(owner);
  }

  /** The first Frame among c and its parents, or null. */
  public static Frame getFrame(Component c) {
    while (c != null && !(c instanceof Frame)) {
      c = c.getParent();
    }
    return (Frame) c;
  }
}
