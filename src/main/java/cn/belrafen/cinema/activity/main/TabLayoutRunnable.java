package cn.belrafen.cinema.activity.main;

import com.google.android.material.tabs.TabLayout;

/**
 * Posted when the screen turns back to portrait: scrolls the find list's tab strip back to its
 * selected tab once the new layout has run.
 */
class TabLayoutRunnable implements Runnable {
    private final MainActivity activity;
    private final TabLayout tabLayout;

    TabLayoutRunnable(MainActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        int position = tabLayout.getSelectedTabPosition();
        if (position >= 0) {
            tabLayout.setScrollPosition(position, 0f, true);
        }
    }
}
