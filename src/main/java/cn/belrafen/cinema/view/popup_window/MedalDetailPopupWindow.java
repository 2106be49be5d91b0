/*
 * Full-screen popup showing one medal: its image, unlock condition, progress count with wording on
 * both sides, and an unlock action. The constructor inflates and binds every view, so setData()
 * can be called at any time after construction. setData() restyles the views depending on whether
 * the medal is earned. The close and action views share one MedalDetailClickListener, and
 * dismissal goes to a MedalDetailDismissListener; both are given this popup. The current item and
 * the OnActionListener sit in package-visible fields.
 */
package cn.belrafen.cinema.view.popup_window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.MedalListBean;
import cn.belrafen.cinema.utils.glide.GlideUtils;

/**
 * 说明：勋章详情弹窗
 */
public class MedalDetailPopupWindow extends PopupWindow {

    private ImageView medalImageView;
    private ImageView closeImageView;
    private TextView conditionTitleView;
    private TextView conditionCompleteView;
    private TextView conditionTextView;
    private TextView completeAlreadyLeftView;
    private TextView completeAlreadyRightView;
    private TextView actionView;
    private LinearLayout bottomConditionLayout;
    private Activity activity;
    private View contentView;
    MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem medalItem;
    OnActionListener actionListener;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView() attaches it to the close and action views.
     */
    private View.OnClickListener clickListener = new MedalDetailClickListener(this);

    public MedalDetailPopupWindow(Activity activity) {
        initView(activity);
    }

    /**
     * The item must not be null, and getHonorName() must not be null because it is compared
     * unconditionally below. getHonorType() must not be null when there is no %s template.
     */
    public void setData(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item) {
        medalItem = item;
        // Earned medals hide the progress row and use color_D29D4C for the title and count.
        // Unearned ones show the row and use color_f42c2c for the count.
        if (item.isGet()) {
            bottomConditionLayout.setVisibility(View.GONE);
            conditionTitleView.setTextColor(ContextCompat.getColor(activity, R.color.color_D29D4C));
            conditionCompleteView.setTextColor(ContextCompat.getColor(activity, R.color.color_D29D4C));
            actionView.setVisibility(View.GONE);

        } else {
            bottomConditionLayout.setVisibility(View.VISIBLE);
            conditionTitleView.setTextColor(ContextCompat.getColor(activity, R.color.color_efefef));
            conditionCompleteView.setTextColor(ContextCompat.getColor(activity, R.color.color_f42c2c));
            actionView.setVisibility(View.VISIBLE);

        }
        conditionTextView.setText(String.valueOf(item.getHonorConditions()));
        conditionCompleteView.setText(String.valueOf(item.getHasCount()));
        GlideUtils.loadImageViewLoadingFitCenterSaveDisk(activity, item.getHonorImg(), medalImageView, R.drawable.ic_default_image, R.drawable.ic_default_image);

        String honorMatch = item.getHonorMatch();
        // For a template like "已看%s部", splitting around %s gives "已看" and "部", which frame the
        // count. The -1 limit keeps an empty trailing piece, so "已看%s" still yields two entries
        // and titles[1] is "". Pieces after a second %s are not shown.
        if (null != honorMatch && honorMatch.contains("%s")) {
            String[] titles = honorMatch.split("%s", -1);
            completeAlreadyLeftView.setText(titles[0]);
            completeAlreadyRightView.setText(titles[1]);
        } else {
            // With no template, the wording comes from the type or the name. These are separate
            // ifs, so a matching name overrides the viewing-medal wording. If nothing matches,
            // both views keep the text from the previous setData() call.
            if (item.getHonorType().equals("观影勋章")) {
                completeAlreadyLeftView.setText("已看");
                completeAlreadyRightView.setText("部");
            }
            if (item.getHonorName().equals("每天逛逛")) {
                completeAlreadyLeftView.setText("已登录");
                completeAlreadyRightView.setText("天");
            }
            if (item.getHonorName().equals("笔下有神")) {
                completeAlreadyLeftView.setText("已写");
                completeAlreadyRightView.setText("条");
            }
            if (item.getHonorName().equals("表示赞同")) {
                completeAlreadyLeftView.setText("已点");
                completeAlreadyRightView.setText("赞");
            }
            if (item.getHonorName().equals("收藏家")) {
                completeAlreadyLeftView.setText("加入片单");
                completeAlreadyRightView.setText("部");
            }
            if (item.getHonorName().equals("形象代言人")) {
                completeAlreadyLeftView.setText("已分享");
                completeAlreadyRightView.setText("次");
            }
            if (item.getHonorName().equals("我是土豪")) {
                completeAlreadyLeftView.setText("已续费");
                completeAlreadyRightView.setText("元");
            }
        }


        //如果是每天逛逛和已领取，不应该显示去解锁
        if (item.getHonorName().equals("每天逛逛") || item.isGet()) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
        }
    }


    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    private void initView(Activity activity) {
        // The activity is kept for colors and image loading in setData().
        this.activity = activity;

        contentView = LayoutInflater.from(activity).inflate(R.layout.medal_detail_popup_window, null);
        bottomConditionLayout = contentView.findViewById(R.id.layout_bottom_condition);
        medalImageView = contentView.findViewById(R.id.img_medal);
        closeImageView = contentView.findViewById(R.id.img_close);
        conditionTitleView = contentView.findViewById(R.id.tv_condition_title);
        conditionCompleteView = contentView.findViewById(R.id.tv_condition_complete);
        conditionTextView = contentView.findViewById(R.id.tv_condition);
        completeAlreadyLeftView = contentView.findViewById(R.id.tv_condition_complete_already_left);
        completeAlreadyRightView = contentView.findViewById(R.id.tv_condition_complete_already_right);
        actionView = contentView.findViewById(R.id.tv_action);
        closeImageView.setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);
        setContentView(contentView);
        // The popup fills its parent, takes focus and lets outside touches through to it. A
        // background drawable is set because PopupWindow needs one on older platform versions for
        // outside touches to dismiss it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();

        setOnDismissListener(new MedalDetailDismissListener(this));
    }

    /**
     * Receives the current item when the unlock action is handled.
     */
    public interface OnActionListener {
        void unLock(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item);
    }
}
