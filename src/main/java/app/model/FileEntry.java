/*
 * Gson-mapped listing entry whose fields bind to the JSON names file, dir, time and size.
 * toFileInfo turns it into an app.file.FileInfo with a name, categories, extension, date and size.
 */
package app.model;

import android.text.TextUtils;

import app.file.FileCategory;
import app.file.FileInfo;
import app.file.FilePathUtil;
import app.util.MediaTypeChecker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class FileEntry implements Serializable {
  public static final long serialVersionUID = -983810090946703990L;

  @Expose
  @SerializedName("file")
  public String path;

  @Expose
  @SerializedName("dir")
  public String directory;

  @Expose
  @SerializedName("time")
  public String time;

  @Expose
  @SerializedName("size")
  public String size;

  public FileInfo toFileInfo() {
    final boolean isDir;
    String path;
    String name;

    // A non-empty path marks a regular file; otherwise the entry is treated as a directory named
    // from directory, even when directory is empty too.
    if (!TextUtils.isEmpty(this.path)) {
      isDir = false;
      path = this.path;
      name = FilePathUtil.getFileName(path);
    } else {
      isDir = true;
      path = this.directory;
      name = FilePathUtil.getFileName(path);
    }

    // The time is stored in seconds
    Date date = null;
    // Multiplying by 1000 gives the milliseconds Date expects, e.g. "120" becomes 120000 ms; an
    // empty time leaves date null and a non-numeric one throws NumberFormatException.
    if (!TextUtils.isEmpty(time))
      date = new Date(Long.parseLong(time) * 1000);

    FileInfo fileItem = new FileInfo(name, path, isDir, null, null, date);
    // Files always get filedata, plus filearchive, fileImage, fileVideo or fileAudio when the path
    // matches; directories get only folderFull.
    if (!isDir) {
      if (FilePathUtil.isArchive(this.path)) fileItem.addCategory(FileCategory.filearchive);
      fileItem.addCategory(FileCategory.filedata);
      fileItem.setExtension(FilePathUtil.getExtension(this.path));
      if (MediaTypeChecker.isImage(this.path)) fileItem.addCategory(FileCategory.fileImage);
      if (MediaTypeChecker.isVideo(this.path)) fileItem.addCategory(FileCategory.fileVideo);
      if (MediaTypeChecker.isAudio(this.path)) fileItem.addCategory(FileCategory.fileAudio);
    } else {
      fileItem.addCategory(FileCategory.folderFull);
    }

    // An empty size becomes 0; any other value must parse as a long or NumberFormatException
    // propagates to the caller.
    fileItem.setSize(!TextUtils.isEmpty(size) ? Long.parseLong(size) : 0);

    return fileItem;
  }
}
