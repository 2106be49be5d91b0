/*
 * Pager adapter for LiveActivity's tabs. The page count, pages and titles come from the activity's
 * fragments and tabTitles lists, while a local SparseArray records the fragment instantiated at
 * each position. getItemPosition uses that record to tell the pager whether a fragment is still
 * present. destroyItem is overridden empty, so pages that leave the screen are not detached.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class LivePagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps a pager position to the fragment that was instantiated there.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
    @Override
    public int getItemPosition(@NonNull final Object object) {
        // 子页面被删除时刷新
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if ( null != fragments && fragments.size() > 0) {
                int position = fragments.indexOfValue(fragment);
                // A recorded fragment reports its stored key as its position, e.g. one stored at
                // key 2 returns 2; an unrecorded fragment returns POSITION_NONE, so the pager
                // drops it.
                return position < 0 ? POSITION_NONE : fragments.keyAt(position);
            }
        }
        return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);

        // Recording stops once the record holds as many entries as the activity has fragments;
        // until then, a repeat at a position already stored overwrites that entry.
        if (null != ret && ret instanceof Fragment && fragments.size() < activity.fragments.size()) {
            fragments.put(position, (Fragment) ret);
        }
        return ret;
    }
 final   LiveActivity activity;
    LivePagerAdapter( LiveActivity this_,FragmentManager fm){
        super(fm);
        activity = this_;
    }
}
