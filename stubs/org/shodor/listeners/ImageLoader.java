// Stand-in for the org.shodor.listeners.ImageLoader library interface: what ResourceRetriever.getImages
// needs of the one that asks for images.
package org.shodor.listeners;

import java.awt.Image;
import java.net.URL;

public interface ImageLoader {

  /** Receives the loaded images, in the order of the names asked for. */
  void init2(Image[] images);

  Image getImage(URL base, String name);

  Image getImage(URL url);
}
