/*
 * Holds one shared instance that paints five bottom tabs with server-supplied icons, labels and
 * colours, falling back to bundled drawables and strings. requestIconsData binds the tab views
 * and, until data has loaded, starts a request. That request's IconsCallback fills entities and
 * dataLoaded, then calls refreshIcons. selectedIndex records the selected tab and repaints once
 * data is present. tabTypes, unclickIcons, clickIcons, tabTitles and both view arrays are
 * parallel, indexed by tab position 0 to 4.
 */
package cn.belrafen.cinema.view.bottom_menu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.config.GetIconsEntity;
import cn.belrafen.cinema.network.RequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationIconManager {
    private String TAG = NavigationIconManager.class.getSimpleName();
    private static NavigationIconManager instance;
    /**
     * Set by IconsCallback: true only after a response with at least five entries, and false after
     * a failure. It gates both the request and every repaint.
     */
    boolean dataLoaded = false;
    private Context context;
    /**
     * Indexes every parallel array. A value outside 0 to 4 makes refreshIcons throw, and that
     * exception is caught and collected.
     */
    private int currentIndex = 0;
    /**
     * Pixel sizes substituted into icon URL templates, converted from widthDp and heightDp in
     * requestIconsData.
     */
    private int iconWidth, iconHeight;
    private int heightDp = 22;
    private int widthDp = 22;
    /**
     * Server icon types in tab order; an entity's icon type is matched against these to find the
     * tab it styles.
     */
    private String[] tabTypes = {"home", "search", "review", "brilliant", "more"};
    private ImageView[] iconViews;
    private TextView[] labelViews;
    private int[] unclickIcons = {R.drawable.tab_home_uncheck, R.drawable.tab_rank_uncheck, R.drawable.icon_tab_comment_normal, R.drawable.tab_find_uncheck, R.drawable.tab_self_uncheck};
    private int[] clickIcons = {R.drawable.tab_home_check, R.drawable.tab_rank_check, R.drawable.icon_tab_comment_check, R.drawable.tab_find_check, R.drawable.tab_self_check};

    private final int selectedColor = R.color.tab_select;
    private final int unselectedColor = R.color.color_9f9f9f;
    private int[] tabTitles = {R.string.homepage, R.string.classify, R.string.comment, R.string.find, R.string.my_content};

    /**
     * Replaced wholesale by IconsCallback with the response list.
     */
    List<GetIconsEntity> entities = new ArrayList<>();

    private NavigationIconManager() {
    }

    /**
     * Lazily creates the single instance on first call, re-checking under the class lock.
     */
    public static NavigationIconManager getInstance() {
        if (instance == null) {
            synchronized (NavigationIconManager.class) {
                if (instance == null)
                    instance = new NavigationIconManager();
            }
        }
        return instance;
    }

    public boolean isGetDataSuccess() {
        return dataLoaded;
    }

    /**
     * Sets the context and view arrays that refreshIcons needs, so it must run before any repaint.
     * The views are rebound on every call.
     */
    public void requestIconsData(Context context, TextView tvHome, TextView tvSearch, TextView tvComment, TextView tvMine, TextView tvOther,
                                 ImageView ivHome, ImageView ivSearch, ImageView ivComment, ImageView ivMine, ImageView ivOther,
                                 BottomMenu.GetIconSuccessListener listener) {
        this.context = context;
        this.iconWidth = DipUtil.dip2px(context, widthDp);
        this.iconHeight = DipUtil.dip2px(context, heightDp);
        // The arrays are created once and reused, so later calls overwrite each slot with the
        // newly passed view.
        if (this.labelViews == null) {
            this.labelViews = new TextView[tabTypes.length];
        }
        this.labelViews[0] = tvHome;
        this.labelViews[1] = tvSearch;
        this.labelViews[2] = tvComment;
        this.labelViews[3] = tvMine;
        this.labelViews[4] = tvOther;
        if (this.iconViews == null) this.iconViews = new ImageView[tabTypes.length];
        this.iconViews[0] = ivHome;
        this.iconViews[1] = ivSearch;
        this.iconViews[2] = ivComment;
        this.iconViews[3] = ivMine;
        this.iconViews[4] = ivOther;
        // Loaded data is kept for the instance's lifetime, so later calls only rebind the views
        // and never invoke the listener.
        if (dataLoaded) return;
        RequestManager.getIcons(new IconsCallback(this, "get_icons", listener));
    }


    /**
     * Before data loads only the index is stored; IconsCallback's later refreshIcons call paints
     * using it.
     */
    public void selectedIndex(int index) {
        this.currentIndex = index;
        if (!dataLoaded) return;
        refreshIcons();
    }

    /**
     * 设置图标
     */
    void refreshIcons() {
        try {
            if (entities == null) return;
            int index = currentIndex;
            String selectedTabType = tabTypes[index];
            // Walks the entities in order. An entity whose type equals the selected tab's type
            // gets the clicked icon, name and colour. Any other entity is matched to its tab by
            // type and gets the unclicked variant. Types matching no tab are skipped.
            for (GetIconsEntity entity : entities) {
                // A null entry ends the pass, leaving the tabs of later entries as they were.
                if (entity == null) return;
                String iconType = entity.getIcon_type();
                if (iconType.equals(selectedTabType)) {
                    String icon = entity.getClick_icon();
                    if (!TextUtils.isEmpty(icon)) {
                        // The URL template's "<width>" and "<height>" placeholders become pixel
                        // sizes; with iconWidth 66, "<width>" turns into "66".
                        icon = icon.replace("<width>", iconWidth + "")
                                .replace("<height>", iconHeight + "");
                        RequestOptions options = new RequestOptions();
                        options.priority(Priority.HIGH);
                        Glide.with(context).load(icon).apply(options).into(iconViews[index]);
                    } else {
                        // An empty server icon falls back to the bundled checked drawable at the
                        // same index.
                        iconViews[index].setImageDrawable(context.getResources().getDrawable(clickIcons[index]));
                    }

                    if (!TextUtils.isEmpty(entity.getIcon_name())) {
                        labelViews[index].setText(entity.getIcon_name());
                    } else {
                        labelViews[index].setText(context.getResources().getString(tabTitles[index]));
                    }
                    if (!TextUtils.isEmpty(entity.getClick_icon_name_color())) {
                        // Color.parseColor throws on an unparseable string; the catch below then
                        // records it and skips the remaining entities.
                        labelViews[index].setTextColor(Color.parseColor(entity.getClick_icon_name_color()));
                    } else {
                        labelViews[index].setTextColor(context.getResources().getColor(selectedColor));
                    }
                } else {
                    for (int i = 0; i < tabTypes.length; i++) {
                        if (tabTypes[i].equals(entity.getIcon_type())) {
                            String icon = entity.getUnclick_icon();
                            if (!TextUtils.isEmpty(icon)) {
                                icon = icon.replace("<width>", iconWidth + "")
                                        .replace("<height>", iconHeight + "");
                                // The substituted URL is stored back in the entity, so later
                                // passes find no placeholders and load the same URL.
                                entity.setUnclick_icon(icon);
                                RequestOptions options = new RequestOptions();
                                options.priority(Priority.HIGH);
                                Glide.with(context).load(icon).apply(options).into(iconViews[i]);
                            } else {
                                iconViews[i].setImageDrawable(context.getResources().getDrawable(unclickIcons[i]));
                            }
                            if (!TextUtils.isEmpty(entity.getIcon_name())) {
                                labelViews[i].setText(entity.getIcon_name());
                            } else {
                                labelViews[i].setText(context.getResources().getString(tabTitles[i]));
                            }
                            if (!TextUtils.isEmpty(entity.getUnclick_icon_name_color())) {
                                labelViews[i].setTextColor(Color.parseColor(entity.getUnclick_icon_name_color()));
                            } else {
                                labelViews[i].setTextColor(context.getResources().getColor(unselectedColor));
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the pass, including a bad index or colour, is printed and reported
            // rather than reaching the caller.
            ExceptionErrorCollectManager.getInstance().collectError(e);
        }

    }

}
