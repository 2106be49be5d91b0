/*
 * Shows system notices through the shared paging flow with the SYSTEM request type, drawing mixed
 * row layouts with MessageSystemMsgAdapter and a wider transparent gap between rows. Clicks on a
 * row's registered child view are routed by the notice's redirect type. Type 1 opens
 * SpecialFilmActivity with the redirect intent as column_id, and type 3 opens WebViewActivity with
 * it as the URL.
 */
package cn.belrafen.cinema.notice.activity;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.notice.adapter.MessageSystemMsgAdapter;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.utils.VodConstantKey;
import cn.belrafen.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 系统消息
 */
public class MessageSystemMsgActivity extends MessageSecondaryActivity {

    MessageSystemMsgAdapter adapter;
    String resourceUri;
    /**
     * Backing list handed to the adapter constructor; later loads go through the adapter's
     * setNewData and addData.
     */
    private List<SystemNoticeListBean.ContentBean> items=new ArrayList<>();
    String text = "";

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.system_msg));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void instanceAdapter() {
        adapter = new MessageSystemMsgAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                SystemNoticeListBean.ContentBean contentBean = (SystemNoticeListBean.ContentBean) adapter.getData().get(position);

                int type = contentBean.getItemType();

                // Type 2 rows (image only) and type 5 rows stop here, before the notify event is
                // read. The adapter registers click targets only for types 2, 3 and 4, so any tap
                // that passes this check comes from a type 3 or type 4 row.
                if(type==5||type==2){
                    return;
                }


                final int redirectType= contentBean.getNotifyEvent().getRedirectType();


                String redirectIntent = contentBean.getNotifyEvent().getRedirectIntent();

                switch (redirectType){

                    case 0://不作跳转
                        switch (view.getId()){

                            case R.id.ll_system_all_view://点击整体view

                                break;
                            case R.id.ll_system_all_view_text://文本：点击查看

                                break;
                            case R.id.img_content://图片

                                break;
                        }

                        break;

                    case 1://影片

                        // Unlike the comment and praise screens, this passes the redirect intent
                        // string unchanged as column_id instead of the resource id.
                        startActivity(new Intent(MessageSystemMsgActivity.this, SpecialFilmActivity.class).putExtra("column_id", redirectIntent));
                        break;

                    case 2://影单

                        break;

                    case 3://链接

                        // With a null URL the tap is ignored, and no web view is launched.
                        if(redirectIntent==null)return;

                        Intent intent = new Intent(MessageSystemMsgActivity.this,WebViewActivity.class);
                        intent.putExtra(VodConstantKey.INTENT_EXTRA_WEBVIEW_URL,redirectIntent);
                        startActivity(intent);

                        break;
                }

            }
        });
    }

    @Override
    protected void addData(SystemNoticeListBean t) {

        // Appends the page's rows; the base class calls this only when page is above 1.
        adapter.addData(t.getContent());
    }

    @Override
    protected void messageIsReadied() {
        NoticeManager.getInstance().setSystemMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    @Override
    protected void setNewData(SystemNoticeListBean t) {

        // Replaces all rows; the base class uses it for page 1 on the first load and on every
        // refresh.
        adapter.setNewData(t.getContent());
    }

    @Override
    protected String getParamsType() {
        return "SYSTEM";
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_system_msg;
    }

    @Override
    protected int getEmptyViewTip() {
        return  R.string.no_system_msg_text;
    }

    @Override
    protected int getDataCount() {
        return adapter.getData().size();
    }

    @Override
    protected RecyclerViewItemDecoration getRecyclerViewItemDecoration() {
        // Gaps of 10 dp in transparent color replace the base class's 1 dp divider in
        // color_222222.
        return new RecyclerViewItemDecoration(AppUtil.dp2px(this, 10), ContextCompat.getColor(this,R.color.transparent));
    }
}
