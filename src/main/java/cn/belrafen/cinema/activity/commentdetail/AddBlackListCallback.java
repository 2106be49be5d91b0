/*
 * Handles the server reply to a blacklist request started by ReportCommentListener. On success it
 * clears the comment blacklist cache, broadcasts delete and refresh events over EventBus, and then
 * either closes the comment detail screen or drops the blocked user's replies from its list.
 */
package cn.belrafen.cinema.activity.commentdetail;

import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.comment.HomeMovieCommentModel;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入黑名单回调
 */
class AddBlackListCallback extends DefaultCallBack<BlackListOperationResultEntity> {

    final ReportCommentListener parent;

    final int userId;

    AddBlackListCallback(ReportCommentListener parent, int userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    protected void onRequestSuccess(BaseEntity<BlackListOperationResultEntity> entity, BlackListOperationResultEntity data) {
        if(data.isAdd_status()){
            // Skips the toast when the server sends no description text.
            if(!data.getShield_desc().equals("")){
                ToastUtil.showToast(data.getShield_desc(),3000); //显示屏蔽成功时的文本内容
            }

            HomeMovieCommentModel.resetBlackListCache();
            MessageEvent event = new MessageEvent("delete_movie_comment");
            event.setObject(userId);
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new MessageEvent("refresh_movie_comment"));

            // If the blocked user wrote the open comment itself, the whole page is closed;
            // otherwise only that user's replies are removed from the adapter.
            if(parent.activity.commentUserId==userId){
                parent.activity.finish();
            }else{
                parent.activity.commentAdapter.removeCommentByUserId(userId);
            }
        }
    }

    @Override
    protected void onRequestFailure(String code, String msg) {
        super.onRequestFailure(code, msg);
    }
}
