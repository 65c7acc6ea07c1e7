/*
 * Classifies a file name or URL as audio, image or video from the MIME type that URLConnection
 * guesses from its name, checking only the top-level type prefix. An unrecognized name yields a
 * null type and any exception is caught; both cases return false. For example, a name guessed as
 * image/png counts as an image.
 */
package app.util;

import java.net.URLConnection;

public class MediaTypeChecker {
  public static boolean isAudio(String url) {
    try {
      String type = URLConnection.guessContentTypeFromName(url);
      return type != null && type.startsWith("audio");
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean isImage(String url) {
    try {
      String type = URLConnection.guessContentTypeFromName(url);
      return type != null && type.startsWith("image");
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean isVideo(String url) {
    try {
      String type = URLConnection.guessContentTypeFromName(url);
      return type != null && type.startsWith("video");
    } catch (Exception e) {
      return false;
    }
  }
}
