/*
 * Models a listing entry, either built from disk by fromFile or created directly for an archive
 * entry and nested by FilePathUtil.buildTree. Its kinds are collected in order, and getType
 * reduces them to one, and size has a different meaning for files and folders.
 */
package app.file;

import app.util.MediaTypeChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One entry of a listing: a file or folder on disk, or an entry of an archive, whose folders hold
 * their entries as children.
 */
public class FileInfo {
    private final String name;
    private final String path;
    private final boolean directory;
    private final ArrayList<FileInfo> children;
    private final Date date;
    /**
     * Kept in insertion order without duplicates, and getType relies on that order.
     */
    private final List<FileCategory> categories = new ArrayList<>();
    private String extension;
    /**
     * Bytes for a file, the entry count for a folder read from disk.
     */
    private long size;
    private boolean selected;

    public FileInfo(String name, String path, boolean directory, String extension, ArrayList<FileInfo> children, Date date) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.extension = extension;
        // A null argument becomes a fresh list, so getChildren never returns null and buildTree
        // can add to it.
        this.children = children != null ? children : new ArrayList<>();
        this.date = date;
    }

    /**
     * The entry for a file or folder on disk: a folder is full or empty, a file gets its kind from
     * its extension.
     */
    public static FileInfo fromFile(File file) {
        String path = file.getPath();
        FileInfo info = new FileInfo(file.getName(), path, file.isDirectory(), FilePathUtil.getExtension(path), null, new Date(file.lastModified()));
        if (file.isDirectory()) {
            String[] names = file.list();
            // An unreadable folder lists null, counts as 0 and is marked folderEmpty.
            info.size = names == null ? 0 : names.length;
            info.addCategory(info.size > 0 ? FileCategory.folderFull : FileCategory.folderEmpty);
        } else {
            info.size = file.length();
            // filedata goes first, then the specific kinds in the order archive, image, video,
            // audio; that order decides getType when more than one applies.
            info.addCategory(FileCategory.filedata);
            if (FilePathUtil.isArchive(path)) info.addCategory(FileCategory.filearchive);
            if (MediaTypeChecker.isImage(path)) info.addCategory(FileCategory.fileImage);
            if (MediaTypeChecker.isVideo(path)) info.addCategory(FileCategory.fileVideo);
            if (MediaTypeChecker.isAudio(path)) info.addCategory(FileCategory.fileAudio);
        }
        return info;
    }

    public void addCategory(FileCategory category) {
        if (!categories.contains(category)) categories.add(category);
    }

    /**
     * The most specific kind: any kind before plain data, so a zip is an archive and a photo an
     * image.
     */
    public FileCategory getType() {
        for (FileCategory category : categories) {
            // For [filedata, filearchive] this returns filearchive.
            if (category != FileCategory.filedata) return category;
        }
        // Reached when there are no kinds or only filedata.
        return FileCategory.filedata;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public ArrayList<FileInfo> getChildren() {
        return children;
    }

    public Date getDate() {
        return date;
    }

    /**
     * A folder's number of entries: its children in an archive, its files on disk.
     */
    public int getSubCount() {
        // A disk folder has no children, so its stored entry count is used: size 3 gives 3.
        return children.isEmpty() ? (int) size : children.size();
    }

    public long getFileSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The name of the drawable that shows this kind of file: its extension.
     */
    public String getIconName() {
        // Entries built by fromFile already hold a lowercase extension; one created with null
        // gives "".
        return extension == null ? "" : extension.toLowerCase();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
