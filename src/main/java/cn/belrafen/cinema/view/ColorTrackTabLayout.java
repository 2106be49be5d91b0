package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab row of a pager whose tabs take the selected text colour as they are chosen; a click on a
 * tab is also told to an {@link OnTabClickListener}.
 */
public class ColorTrackTabLayout extends TabLayout {

    private OnTabClickListener onTabClickListener;

    public ColorTrackTabLayout(Context context) {
        super(context);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        tab.view.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabClicked(tab);
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public int getCurrentItem() {
        return getSelectedTabPosition();
    }

    /**
     * Selects the tab at position (and so the pager's page, once set up with one).
     */
    public void setCurrentItem(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    public interface OnTabClickListener {
        void onTabClicked(Tab tab);
    }
}
