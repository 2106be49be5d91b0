/*
 * A ViewPager adapter with one page per ScreenShotEntity. Each page loads the entry's image with
 * Glide into a box sized from the screen width, and shows a checkbox set from the entry's selected
 * flag. Check changes go to a PreviewCheckChangeListener, and touches on the checkbox reach a
 * SpliceLimitTouchListener before the checkbox handles them; both are given this adapter. setdata
 * must supply a list before pages are built. Because every item reports POSITION_NONE, each
 * notifyDataSetChanged rebuilds all pages.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.R;
import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotAdapter;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {
    Context context;
    List<ScreenShotEntity> screenShots;
    Bitmap cachedBitmap;
    private int screenWidth;
    ScreenShotAdapter.OnItemChecked checkListener;

    public ImagePreviewAdapter(Context context) {
        this.context = context;
        // The width is read once here, so all pages use the box size computed from this value.
        screenWidth = AppUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be shown before setdata is called.
        return screenShots == null ? 0 : screenShots.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_screen_shot_image_preview, container, false);
        ImageView imageView = layout.findViewById(R.id.image_preview_image);
        RelativeLayout relativeLayout = layout.findViewById(R.id.rl_image_preview_image);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The box width is 300/667 of the screen width and its height is 56% of that width. For a
        // 1334 px screen this gives 600 by 336. Multiplying before dividing keeps integer
        // truncation to the last step.
        params.width = screenWidth * 300 / 667;
        params.height = params.width * 56 / 100;
        relativeLayout.setLayoutParams(params);
        // Glide loads from getImagePath into the image view, and the load can finish after this
        // method has returned.
        Glide.with(context).load(screenShots.get(position).getImagePath()).into(imageView);
        CheckBox checkBox = layout.findViewById(R.id.cb_screen_shot_is_check);
        // The checked state is restored before the listener is attached, so restoring it does not
        // fire the change listener.
        checkBox.setChecked(screenShots.get(position).isSelected());
        checkBox.setOnCheckedChangeListener(new PreviewCheckChangeListener(this, position));
        checkBox.setOnTouchListener(new SpliceLimitTouchListener(this, checkBox));
        ((ViewPager) container).addView(layout);
        // The inflated page serves as its own key object: isViewFromObject matches it by identity,
        // and destroyItem removes it.
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as stale, so after notifyDataSetChanged all pages are
        // destroyed and built again with the entries' current checkbox states.
        return POSITION_NONE;
    }

    /**
     * The pager is told to refresh right away, so pages are rebuilt from this list.
     */
    public void setdata(List<ScreenShotEntity> screenShots) {
        this.screenShots = screenShots;
        notifyDataSetChanged();
    }

    public void setmListener(ScreenShotAdapter.OnItemChecked checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Returns a new list holding the selected entries in list order. It needs setdata to have
     * supplied a non-null list; with a null list it throws NullPointerException.
     */
    final List<ScreenShotEntity> getSelectedEntries() {
        List<ScreenShotEntity> selectedEntries = new ArrayList<>();
        for (int i = 0; i < screenShots.size(); i++) {
            if (screenShots.get(i).isSelected()) {
                selectedEntries.add(screenShots.get(i));
            }
        }
        return selectedEntries;
    }

    /**
     * Counts the same entries that getSelectedEntries would return, without building a list.
     */
    final int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < screenShots.size(); i++) {
            if (screenShots.get(i).isSelected()) {
                count = count + 1;
            }
        }
        return count;
    }
}
