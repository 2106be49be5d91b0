/*
 * Shows an AlertDialog with a swipeable ViewPager of images, one page per BaseContent item, plus a
 * row of dot indicators and cancel, action and buy buttons whose clicks go to an OnClickListener.
 * Every constructor runs init, which inflates the layout, sets it as the dialog view and wires the
 * three button clicks. setData then builds the adapter and dots and labels the action button for
 * page 0. Each later page selection updates the label, the stored action type and the dots
 * together. Clicks are ignored until a listener is set, and the action click is also ignored until
 * some page has set the type.
 */
package cn.belrafen.cinema.activity.renew.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

public class GetPumpkinSeedTypeDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_title, tv_cancel, tv_buy, tv_right_action;
    private ViewPager viewPager;
    private LinearLayout layout_dot;
    /**
     * Receives button clicks; it may stay null, in which case onClick does nothing.
     */
    private GetPumpkinSeedTypeDialog.OnClickListener listener;
    /**
     * Action type of the selected page, copied from BaseContent.getActionType by updateButtonText
     * and passed to enter on the action click; null until setData is given a non-empty list.
     */
    private String type;
    private MyAdapter adapter;
    /**
     * The three action types that get a button label; any other type leaves the previous label in
     * place but is still stored and passed to enter.
     */
    public static final String CRITICISM = "criticism";
    public static final String MOVIE = "movie";
    public static final String PAY = "pay";

    public GetPumpkinSeedTypeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GetPumpkinSeedTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public GetPumpkinSeedTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Rebuilds the indicators from scratch: one 12x2 dp view per page, with a 5 dp gap before each
     * one except the first, and only index 0 marked active to match setCurrentItem(0). For size 3
     * the row is 3*12 + 2*5 = 46 dp wide; size 0 leaves it empty.
     */
    private void addDot(int size){
        layout_dot.removeAllViews();
        for (int i = 0;i < size;i+=1){
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dp2px(getContext(),12),AppUtil.dp2px(getContext(),2));

            if (i == 0){
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_white_bg));
            }else {
                layoutParams.leftMargin = AppUtil.dp2px(getContext(),5);
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_grey_bg));
            }
            textView.setLayoutParams(layoutParams);
            layout_dot.addView(textView);
        }
    }

    /**
     * Gives only the child at position the active background; relies on addDot having built one
     * TextView per page, in page order.
     */
    private void changeDotStatus(int position){
        for (int i = 0;i < layout_dot.getChildCount();i+=1){
            TextView textView = (TextView) layout_dot.getChildAt(i);
            if (position == i){
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_white_bg));
            }else {
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_grey_bg));
            }
        }
    }

    /**
     * Calling setView here, before the dialog is shown, is what makes AlertDialog use this layout;
     * the views looked up here are kept for setData and the click handler.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.get_pumpkin_seed_type_dialog, null);
        setView(view);
        tv_title=view.findViewById(R.id.tv_title);
        tv_cancel=view.findViewById(R.id.tv_cancel);
        tv_buy=view.findViewById(R.id.tv_buy);
        tv_right_action=view.findViewById(R.id.tv_right_action);
        viewPager=view.findViewById(R.id.viewPager);
        layout_dot=view.findViewById(R.id.layout_dot);
        initListener();
    }

    private void initListener(){
        tv_cancel.setOnClickListener(this);
        tv_right_action.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    /**
     * Requires adapter to be set and position to be a valid index, and getActionType must not
     * return null, since a switch on a null String throws NullPointerException. The type is stored
     * before the switch, so it changes even when no case matches.
     */
    private void updateButtonText(int position){
        type=adapter.list.get(position).getActionType();
        switch (type){
            case PAY:
                tv_right_action.setText(getContext().getResources().getString(R.string.go_renew));
                break;
            case MOVIE:
                tv_right_action.setText(getContext().getResources().getString(R.string.play_vod_movie));
                break;
            case CRITICISM:
                tv_right_action.setText(getContext().getResources().getString(R.string.write_movie_comment));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids other than the three buttons are not handled.
        switch (view.getId()){
            case R.id.tv_cancel://取消
                if (listener!=null){
                    listener.cancel();
                }
                break;
            case R.id.tv_right_action://前往
                // type stays null when setData was given an empty list, so this click is dropped
                // in that case.
                if (listener!=null && type!=null){
                    listener.enter(type);
                }
                break;
            case R.id.tv_buy://购买
                if (listener!=null){
                    listener.buy();
                }
                break;
        }
    }

    /**
     * Passes a null price, so the buy button is hidden.
     */
    public void setData(List<? extends BaseContent> list){
        setData(list,null);
    }

    public void setOnclickListener(GetPumpkinSeedTypeDialog.OnClickListener listener){
        this.listener=listener;
    }

    public interface OnClickListener{

        void cancel();

        void enter(String type);

        void buy();
    }

    /**
     * A null or empty title keeps the layout's own text; returns this so calls can be chained.
     */
    public GetPumpkinSeedTypeDialog setTitleText(CharSequence charSequence){
        if (!TextUtils.isEmpty(charSequence)){
            tv_title.setText(charSequence);
        }
        return this;
    }

    /**
     * A null list returns before any view is touched. Calling again replaces the adapter and dots,
     * but it also adds one more PageChange listener each time; every listener reads the current
     * adapter.
     */
    public void setData(List<? extends BaseContent> list, String price){
        if (list==null){
            return;
        }
        // Only hides the buy button; a later call with a price doesn't make it visible again.
        if (TextUtils.isEmpty(price)){
            tv_buy.setVisibility(View.GONE);
        }
        adapter=new MyAdapter(list);
        viewPager.setAdapter(adapter);
        // Keeping every page alive means each image loads once and swiping back doesn't re-inflate
        // pages.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
        addDot(list.size());
        // With an empty list no page exists, so the label and type are left as they were.
        if (!list.isEmpty()){
            updateButtonText(0);
        }
        viewPager.addOnPageChangeListener(new PageChange());

        String buyText=price+"购买本片";
        // The span skips the 5-character prefix "您也可以 " and covers buyText. For price "6",
        // buyText is "6购买本片" (5 chars), so the span runs from 5 to 10.
        int startIndex = 5;
        ColorStateList colorStateList = ColorStateList.valueOf(0xFFF42C2C);

        SpannableString spannableString = new SpannableString("您也可以 "+buyText);
        // Only the color takes effect: a null family, style 0 and size 0 leave the TextView's own
        // font, style and size.
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null,0,0,colorStateList,null);
        spannableString.setSpan(textAppearanceSpan, startIndex, buyText.length()+startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_buy.setText(spannableString);
    }

    /**
     * Non-static so that pages can use the dialog's Context; updateButtonText reads this same list
     * to find the action type for a position.
     */
    class MyAdapter extends PagerAdapter {

        List<? extends BaseContent> list;

        MyAdapter(List<? extends BaseContent> list){
            this.list=list;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view==o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent so that the addView below attaches it to the pager exactly
            // once.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_get_pumpkin_seed_type_dialog, null, false);
            ImageView imageView = view.findViewById(R.id.imageView);
            GlideUtils.loadImageViewLoadingCenterCrop(getContext(), list.get(position).getImageUrl(), imageView, 0, 0);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Each page item supplies an action type, which is compared against PAY, MOVIE and CRITICISM,
     * and the image URL shown on its page.
     */
    public static abstract class BaseContent{
        public abstract String getActionType();
        public abstract String getImageUrl();
    }

    /**
     * Only selection matters here; it keeps the label, the stored type and the active dot on the
     * selected page.
     */
    class PageChange implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateButtonText(position);
            changeDotStatus(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
