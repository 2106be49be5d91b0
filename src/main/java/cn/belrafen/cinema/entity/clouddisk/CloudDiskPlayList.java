/*
 * Response model for a page of cloud-disk entries: content holds the item list plus a next_marker
 * string. Getters replace null with an empty string or a fresh empty list, so callers need no null
 * checks. Items carry an in-memory selection flag and compare equal by file id alone, so lists and
 * hash sets match an entry regardless of its name or selection.
 */
package cn.belrafen.cinema.entity.clouddisk;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CloudDiskPlayList extends BaseEntity {


    /**
     * content : {"items":[{"category":"file","drive_id":"*****","file_id":"*****","name":"*****","type":"folder"}],"next_marker":"*****"}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * When items is null this returns a new empty list that is not stored, so adding to it
         * leaves the bean unchanged; call setItems instead.
         */
        public List<ItemsBean> getItems() {
            return items == null ? new ArrayList<>() : items;
        }

        public String getNext_marker() {
            return next_marker == null ? "" : next_marker;
        }

        /**
         * category : file
         * drive_id : *****
         * file_id : *****
         * name : *****
         * type : folder
         */

        private String next_marker;
        private List<ItemsBean> items;

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }


        public void setNext_marker(String next_marker) {
            this.next_marker = next_marker;
        }

        public static class ItemsBean {
            /**
             * 是否选中
             */
            private boolean isSelect;

            /**
             * category : file
             * drive_id : *****
             * file_id : *****
             * name : *****
             * type : folder
             */

            private String drive_id;
            private String file_id;
            private String name;


            public String getDrive_id() {
                return drive_id == null ? "" : drive_id;
            }

            public String getFile_id() {
                return file_id == null ? "" : file_id;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setDrive_id(String drive_id) {
                this.drive_id = drive_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Two items are equal when their file ids match, with null read as empty, so an item
             * with a null id equals one with an empty id; drive id, name and the selection flag
             * are ignored.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ItemsBean)) {
                    return false;
                }
                return this.getFile_id().equals(((ItemsBean) obj).getFile_id());
            }

            @Override
            public int hashCode() {
                // Hashes only the null-safe file id to stay consistent with equals; for this
                // one-element array the result is 31 plus the id string's hash.
                return Arrays.hashCode(new Object[]{getFile_id()});
            }
        }
    }
}
