// Stand-in for the org.shodor.io.ResourceRetriever library class: reads text files and images
// relative to an applet's code base.
package org.shodor.io;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.shodor.listeners.ImageLoader;

public class ResourceRetriever {

  /**
   * The whole text of name, read relative to the applet's code base, its lines joined by "\n".
   * Returns null, after printing the cause to System.err, when it can't be read.
   */
  public static String getFileContents(Applet app, String name) {
    try (BufferedReader in = new BufferedReader(
        new InputStreamReader(new URL(app.getCodeBase(), name).openStream()))) {
      StringBuilder text = new StringBuilder();
      for (String line; (line = in.readLine()) != null; ) {
        text.append(line).append('\n');
      }
      return text.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Gets each named image relative to the code base through the loader, waits until all are
   * loaded, and hands them to loader.init2 in the order of the names.
   */
  public static void getImages(String[] names, ImageLoader loader, Applet app) {
    Image[] images = new Image[names.length];
    MediaTracker tracker = new MediaTracker(app);
    for (int i = 0; i < names.length; i++) {
      images[i] = loader.getImage(app.getCodeBase(), names[i]);
      tracker.addImage(images[i], i);
    }
    try {
      tracker.waitForAll();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    if (tracker.isErrorAny()) {
      System.err.println("Error loading images: " + String.join(", ", names));
    }
    loader.init2(images);
  }
}
