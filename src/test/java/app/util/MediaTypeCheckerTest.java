/*
 * The kind is decided from the path's extension alone, since none of these files exist. A path
 * with no extension, and null, both give false rather than throwing.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MediaTypeCheckerTest {

    @Test
    public void kindsComeFromTheExtension() {
        assertTrue(MediaTypeChecker.isImage("/x/photo.jpg"));
        assertTrue(MediaTypeChecker.isVideo("/x/clip.mp4"));
        assertTrue(MediaTypeChecker.isAudio("/x/song.wav"));
        assertFalse(MediaTypeChecker.isImage("/x/notes.txt"));
        assertFalse(MediaTypeChecker.isAudio("/x/noextension"));
        assertFalse(MediaTypeChecker.isVideo(null));
    }
}
