/*
 * A fixed table from content type strings to extensions, filled once when the class loads and used
 * by MimeIconHelper for icons.
 */
package app.file.mime;

import java.util.HashMap;
import java.util.Map;

/**
 * The document content types the app lists and opens, as URLConnection reports them for file
 * URLs, each with the extension whose drawable shows it.
 */
public class MimeTypeRegistry {
    /**
     * Keys are full type strings compared exactly; the values are the same eleven extensions as
     * DocumentExtensions' document list.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("application/pdf", "pdf");
        MIME_TYPES.put("text/plain", "txt");
        MIME_TYPES.put("text/csv", "csv");
        MIME_TYPES.put("application/rtf", "rtf");
        MIME_TYPES.put("application/msword", "doc");
        MIME_TYPES.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        MIME_TYPES.put("application/vnd.ms-excel", "xls");
        MIME_TYPES.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        MIME_TYPES.put("application/vnd.ms-powerpoint", "ppt");
        MIME_TYPES.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        MIME_TYPES.put("application/vnd.oasis.opendocument.text", "odt");
    }

    /**
     * The map itself is returned, so a change a caller makes is seen by every later lookup.
     */
    public static Map<String, String> getMimeTypeMap() {
        return MIME_TYPES;
    }
}
