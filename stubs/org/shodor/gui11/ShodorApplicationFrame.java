// Stand-in for the org.shodor.gui11.ShodorApplicationFrame library class: a Frame that hosts an
// applet as a desktop program, in place of a browser.
package org.shodor.gui11;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class ShodorApplicationFrame extends Frame {

  public ShodorApplicationFrame(Applet applet, MenuBar menuBar) {
    Class<?> type = applet.getClass();
    try {
      // The folder or jar that the applet's class was loaded from.
      applet.setStub(new Host(new URL(type.getResource(type.getSimpleName() + ".class"), ".")));
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
    setTitle(type.getSimpleName());
    setMenuBar(menuBar);
    add(applet);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    addNotify();
    applet.init();
    applet.start();
    pack();
    setVisible(true);
  }

  /** The applet's stub and context: its code base, images and status line. */
  private static class Host implements AppletStub, AppletContext {

    private final URL base;

    Host(URL base) {
      this.base = base;
    }

    public boolean isActive() {
      return true;
    }

    public URL getDocumentBase() {
      return base;
    }

    public URL getCodeBase() {
      return base;
    }

    public String getParameter(String name) {
      return null;
    }

    public AppletContext getAppletContext() {
      return this;
    }

    public void appletResize(int width, int height) {
    }

    public AudioClip getAudioClip(URL url) {
      return null;
    }

    public Image getImage(URL url) {
      return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
      return null;
    }

    public Enumeration<Applet> getApplets() {
      return Collections.emptyEnumeration();
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String status) {
      System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
      return null;
    }

    public Iterator<String> getStreamKeys() {
      return Collections.emptyIterator();
    }
  }
}
