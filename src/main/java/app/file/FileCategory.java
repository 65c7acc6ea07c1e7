/*
 * The kinds a FileInfo can carry, with getType reporting the first kind other than filedata.
 */
package app.file;

/**
 * The kinds a listed entry can have. The names are matched as strings by the screens
 * ("fileImage", "filearchive", ...), so they stay as they are.
 */
public enum FileCategory {
    fileVideo, fileImage, folderEmpty, folderFull, filedata, filearchive, fileAudio
}
