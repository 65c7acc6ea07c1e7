/*
 * Provides the getCaption hook that ImageActionSheet.loadCaption calls.
 */
package app.imagedialog;

public class CaptionProvider {
    public String getCaption() {
        throw null;
    }
}
