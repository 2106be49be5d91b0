package com.belrafen.vcinemalibrary.notice.bean;

import androidx.annotation.NonNull;

/**
 * A user one can chat with or follow: id, nickname and the relation to the signed-in user.
 */
public interface IChatUser {

    @NonNull
    String getUserId();

    @NonNull
    String getNickName();

    /** The friend relation (as the server's enhanced_friend_status). */
    int getEnhancedStatus();
}
