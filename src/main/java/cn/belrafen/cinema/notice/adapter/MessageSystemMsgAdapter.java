/*
 * Binds system notice rows to one of four layouts chosen by each item's type: 1 is plain text, 4
 * is text with an action label, 2 is a single image, and 3 is an image with a title and subtitle.
 * convert fills the avatar and time views first, then the views for that type, and registers the
 * child views whose clicks MessageSystemMsgActivity routes. Types 2, 3 and 4 each register one
 * click target; type 1 registers none, so its rows raise no child clicks.
 */
package cn.belrafen.cinema.notice.adapter;

import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

public class MessageSystemMsgAdapter extends BaseMultiItemQuickAdapter<SystemNoticeListBean.ContentBean, BaseViewHolder> {

    public MessageSystemMsgAdapter(List<SystemNoticeListBean.ContentBean> data) {
        super(data);
        addItemType(1, R.layout.item_message_system_msg_text);
        addItemType(4, R.layout.item_message_system_msg_text_action);

        addItemType(2, R.layout.item_message_system_msg_image_action);
        addItemType(3, R.layout.item_message_system_msg_image_text_action);

    }



    @Override
    protected void convert(BaseViewHolder helper, SystemNoticeListBean.ContentBean item) {


        // An event without an action user loads an empty URL; userphoto_login is passed as the
        // fallback drawable for the circle avatar.
        String url="";

        if(item.getNotifyEvent().getActionUser()!=null){
            url = item.getNotifyEvent().getActionUser().getUser_photo();
        }

        GlideUtils.loadNetCircleImage(mContext,
                url,
                helper.<ImageView>getView(R.id.img_user_header),
                1,
                ContextCompat.getColor(mContext,R.color.transparent),
                0,R.drawable.userphoto_login);


        // The notify time is shown as String.valueOf renders it, with no date formatting here.
        helper.setText(R.id.tv_time,String.valueOf(item.getNotifyTime()));

        switch (item.getItemType()){
            case 1://文本
                // String.valueOf turns a null content object into the text "null" rather than
                // throwing.
                helper.setText(R.id.tv_title,String.valueOf(item.getNotifyEvent().getActionContent()));
                break;
            case 2://纯图片
                List<String> images = item.getNotifyEvent().getActionImages();
                // Only the first image is used, with its URL rewritten by getHandleWHUrl with 504
                // and 284. A null or empty list skips the load and leaves img_content unchanged.
                if(images!=null&&images.size() > 0){

                    PkLog.d("GlideUtil","aaa"+GlideUtils.getHandleWHUrl(images.get(0), 504, 284));
                    GlideUtils.loadImageViewLoadingFitCenter(mContext,
                            GlideUtils.getHandleWHUrl(images.get(0), 504, 284),
                            helper.<ImageView>getView(R.id.img_content),
                            0,
                            R.drawable.pic_big_default);

                }


                // Registered even when no image loaded, but the activity returns early for type 2
                // clicks.
                helper.addOnClickListener(R.id.img_content);

                break;
            case 3://图文

                helper
                        .setText(R.id.tv_title, String.valueOf(item.getNotifyEvent().getResourceTitle()))
                        .setText(R.id.tv_sub_title, String.valueOf(item.getNotifyEvent().getResourceContent()));


                List<String> resultImageList = item.getNotifyEvent().getResourceImages();

                if(resultImageList!=null&&resultImageList.size() > 0){

                    PkLog.d("GlideUtil","bbb1 "+resultImageList.get(0));
                    PkLog.d("GlideUtil","bbb2 "+GlideUtils.getHandleWHUrl(resultImageList.get(0), 504, 284));
                    GlideUtils.loadImageViewLoadingFitCenter(mContext,
                            GlideUtils.getHandleWHUrl(resultImageList.get(0), 504, 284),
                            helper.<ImageView>getView(R.id.img_content),
                            0,
                            R.drawable.pic_big_default);
                }


                // For type 3 the whole row is the click target, which matches ll_system_all_view
                // in the activity's redirect switch.
                helper.addOnClickListener(R.id.ll_system_all_view);
                TextView textView = (TextView)helper.getView(R.id.tv_action);
                textView.setText("点击查看");
                break;
            case 4://文字+点击

                helper.setText(R.id.tv_title,String.valueOf( item.getNotifyEvent().getActionContent()));

                // For type 4 only the text container is clickable, and tv_action gets the same
                // fixed label as type 3.
                helper.addOnClickListener(R.id.ll_system_all_view_text);
                TextView tvView = (TextView)helper.getView(R.id.tv_action);
                tvView.setText("点击查看");


                break;

        }

    }
}
