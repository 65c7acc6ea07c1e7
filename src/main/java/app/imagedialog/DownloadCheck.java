/*
 * Provides the canDownload hook that ImageActionSheet.setupDownloadButton calls.
 */
package app.imagedialog;

public class DownloadCheck {
    public boolean canDownload() {
        throw null;
    }
}
