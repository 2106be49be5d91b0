/*
 * Extends PdsFileEntity with a user name for each search hit, and overrides getUpdateTime so that
 * it returns that user name instead of an update time.
 */
package cn.belrafen.cinema.entity.pukpds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchResultItemEntity extends PdsFileEntity {
    private String user_name; //	user_name	昵称

    /**
     * Passes every file field straight to PdsFileEntity. user_name is not a constructor argument,
     * so it stays null until setUser_name is called.
     */
    public SearchResultItemEntity(@Nullable Boolean hidden, @Nullable Boolean starred, @Nullable String update_time, @Nullable String drive_id, @Nullable String file_id, @Nullable String parent_file_id, @Nullable String name, @Nullable String create_time, @Nullable String type, boolean isSelected, @Nullable String thumbnail, @Nullable String category, @Nullable String size, @Nullable String custom_tag, @NonNull String owner_user_id, @Nullable Boolean copy_available, @Nullable String copy_status, @Nullable String audit_status, boolean frozen) {
        super(hidden, starred, update_time, drive_id, file_id, parent_file_id, name, create_time, type, isSelected, thumbnail, category, size, custom_tag, owner_user_id, copy_available, copy_status, audit_status, frozen);
    }

    /**
     * Never returns null: a missing user_name yields the empty string. The update_time given to
     * the constructor is not read by this override.
     */
    @NonNull
    @Override
    public String getUpdateTime() {
        String userName = getUser_name();
        return userName == null ? "" : userName;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
