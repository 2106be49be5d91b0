/*
 * Handles the reply to an add-to-blacklist request. When the server reports the user was added, it
 * shows the shield description as a toast unless that description is an empty string, and it
 * clears the cached blacklist in BaseCommentModel. A failure only runs the default handling.
 */
package cn.belrafen.cinema.user.activity;

import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.comment.BaseCommentModel;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

final class BlackListCallback extends DefaultCallBack<BlackListOperationResultEntity> {
    final CommentOptionsListener outer;

    BlackListCallback(final CommentOptionsListener commentOptionsListener) {
        super();
        this.outer = commentOptionsListener;
    }

    @Override
    protected void onRequestFailure(String errorCode, String errorInfo) {
        super.onRequestFailure(errorCode, errorInfo);
    }

    @Override
    protected void onRequestSuccess(BaseEntity<BlackListOperationResultEntity> baseEntity, BlackListOperationResultEntity blackListOperationResultEntity) {
        if (blackListOperationResultEntity.isAdd_status()) {
            if (!blackListOperationResultEntity.getShield_desc().equals("")) {
                ToastUtil.showToast(blackListOperationResultEntity.getShield_desc(), 3000);
            }
            // The cache is cleared only on a successful add. A false add_status leaves the cache
            // as it is and shows nothing.
            BaseCommentModel.resetBlackListCache();
        }
    }
}
