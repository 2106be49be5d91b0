/*
 * Shows the notices in which other users commented on the current user, using the shared paging
 * and refresh flow of MessageSecondaryActivity. The base class calls instanceAdapter from initData
 * before the first request, then passes each response to setNewData or addData, and both feed
 * MessageCommandMeAdapter. Tapping a row's parent layout opens SpecialFilmActivity for the
 * notice's resource.
 */
package cn.belrafen.cinema.notice.activity;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.notice.adapter.MessageCommandMeAdapter;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Description:
 * 评论我的
 */
public class MessageCommentMeActivity extends MessageSecondaryActivity {


    /**
     * Created in instanceAdapter; addData, setNewData and getDataCount all dereference it, so they
     * rely on initData having run first.
     */
    MessageCommandMeAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.command_me));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void instanceAdapter() {
        adapter = new MessageCommandMeAdapter(R.layout.item_message_comment_me);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.layout_parent://评论内容

                        //跳转到视频
                        SystemNoticeListBean.ContentBean contentBean = (SystemNoticeListBean.ContentBean) adapter.getData().get(position);

                        // The resource id becomes the column_id extra as a string; for example,
                        // 1024 is sent as "1024".
                        int subjectId = contentBean.getNotifyEvent().getResourceID();

                        startActivity(new Intent(MessageCommentMeActivity.this, SpecialFilmActivity.class).putExtra("column_id", String.valueOf(subjectId)));

                        break;


                    case R.id.img_user_header://用户头像

                        break;


                }

            }
        });
    }

    @Override
    protected void addData(SystemNoticeListBean t) {
        adapter.addData(t.getContent());
    }

    /**
     * The base class calls this only after a successful first-page load, so opening or refreshing
     * the screen marks this whole category read for the current user id.
     */
    @Override
    protected void messageIsReadied() {
        NoticeManager.getInstance().setCommentMeMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    @Override
    protected void setNewData(SystemNoticeListBean t) {
        adapter.setNewData(t.getContent());
    }

    @Override
    protected String getParamsType() {
        // Sent as the type parameter of get_notify_summary to select which notices are returned.
        return "COMMENT";
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_comment_me;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_comment_me_msg_text;
    }

    @Override
    protected int getDataCount() {
        return adapter.getData().size();
    }
}
