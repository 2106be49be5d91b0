/*
 * Pages a caller-supplied list of fragments in a ViewPager, with optional tab titles.
 * getItemPosition returns a fragment's current index, or POSITION_NONE once the fragment is no
 * longer in the list, so the pager drops removed pages. getItemId uses each fragment's identity
 * hash, so pages are cached per fragment object rather than per slot.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FindListDetailFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public FindListDetailFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments != null ? fragments.indexOf(object) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        } else {
            // A missing title array, or a position past the end of it, gives an empty title
            // instead of an index error.
            return position < titles.length ? titles[position] : "";
        }

    }

    /**
     * Only the two references are swapped here; the pager sees the change after
     * notifyDataSetChanged is called on it.
     */
    public void setNewData(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
    }
}
