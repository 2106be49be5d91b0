package cn.belrafen.cinema.activity.moviedetail.fragment;

import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.comment.HomeMovieCommentModel;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * A block from the detail page's comment list, handled as on the comment page: the blocked
 * author's comments go ("delete_movie_comment") and comment lists refresh.
 */
class DetailBlackListCallback extends DefaultCallBack<BlackListOperationResultEntity> {
    final int userId;

    DetailBlackListCallback(int userId) {
        this.userId = userId;
    }

    @Override
    protected void onRequestSuccess(BaseEntity<BlackListOperationResultEntity> entity, BlackListOperationResultEntity data) {
        if (!data.isAdd_status()) {
            return;
        }
        if (!data.getShield_desc().equals("")) {
            ToastUtil.showToast(data.getShield_desc(), 3000);
        }
        HomeMovieCommentModel.resetBlackListCache();
        MessageEvent event = new MessageEvent("delete_movie_comment");
        event.setObject(userId);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new MessageEvent("refresh_movie_comment"));
    }
}
