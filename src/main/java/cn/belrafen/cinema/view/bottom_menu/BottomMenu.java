/*
 * A bottom navigation bar that places three tab items side by side at equal widths and tracks
 * which one is selected. Each tab item stacks an icon, a title and a round badge, and shows
 * selection through the view selected state, which switches state-list icons and title colours
 * together. Tabs start with bundled drawables and strings. A network request for icon configs can
 * then replace titles, colours and icons, matching each tab by the icon type in iconTypes at the
 * same index. A tap selects a tab and reports its index, a gesture detector on the same touch
 * stream reports double taps, and the selected index is saved and restored with the view state.
 */
package cn.belrafen.cinema.view.bottom_menu;

import android.graphics.drawable.GradientDrawable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.config.GetIconsEntity;
import cn.belrafen.cinema.entity.config.GetIconsResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.glide.CornerBorderTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class BottomMenu extends ViewGroup {
    /**
     * Index i here matches child i and the TYPE_HOME, TYPE_EXPLORE and TYPE_MINE constants, so
     * changing this order changes which config each tab receives.
     */
    private final String[] iconTypes = new String[]{"HOME","EXPLORE","MY_CENTER"};
    /**
     * Entities from the last response that had at least one entry per tab; stays null until then,
     * and hasIcons uses that null to skip later requests.
     */
    private List<GetIconsEntity> icons;
    OnCheckedChangedListener checkedChangedListener;
    private GetBottomBgResourceSuccessListener bgResourceListener;
    /**
     * One tab: the icon is centred near the top, the title sits below it, and the badge is centred
     * on the icon's top-right corner.
     */
    private static class IconItem extends ViewGroup {
        private static final int SELECTED_TEXT_COLOR = 0xffefefef;
        private static final int UNSELECTED_TEXT_COLOR = 0xff666666;
        /**
         * Both sizes are 22dp; applyEntity writes them into the width and height placeholders of
         * icon URLs.
         */
        private static final int ICON_SIZE = ScreenUtilsLibraryKt.getDp(22);
        private static final int ICON_SIZE_DP = ScreenUtilsLibraryKt.getDp(22);
        private static final RequestOptions DEFAULT_OPTIONS = new RequestOptions().priority(Priority.HIGH);
        private final ImageView iconView;
        private final TextView titleView;
        /** The unread count at the icon's top right; hidden at 0. */
        private final TextView badgeView;
        /**
         * Static, so every IconItem child shares these same LayoutParams instances.
         */
        private static final ViewGroup.LayoutParams iconLayoutParams = new ViewGroup.LayoutParams(ScreenUtilsLibraryKt.getDp(22), ScreenUtilsLibraryKt.getDp(22));
        private static final ViewGroup.LayoutParams textLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        private static final ViewGroup.LayoutParams badgeLayoutParams = new ViewGroup.LayoutParams(ScreenUtilsLibraryKt.getDp(15), ScreenUtilsLibraryKt.getDp(15));

        public IconItem(@NonNull Context context) {
            super(context);
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setLayoutParams(iconLayoutParams);
            addView(iconView);

            titleView = new TextView(context);
            titleView.setLayoutParams(textLayoutParams);
            titleView.setGravity(Gravity.CENTER);
            // The selected entry must come first, because a ColorStateList uses the first state
            // set that matches and the empty set matches every state.
            ColorStateList colorList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{},
                    },
                    new int[]{
                            SELECTED_TEXT_COLOR,
                            UNSELECTED_TEXT_COLOR,
                    });
            titleView.setTextSize(10);
            titleView.setTextColor(colorList);
            addView(titleView);

            badgeView = new TextView(context);
            badgeView.setLayoutParams(badgeLayoutParams);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setTextSize(8);
            badgeView.setTextColor(Color.WHITE);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setShape(GradientDrawable.OVAL);
            badgeBg.setColor(Color.RED);
            badgeView.setBackground(badgeBg);
            // Starts hidden; setRedMineDotVisibility shows it for the mine tab.
            badgeView.setVisibility(GONE);
            addView(badgeView);
        }

        /**
         * Applies one remote config. It fills the URL placeholders, sets the title and its two
         * colours, and loads icons only when both URLs are non-empty, so an entity with one icon
         * missing keeps the current drawables.
         */
        private void applyEntity(@NonNull GetIconsEntity entity) {
            String clickIconUrl = entity.getClick_icon();
            if (!TextUtils.isEmpty(clickIconUrl)) {
                // Each literal "<width>" and "<height>" in the URL is replaced with the decimal
                // text of the icon size; a URL without placeholders is left as is.
                clickIconUrl = clickIconUrl.replace("<width>", ICON_SIZE + "");
                clickIconUrl = clickIconUrl.replace("<height>", ICON_SIZE_DP + "");
            } else {
                clickIconUrl = "";
            }

            String unclickIconUrl = entity.getUnclick_icon();
            if (!TextUtils.isEmpty(unclickIconUrl)) {
                unclickIconUrl = unclickIconUrl.replace("<width>", ICON_SIZE + "");
                unclickIconUrl = unclickIconUrl.replace("<height>", ICON_SIZE_DP + "");
            } else {
                unclickIconUrl = "";
            }

            String clickNameColor = entity.getClick_icon_name_color();
            String unclickNameColor = entity.getUnclick_icon_name_color();

            titleView.setText(entity.getIcon_name());
            // An empty colour string falls back to the built-in colour; a non-empty one goes
            // through Color.parseColor, which throws IllegalArgumentException when it cannot parse
            // the value.
            int clickColor = TextUtils.isEmpty(clickNameColor) ? SELECTED_TEXT_COLOR : Color.parseColor(clickNameColor);
            int unclickColor = TextUtils.isEmpty(unclickNameColor) ? UNSELECTED_TEXT_COLOR : Color.parseColor(unclickNameColor);
            titleView.setTextColor(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{},
                    },
                    new int[]{
                            clickColor,
                            unclickColor,
                    }));
            if (!clickIconUrl.isEmpty() && !unclickIconUrl.isEmpty()) {
                // A default_status of 1 turns on the bordered style in loadIcons; any other value
                // uses plain high-priority options.
                boolean defaultStatus = 1 == entity.getDefault_status();
                loadIcons(defaultStatus, clickIconUrl, unclickIconUrl);
            }
        }

        /**
         * 加载底部icon 如果是默认状态 下发边框相关的
         */
        private void loadIcons(final boolean useBorder, String clickIconUrl, final String unclickIconUrl) {
            // The view's context must be an AppCompatActivity or this cast throws; a null,
            // finishing or destroyed activity stops the load before Glide is called.
            if (BottomMenu.isDestroy((AppCompatActivity) iconView.getContext())) {
                return;
            }
            RequestOptions clickOptions;
            // With the flag set, the selected icon gets CornerBorderTransform built from 3dp,
            // 1.5dp and white, and caches all disk data.
            if (useBorder) {
                clickOptions = new RequestOptions()
                        .transform(
                                new CornerBorderTransform(AppUtil.dp2px(getContext(),3),AppUtil.dp2px(getContext(),1.5f),Color.parseColor("#FFFFFF")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
            } else {
                clickOptions = DEFAULT_OPTIONS;
            }
            // The two loads are chained: the unselected icon is requested only after the selected
            // bitmap arrives, and the drawable is built only when both exist, so both states
            // always change together. preload() uses no view target, so the listeners are the only
            // place results land.
            Glide.with(iconView)
                    .asBitmap()
                    .load(clickIconUrl)
                    .apply(clickOptions)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself; the second
                            // load never starts and the icon keeps its current drawable.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap clickIcon, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            RequestOptions defaultOptions;
                            // With the flag set, the unselected icon gets only rounded 3dp
                            // corners, without the border used for the selected one.
                            if (useBorder) {
                                defaultOptions = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(
                                                new RoundedCorners(AppUtil.dp2px(getContext(),3))
                                        )
                                        .priority(Priority.HIGH);
                            } else
                                defaultOptions = DEFAULT_OPTIONS;
                            Glide.with(iconView)
                                    .asBitmap()
                                    .load(unclickIconUrl)
                                    .apply(defaultOptions)
                                    .addListener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap unClickIcon, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            StateListDrawable drawable = new StateListDrawable();
                                            // Same ordering rule as the title colours: the
                                            // selected bitmap first, then the empty state set as
                                            // the fallback for every other state.
                                            drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(getResources(), clickIcon));
                                            drawable.addState(new int[]{}, new BitmapDrawable(getResources(), unClickIcon));
                                            iconView.setImageDrawable(drawable);
                                            // Returning true marks the bitmap as handled here.
                                            return true;
                                        }
                                    }).preload();
                            return true;
                        }
                    }).preload();
        }

        public ImageView getIconView() {
            return iconView;
        }

        @Override
        public void dispatchSetSelected(boolean pressed) {
            titleView.setSelected(pressed);
            iconView.setSelected(pressed);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The icon is centred horizontally at a fixed 6dp from the top, and the title is
            // centred 3dp below the icon's bottom.
            int x = (getMeasuredWidth() - iconView.getMeasuredWidth()) / 2;
            int y = ScreenUtilsLibraryKt.getDp(6);
            iconView.layout(x, y, x + iconView.getMeasuredWidth(), y + iconView.getMeasuredHeight());

            x = (getMeasuredWidth() - titleView.getMeasuredWidth()) / 2;
            y = iconView.getBottom() + ScreenUtilsLibraryKt.getDp(3);
            titleView.layout(x, y, x + titleView.getMeasuredWidth(), y + titleView.getMeasuredHeight());

            // Centres the badge on the icon's top-right corner. A 15dp badge on an icon whose
            // right edge is R gets left = R - 7.5dp, so half of it sticks out past the icon.
            x = iconView.getRight() - badgeView.getMeasuredWidth() / 2;
            y = iconView.getTop() - badgeView.getMeasuredHeight() / 2;
            badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // After super sets this item's size from the specs, measureChildren measures the icon
            // and badge at their fixed dp sizes and the title at match-parent width. It skips GONE
            // children, so the hidden badge is measured only while visible.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each row holds the selected drawable, the unselected drawable and the title string; the row
     * order sets both tab order and child index.
     */
    private final int[][] iconResources = new int[][]{
            new int[]{
                    R.drawable.icon_bottom_home_page_selected, R.drawable.icon_bottom_home_page_default, R.string.homepage
            },
            new int[]{
                    R.drawable.icon_bottom_explore_selected, R.drawable.icon_bottom_explore_default, R.string.find_interesting
            },
            new int[]{
                    R.drawable.icon_bottom_person_selected, R.drawable.icon_bottom_person_default, R.string.person_widget_tab_title_mine
            },
    };

    private void initMenuItems(Context context) {
        // The detector is created before any item is added; touchListener reads the field on each
        // event.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This reports getCurrentPosition rather than the tapped view. Returning true
                // makes the detector's result true for the second tap's down event, so the touch
                // listener consumes it and that tap does not also click.
                if (checkedChangedListener != null) {
                    checkedChangedListener.onMenuItemDoubleClick(getCurrentPosition());
                }
                return true;
            }
        });

        // All items share one zero-size LayoutParams; onMeasure sets their real sizes and does not
        // read it.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
        final int length = iconResources.length;
        for (int i = 0; i < length; i++) {
            final int[] iconId = iconResources[i];
            final IconItem iconItem = new IconItem(context);
            if (i == 0) {
                // The first tab starts selected, matching currentPosition's initial value of
                // TYPE_HOME.
                iconItem.setSelected(true);
            }
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(
                    new int[]{android.R.attr.state_selected},
                    ResourcesCompat.getDrawable(context.getResources(), iconId[0], context.getTheme()));
            drawable.addState(
                    new int[]{},
                    ResourcesCompat.getDrawable(context.getResources(), iconId[1], context.getTheme()));
            iconItem.getIconView().setImageDrawable(drawable);
            iconItem.setTag(drawable);
            iconItem.titleView.setText(iconId[2]);
            iconItem.setLayoutParams(layoutParams);
            iconItem.setOnTouchListener(touchListener);
            iconItem.setOnClickListener(clickListener);
            addView(iconItem);
        }
    }

    GestureDetector gestureDetector;
    private int currentPosition = TYPE_HOME;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** A tab change reported with the tab's position only. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int id);
    }

    /** A double tap on the home tab. */
    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    private OnDoubleClickListener doubleClickListener;

    public void setOnDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /** Tab changes go to the listener; a double tap on the home tab goes to the double-click listener. */
    public void setOnCheckedChangedListener(final OnCheckedChangeListener listener) {
        // Adapts the single-method listener: tab changes pass through, and double taps are
        // forwarded only when the position is the home tab and a double-click listener is set.
        setOnCheckedChangedListener(new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(int position) {
                listener.onCheckedChanged(position);
            }

            @Override
            public void onMenuItemDoubleClick(int position) {
                if (position == TYPE_HOME && doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });
    }

    private IconItem mineItem() {
        // Relies on child order matching the TYPE constants; the mine tab is child 2.
        return (IconItem) getChildAt(TYPE_MINE);
    }

    /** The mine tab's title, icon and unread badge. */
    public TextView getTv_4() {
        return mineItem().titleView;
    }

    public ImageView getImg_4() {
        return mineItem().iconView;
    }

    public TextView getTv_red_dot_4() {
        return mineItem().badgeView;
    }

    /** Shows the unread count on the mine tab (hidden at 0, 99+ above 99). */
    public void setRedMineDotVisibility(int unreadNum) {
        TextView badge = getTv_red_dot_4();
        // Visibility is set before the text, and the text is updated even when the badge is
        // hidden.
        badge.setVisibility(unreadNum > 0 ? VISIBLE : GONE);
        badge.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public static final int TYPE_HOME = 0;
    public static final int TYPE_EXPLORE = 1;
    public static final int TYPE_MINE = 2;
    public void setMenuItemSelect(int position) {
        // Selecting the current tab changes nothing, so repeated calls cause no redraw or state
        // change.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final boolean select = i == position;
            // setSelected reaches IconItem.dispatchSetSelected, which switches the icon drawable
            // and title colour.
            getChildAt(i).setSelected(select);
            if (select && i == 2 ) {
                if (icons != null && icons.size() >= 3){
                    if (icons.get(2).getDefault_status() == 1) {
                        ((IconItem) getChildAt(i)).iconView.setBackgroundResource(0);
                        continue;
                    }else
                        ((IconItem) getChildAt(i)).iconView.setBackgroundResource(0);
                    continue;
                }
            }
            ((IconItem) getChildAt(i)).iconView.setBackgroundResource(0);
        }
    }

    public BottomMenu(Context context) {
        this(context, null);
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMenuItems(context);
    }

    /**
     * Every touch on an item goes to the gesture detector first; the item's own touch handling and
     * click run only when the detector returns false.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return gestureDetector.onTouchEvent(motionEvent);
        }
    };


    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a listener, taps select nothing, and selection changes only through
            // setMenuItemSelect.
            if (checkedChangedListener == null) return;
            int index = indexOfChild(view);
            // setMenuItemSelect ignores the current tab, but the listener below still runs, so
            // tapping the selected tab again is still reported.
            setMenuItemSelect(index);

            checkedChangedListener.onCheckedChanged(index);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each dispatched event asks the parent not to intercept, so a scrolling parent cannot
        // take over a gesture that started on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);//一旦底部tab开始滑动，就禁止父控件拦截事件
        return super.dispatchTouchEvent(ev);
    }

    public interface OnCheckedChangedListener {
        /**
         * 根据位置确定是哪个导航
         * @param position
         */
        void onCheckedChanged(int position);

        void onMenuItemDoubleClick(int currentPosition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out left to right at the top. With 1080px and three tabs each is 360px
        // wide; with 1081px each is still 360px, and the last pixel is left empty.
        int childLeft = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            view.layout(childLeft, 0, childLeft + view.getMeasuredWidth(), view.getMeasuredHeight());
            childLeft += view.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this bar's own size; each child then gets an exact width of width / count and
        // the bar's unchanged height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        final int defaultWidth = width / count;
        final int defaultWidthSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(defaultWidthSpec, heightMeasureSpec);
        }
    }

    /**
     * 还原页面状态
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The Bundle comes from onSaveInstanceState. setMenuItemSelect does not call the listener,
        // so restoring the tab does not report a change.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("state");
            setMenuItemSelect(bundle.getInt("currentPos"));//还原选择项
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // The parent state is wrapped so it can be passed back to super on restore alongside the
        // tab index.
        bundle.putParcelable("state", superState);
        bundle.putInt("currentPos", currentPosition);
        return bundle;
    }

    public String getBottomSecondTitle() {
        // The name comes from the last entity whose type is EXPLORE; with no icons or no match,
        // the built-in default string is returned.
        String info = "探索";
        if(icons != null){
            for (GetIconsEntity icon : icons) {
                if (iconTypes[TYPE_EXPLORE].equals(icon.getIcon_type())) {
                    info = icon.getIcon_name();
                }
            }

        }
        return info;
    }
    public String getBottomMineTitle() {
        // Same search as getBottomSecondTitle, but for the MY_CENTER type, with its own built-in
        // default.
        String info = "我的";
        if (icons != null){
            for (GetIconsEntity icon : icons) {
                if (iconTypes[TYPE_MINE].equals(icon.getIcon_type())) {
                    info = icon.getIcon_name();
                }
            }
        }
        return info;
    }

    public interface GetIconSuccessListener {
        void success();
    }

    public void setGetBottomBgResourceSuccessListener(GetBottomBgResourceSuccessListener getBgResourceSuccessListener) {
        bgResourceListener = getBgResourceSuccessListener;
    }
    public interface GetBottomBgResourceSuccessListener {
        /**
         * Receives the first entity's background image key and light-image flag.
         */
        void bgResource(String resource,boolean isLightBgImage);
    }

    public void setGetIconSuccessListener(@NonNull GetIconSuccessListener getIconSuccessListener) {
        //过滤重复请求
        if (hasIcons())
            return;
        RequestManager.getIcons(new ObserverCallback<GetIconsResult>() {
            @Override
            public void onSuccess(GetIconsResult getIconsResult) {
                if (getIconsResult == null) {
                    return;
                }
                List<GetIconsEntity> entities = getIconsResult.content;
                if (entities != null) {
                    // A list shorter than the tab count is not applied, and icons stays null, so a
                    // later call still sends a request.
                    int count = BottomMenu.this.getChildCount();
                    //validate if content can cover all bottom tab.
                    if (entities.size() >= count) {
                        BottomMenu.this.icons = entities;
                        for (int i = 0; i < count; i++) {
                            IconItem item = (IconItem) BottomMenu.this.getChildAt(i);
                            String iconType = iconTypes[i];
                            // The first entity of the tab's type is applied; when no entity has
                            // that type, that tab keeps its current look.
                            for (final GetIconsEntity entity : entities) {
                                if (iconType.equals(entity.getIcon_type())) {
                                    item.applyEntity(entity);
                                    break;
                                }
                            }
                        }
                    }
                    // success and the background callback fire whenever the content list is
                    // non-null, even when it was too short to apply.
                    getIconSuccessListener.success();
                    int selectTab = 0;
                    boolean isLightBgImage = false;
                    // The background comes from the first entity whatever its type; an empty list
                    // gives an empty key and false.
                    String bgImageKey = entities.size() > 0 ? entities.get(selectTab).getBackground_image_key() : "";
                    isLightBgImage = entities.size() > 0 && entities.get(selectTab).isLightBgImage();
                    if (bgResourceListener != null){
                        bgResourceListener.bgResource(bgImageKey,isLightBgImage);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }


    private boolean hasIcons() {
        return this.icons != null;
    }

    public void refreshNetInfo() {
        // Applies icons the same way as setGetIconSuccessListener, but it always sends the request
        // and calls neither the success nor the background listener.
        RequestManager.getIcons(new ObserverCallback<GetIconsResult>() {
            @Override
            public void onSuccess(GetIconsResult getIconsResult) {
                if (getIconsResult == null) {
                    return;
                }
                List<GetIconsEntity> entities = getIconsResult.content;
                if (entities != null) {
                    int count = BottomMenu.this.getChildCount();
                    //validate if content can cover all bottom tab.
                    if (entities.size() >= count) {
                        BottomMenu.this.icons = entities;
                        for (int i = 0; i < count; i++) {
                            IconItem item = (IconItem) BottomMenu.this.getChildAt(i);
                            String iconType = iconTypes[i];
                            for (final GetIconsEntity entity : entities) {
                                if (iconType.equals(entity.getIcon_type())) {
                                    item.applyEntity(entity);
                                    break;
                                }
                            }
                        }
                    }

                }
            }
            @Override
            public void onFailed(String msg) {
            }
        });
    }
    public static boolean isDestroy(AppCompatActivity mActivity) {
        // A null activity counts as destroyed, so callers skip work without a separate null check.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

}
