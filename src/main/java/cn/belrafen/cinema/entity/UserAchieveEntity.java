/*
 * Model of a user's achievements: summary strings (key, picture, count, overall and friend rank,
 * terminal code, jump data), an is_add flag and a list of UserAccomplishmentListBean items.
 * getData() copies that list into a new list typed by the UserAchievement interface, so code that
 * needs only each image url can work against the interface. Most string getters replace null with
 * an empty string; getTerminal_code, getJump_json and getIs_add return the field as stored.
 * getUser_accomplishment_list() never returns null, which lets getData() loop without a null
 * check.
 */
package cn.belrafen.cinema.entity;

import java.util.ArrayList;
import java.util.List;

/*
 *    用户成就实体
 */
public class UserAchieveEntity {
    /**
     * content : {"achieve_key":"light_written_word","opt_code":0,"opt_message":"","terminal_code":"","user_accomplishment_list":[{"name":"观影勋章","level":1,"total_progress":0,"get_status":true,"current_progress":0,"accomplishment_id":"16","image":"http"}],"all_count":"1","achieve_pic":"url","user_rank":"100%"}
     */

    private String achieve_key;
    private String achieve_pic;
    private String all_count;
    private String all_user_rank;
    private String friend_user_rank;

    public void setAll_user_rank(String all_user_rank) {
        this.all_user_rank = all_user_rank;
    }

    private String terminal_code;
    private List<UserAccomplishmentListBean> user_accomplishment_list;
    /**
     * This is a boxed Boolean that can be null; unboxing it in an if test throws
     * NullPointerException when unset.
     */
    private Boolean is_add;
    private String jump_json;

    public String getAchieve_key() {
        return achieve_key == null ? "" : achieve_key;
    }

    public String getAchieve_pic() {
        return achieve_pic == null ? "" : achieve_pic;
    }

    public String getAll_count() {
        return all_count == null ? "" : all_count;
    }

    public String getAll_user_rank() {
        return all_user_rank == null ? "" : all_user_rank;
    }

    /**
     * Builds a new List<UserAchievement>, because a List<UserAccomplishmentListBean> cannot be
     * returned as that type directly. With three beans stored, the loop adds all three in order.
     * With a null or empty field, the size check fails and an empty list comes back. Adding to or
     * removing from the returned list does not change user_accomplishment_list.
     */
    public List<UserAchievement> getData() {
        List<UserAchievement> list = new ArrayList<>();
        if (getUser_accomplishment_list().size() > 0) {
            // Each pass calls getUser_accomplishment_list() again, which returns the stored list
            // here because the size check has already ruled out a null field.
            for (int i = 0; i < getUser_accomplishment_list().size(); i++) {
                list.add(getUser_accomplishment_list().get(i));
            }
        }
        return list;
    }

    public void setFriend_user_rank(String friend_user_rank) {
        this.friend_user_rank = friend_user_rank;
    }

    public String getFriend_user_rank() {
        return friend_user_rank == null ? "" : friend_user_rank;
    }

    public List<UserAccomplishmentListBean> getUser_accomplishment_list() {
        // When the field is null, a fresh empty list is made on each call and is not stored back.
        return user_accomplishment_list == null ? new ArrayList<>() : user_accomplishment_list;
    }

    public void setAchieve_key(String achieve_key) {
        this.achieve_key = achieve_key;
    }

    public void setAchieve_pic(String achieve_pic) {
        this.achieve_pic = achieve_pic;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public void setUser_accomplishment_list(List<UserAccomplishmentListBean> user_accomplishment_list) {
        this.user_accomplishment_list = user_accomplishment_list;
    }


    public void setIs_add(Boolean is_add) {
        this.is_add = is_add;
    }

    public Boolean getIs_add() {
        return is_add;
    }

    public void setJump_json(String jump_json) {
        this.jump_json = jump_json;
    }

    public String getJump_json() {
        return jump_json;
    }

    public void setTerminal_code(String terminal_code) {
        this.terminal_code = terminal_code;
    }

    public String getTerminal_code() {
        return terminal_code;
    }

    /**
     * One achievement entry. It satisfies UserAchievement by returning its image field, which lets
     * it be placed in the list built by getData().
     */
    public static class UserAccomplishmentListBean implements UserAchievement {
        /**
         * name : 观影勋章
         * level : 1
         * total_progress : 0
         * get_status : true
         * current_progress : 0
         * accomplishment_id : 16
         * image : http
         */

        private String name;
        private Integer level;
        private Integer total_progress;
        private Boolean get_status;
        private Integer current_progress;
        private String accomplishment_id;
        private String image;
        private Boolean new_status;
        private Boolean upgrade_status;
        private String accomplishment_parent_id;

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * This is boxed and null when absent. Arithmetic on it, or on the progress values below,
         * needs a null check before unboxing.
         */
        public Integer getLevel() {
            return level;
        }

        public Integer getTotal_progress() {
            return total_progress;
        }

        public Boolean getGet_status() {
            return get_status;
        }

        public Integer getCurrent_progress() {
            return current_progress;
        }

        public String getAccomplishment_id() {
            return accomplishment_id == null ? "" : accomplishment_id;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public Boolean getNew_status() {
            return new_status;
        }

        public Boolean getUpgrade_status() {
            return upgrade_status;
        }

        public String getAccomplishment_parent_id() {
            return accomplishment_parent_id == null ? "" : accomplishment_parent_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setTotal_progress(Integer total_progress) {
            this.total_progress = total_progress;
        }

        public void setGet_status(Boolean get_status) {
            this.get_status = get_status;
        }

        public void setCurrent_progress(Integer current_progress) {
            this.current_progress = current_progress;
        }

        public void setAccomplishment_id(String accomplishment_id) {
            this.accomplishment_id = accomplishment_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNew_status(Boolean new_status) {
            this.new_status = new_status;
        }

        public void setUpgrade_status(Boolean upgrade_status) {
            this.upgrade_status = upgrade_status;
        }

        public void setAccomplishment_parent_id(String accomplishment_parent_id) {
            this.accomplishment_parent_id = accomplishment_parent_id;
        }

        @Override
        public String getAchievementUrl() {
            // Reads the field directly rather than through getImage(), so it returns null where
            // getImage() would return an empty string.
            return image;
        }

    }
}
