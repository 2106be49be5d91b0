/*
 * Shows the user's movie history list with poster, name, country/year, optional icon flag,
 * optional score and a write-comment button. Rows can swipe to reveal a menu in normal mode. In
 * edit mode swiping is turned off and a checkbox shows whether the movie is in the caller-supplied
 * selection list. The caller toggles edit mode and owns the selection list; it must refresh the
 * list for new states to show.
 */
package cn.belrafen.cinema.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.MyMovieLikeBean;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

/**
 * 我的 影迹
 */
public class MovieLikeAdapter extends BaseQuickAdapter<MyMovieLikeBean.ContentBean.DataBean, BaseViewHolder> {

    /**
     * Returns the same list the caller set, not a copy; null until set.
     */
    public List<MyMovieLikeBean.ContentBean.DataBean> getUserSelectedList() {
        return userSelectedList;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Only affects rows bound afterwards, so the caller must refresh the list itself.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setUserSelectedList(List<MyMovieLikeBean.ContentBean.DataBean> userSelectedList) {
        this.userSelectedList = userSelectedList;
    }

    /**
     * 记录当前选择了的，需要删除的数据
     */
    private List<MyMovieLikeBean.ContentBean.DataBean> userSelectedList;
    /**
     * 记录 是否可以编辑
     */
    private boolean editable;

    public MovieLikeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMovieLikeBean.ContentBean.DataBean movie) {
        SwipeMenuView swipeMenuView = helper.getView(R.id.swipe_menu_view);
        swipeMenuView.setLeftSwipe(true);
        // Swiping and checkbox editing are exclusive: edit mode turns the swipe menu off.
        swipeMenuView.setSwipeEnable(!isEditable());
        // 设置layout的属性
        LinearLayout.LayoutParams fl_imgPar = null;
        // The poster is 39.5% of the screen width. For example, 1080 px wide gives 426 px, and 426
        // × 0.54 gives a height of 230 px.
        int fl_imgWidth = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) * 0.395f);
        // In landscape the width is taken as 2/5 of the height instead, so posters do not grow
        // with the wider side.
        if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            fl_imgWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext) * 2 / 5;
        }
        int fl_imgHeight = (int) (fl_imgWidth * 0.54f);
        fl_imgPar = new LinearLayout.LayoutParams(fl_imgWidth, fl_imgHeight);
        helper.getView(R.id.fl_img).setLayoutParams(fl_imgPar);
        // 设置label 和观看进度
        ((TextView) helper.getView(R.id.movie_name)).setText(movie.getMovie_name());

        String areaString = movie.getMovie_country() + "/" + movie.getMovie_year();
        // Null fields concatenate as the text "null", so the area line is hidden only when both
        // country and year are null.
        if (!areaString.equals("null/null")) { // 年代和区域不为空
            ((TextView) helper.getView(R.id.area)).setText(areaString);
            ((TextView) helper.getView(R.id.area)).setVisibility(View.VISIBLE);

        } else {
            ((TextView) helper.getView(R.id.area)).setVisibility(View.INVISIBLE);
        }

        ((TextView) helper.getView(R.id.view_time)).setVisibility(View.GONE);

        if (movie.getMovie_image_url() != null) {
            PkLog.i(TAG, "宽:" + fl_imgWidth + "高:" + fl_imgHeight);
            PkLog.i(TAG, "movie.movie_image_url:" + movie.getMovie_image_url());
            // Fills the <width> and <height> placeholders of the URL template with the poster's
            // pixel size.
            String url = movie.getMovie_image_url().replace("<width>", String.valueOf(fl_imgWidth)).replace("<height>", String.valueOf(fl_imgHeight));
            PkLog.i(TAG, "url:" + url.toString());

            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.shape_placeholder_black)
                    .error(R.drawable.shape_placeholder_black)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(AppUtil.dp2px(mContext, 4f))))
                    .into((ImageView) helper.getView(R.id.movie_bg));
        } else {
            // Clearing any pending request keeps a recycled row from later showing the previous
            // movie's poster.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.movie_bg));
            ((ImageView) helper.getView(R.id.movie_bg)).setImageResource(R.drawable.shape_placeholder_black);
        }
        ImageView iconFlagView = helper.getView(R.id.tv_pumpkin_vod_flag);
        String movieIcon=movie.getMovie_icon();

        if (movieIcon == null || movieIcon.isEmpty()) {
            iconFlagView.setVisibility(View.GONE);
        } else {
            iconFlagView.setVisibility(View.VISIBLE);
            GlideUtil.INSTANCE.loadUrl(iconFlagView, movieIcon);
        }
        TextView textDetail = helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(movie.getMovie_score())) {
            textDetail.setText(movie.getMovie_score());
            textDetail.setVisibility(View.VISIBLE);
        } else {
            textDetail.setVisibility(View.GONE);
        }
        // Both taps reach the caller's child-click listener; this adapter does not handle them
        // itself.
        helper.addOnClickListener(R.id.txt_write_comment);
        helper.addOnClickListener(R.id.ll_content);
        CheckBox checkBox = helper.getView(R.id.cb_history_is_check);
        if (editable) {
            checkBox.setVisibility(View.VISIBLE);        //编辑状态时勾选删除打开
            if (userSelectedList == null || userSelectedList.isEmpty()) {
                checkBox.setChecked(false);
            } else {
                // contains relies on DataBean equality, so the selection must hold objects that
                // equal those in the adapter's data.
                checkBox.setChecked(userSelectedList.contains(movie));
            }
        } else {                                            //否则不显示选择框
            checkBox.setVisibility(View.GONE);
        }
        // The write-comment button is shown only when show_criticism_status is true.
        if(!movie.isShow_criticism_status()){
            helper.getView(R.id.txt_write_comment).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.txt_write_comment).setVisibility(View.VISIBLE);
        }
    }
}
