/*
 * Shows the notices in which other users praised the current user, using the paging and refresh
 * flow of MessageSecondaryActivity with the PRAISE request type. It is registered as a
 * SupportMeObserver with the SupportMeObserved singleton from initView until onDestroy. Rows feed
 * MessageSupportMeAdapter, and tapping a row's parent layout opens SpecialFilmActivity for the
 * notice's resource.
 */
package cn.belrafen.cinema.notice.activity;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.notice.adapter.MessageSupportMeAdapter;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.notice.observed.SupportMeObserved;
import com.belrafen.vcinemalibrary.notice.observer.SupportMeObserver;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Description:
 * 点赞我的
 */
public class MessageSupportMeActivity extends MessageSecondaryActivity implements SupportMeObserver {

    MessageSupportMeAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        // Paired with the remove call in onDestroy; changing one side without the other leaves
        // this activity registered after it is gone, or never registered.
        SupportMeObserved.getInstance().add(this);
        setTitle(getResources().getString(R.string.support_me));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy runs, while the activity is still alive.
        SupportMeObserved.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void instanceAdapter() {
        adapter = new MessageSupportMeAdapter(R.layout.item_message_support_me);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.layout_parent://评论内容

                        //跳转到视频
                        SystemNoticeListBean.ContentBean contentBean = (SystemNoticeListBean.ContentBean) adapter.getData().get(position);

                        // getNotifyEvent is dereferenced without a check, so each row must carry
                        // an event.
                        int subjectId = contentBean.getNotifyEvent().getResourceID();

                        startActivity(new Intent(MessageSupportMeActivity.this, SpecialFilmActivity.class).putExtra("column_id", String.valueOf(subjectId)));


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

    @Override
    protected void messageIsReadied() {
        // The base class calls this only after a successful first page; it marks praise notices
        // read for the current user id.
        NoticeManager.getInstance().setSupportMeMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    @Override
    protected void setNewData(SystemNoticeListBean t) {
        adapter.setNewData(t.getContent());
    }

    @Override
    protected String getParamsType() {
        return "PRAISE";
    }

    @Override
    public void receiveSupportMe(NoticeBean result) {
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_support_me;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_support_me_msg_text;
    }

    @Override
    protected int getDataCount() {
        // The base class checks whether this is below 1 to choose between the empty state and the
        // list.
        return adapter.getData().size();
    }
}
