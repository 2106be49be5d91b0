/*
 * Wraps a list of entries on top of BaseEntity. Each entry has a goods key, a type, a lock flag
 * with its description text, and a name. Only the entry type getter replaces null with ""; every
 * other getter, including the one for the list, returns the stored value as is.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class PumpkinLabInfoEntity extends BaseEntity {

    private List<ContentBean> content;

    /**
     * Returns the stored list or null; no empty-list default is given here.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String goods_key;
        private String lab_type;
        /**
         * A primitive boolean that reads false until it is set, so a missing value counts as
         * unlocked.
         */
        private boolean lock_status;
        private String lock_status_desc;
        private String name;

        public String getGoods_key() {
            return goods_key;
        }

        /**
         * The one getter in this entry that maps null to "", so code comparing the type can call
         * equals on it without a null check.
         */
        public String getLab_type() {
            return lab_type == null ? "" : lab_type;
        }

        public String getLock_status_desc() {
            return lock_status_desc;
        }

        public String getName() {
            return name;
        }

        public boolean isLock_status() {
            return lock_status;
        }

        public void setGoods_key(String goods_key) {
            this.goods_key = goods_key;
        }

        public void setLab_type(String lab_type) {
            this.lab_type = lab_type;
        }

        public void setLock_status(boolean lock_status) {
            this.lock_status = lock_status;
        }

        public void setLock_status_desc(String lock_status_desc) {
            this.lock_status_desc = lock_status_desc;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
