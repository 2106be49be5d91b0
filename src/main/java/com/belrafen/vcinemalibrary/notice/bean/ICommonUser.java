package com.belrafen.vcinemalibrary.notice.bean;

import androidx.annotation.NonNull;

/**
 * A user as listed (followers, follows, shares): adds follow state, photo, gender and widget.
 */
public interface ICommonUser extends IChatUser {

    /** Follow state: 0 mutual, 1 following, 2 followed by, 3 blocked. */
    int getCurStatus();

    @NonNull
    String getPhotoUrl();

    @NonNull
    String getCurGender();

    @NonNull
    String getWidgetUrl();
}
