/*
 * Serves the activity's fragments and tab titles to a ViewPager and keeps every fragment alive,
 * because destroyItem does nothing. instantiateItem records each fragment by position until the
 * cache holds as many entries as the fragment list. getItemPosition answers from that cache, so
 * cached fragments stay at their recorded positions and the rest are instantiated again.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class PrivateLivePagerAdapter extends FragmentPagerAdapter {
    final PrivateLiveActivity activity;

    PrivateLivePagerAdapter(PrivateLiveActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        return activity.fragments.get(i);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    /**
     * Maps each position to the Fragment returned for it. The size check in instantiateItem stops
     * recording once the cache is as large as the fragment list.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment && fragmentCache.size() < activity.fragments.size()) {
            //记录每个位置生成的fragment
            fragmentCache.put(position, ((Fragment) obj));
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁 fragment
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;

            // 如果缓存为空或空集，就返回 POSITION_NONE
            if (fragmentCache == null || fragmentCache.size() <= 0) {
                return POSITION_NONE;
            }

            // Reports the position the fragment was cached at. A fragment that is not cached gets
            // POSITION_NONE, so the ViewPager instantiates it again.
            int indexInex = fragmentCache.indexOfValue(fragment);
            // PositionNONE：标识需要再调用一次 instantiateItem 方法来刷新该 Fragment
            return indexInex < 0 ? POSITION_NONE : fragmentCache.keyAt(indexInex);
        } else {
            return POSITION_NONE;
        }
    }
}
