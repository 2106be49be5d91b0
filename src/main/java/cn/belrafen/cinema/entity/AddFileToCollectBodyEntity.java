/*
 * Builds a request body that lists user-id and file-id pairs under files.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

public class AddFileToCollectBodyEntity {

    private List<FileEntity> files;

    /**
     * The files list is set only here; the class exposes no getter or setter for it.
     */
    public AddFileToCollectBodyEntity(List<FileEntity> files) {
        this.files = files;
    }

    /**
     * One user-id and file-id pair; both getters return "" when the field is null.
     */
    public static class FileEntity {
        public FileEntity(String user_id, String file_id) {
            this.user_id = user_id;
            this.file_id = file_id;
        }

        private String user_id;
        private String file_id;

        public String getFile_id() {
            return file_id == null ? "" : file_id;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
