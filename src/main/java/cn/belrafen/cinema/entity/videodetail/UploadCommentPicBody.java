/*
 * Serializable holder carrying a list of files; null until assigned.
 */
package cn.belrafen.cinema.entity.videodetail;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class UploadCommentPicBody implements Serializable {
    public List<File> file_list;
}
