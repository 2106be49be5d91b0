/*
 * Binds one purchased movie to a swipeable row. Each row gets a poster sized from the shorter
 * screen side, the title, country and year, the remaining viewing time, an optional comment button
 * and score, and, in edit mode, a checkbox. The selection list belongs to the caller and is only
 * read here through contains. Taps on the content area and the comment button go to whatever
 * OnItemChildClickListener the activity registers.
 */
package cn.belrafen.cinema.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.HasPayMovieItemEntity;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwipeMenuView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.List;

public class HaveBuyMovieAdapter extends BaseQuickAdapter<HasPayMovieItemEntity, BaseViewHolder> {
    private static final String TAG = "MovieHistoryAdapter";
    /**
     * Stays null until setUserSelected is called; the caller's list is held by reference, not
     * copied, so later changes show up on the next rebind.
     */
    private List<HasPayMovieItemEntity> userSelected = null;
    /**
     * Changing this does not rebind rows on its own; the caller must notify the adapter for the
     * checkboxes to appear or hide.
     */
    private boolean isEditable = false;

    public HaveBuyMovieAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean isEditable() {
        return this.isEditable;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setUserSelected(List<HasPayMovieItemEntity> list) {
        this.userSelected = list;
    }

    /**
     * The item layout's root view is cast to SwipeMenuView, so any other root type would throw
     * ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder helper, HasPayMovieItemEntity item) {
        ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
        // Poster size is based on the shorter screen side, 16:9 ratio
        int screenWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
        if (screenWidth > ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
            screenWidth = ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext);
        }
        // Example: if the shorter side is 1080 px, the poster is 432 px wide and 243 px high.
        int posterWidth = (screenWidth * 2) / 5;
        int posterHeight = (posterWidth * 9) / 16;
        ((FrameLayout) helper.getView(R.id.fl_img)).setLayoutParams(new LinearLayout.LayoutParams(posterWidth, posterHeight));
        ((TextView) helper.getView(R.id.movie_name)).setText(item.getMovie_name());
        TextView textView = (TextView) helper.getView(R.id.area);
        // Concatenating null gives "null", so only an item with both fields null produces
        // "null/null" and is hidden; INVISIBLE keeps the space the text would take.
        String countryAndYear = item.getMovie_country() + "/" + item.getMovie_year();
        if (!countryAndYear.equals("null/null")) {
            textView.setText(countryAndYear);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        ((TextView) helper.getView(R.id.view_time)).setText(Html.fromHtml("<font color='#777777'>观看剩余 </font><font color='#ecc386'>" + item.getRemaining_expiration_date() + "</font>"));
        ImageView imageView = (ImageView) helper.getView(R.id.movie_bg);
        if (item.getMovie_horizontal_pic_str() != null) {
            // The picture URL is a template whose "<width>" and "<height>" placeholders are filled
            // with the poster's pixel size; items without a URL skip the load.
            GlideUtils.loadImageViewLoadingFitCenter(this.mContext, item.getMovie_horizontal_pic_str().replace("<width>", String.valueOf(posterWidth)).replace("<height>", String.valueOf(posterHeight)), imageView, R.drawable.shape_placeholder_black, R.drawable.shape_placeholder_black);
        }
        // The comment button shows only when teenager mode is off and the item has
        // show_criticism_status set.
        if (!SharedUtils.getIsTeenagerModel() && item.isShow_criticism_status()) {
            helper.getView(R.id.txt_write_comment).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.txt_write_comment).setVisibility(View.GONE);
        }
        TextView textView2 = (TextView) helper.getView(R.id.tv_pumpkin_movie_score_flag);
        if (!TextUtils.isEmpty(item.getMovie_score())) {
            textView2.setText(item.getMovie_score());
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        // These registrations route taps on the two views to the activity's child-click listener.
        helper.addOnClickListener(R.id.txt_write_comment);
        helper.addOnClickListener(R.id.ll_content);
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_history_is_check);
        if (this.isEditable) {
            checkBox.setVisibility(View.VISIBLE);
            List<HasPayMovieItemEntity> list = this.userSelected;
            // With no selection list, or an empty one, every checkbox is unchecked; otherwise a
            // box is checked only when the list contains this item.
            if (list != null && !list.isEmpty()) {
                checkBox.setChecked(this.userSelected.contains(item));
                return;
            } else {
                checkBox.setChecked(false);
                return;
            }
        }
        checkBox.setVisibility(View.GONE);
    }
}
