/*
 * Pager adapter that serves a replaceable list of renew fragments with matching titles.
 */
package cn.belrafen.cinema.activity.renew.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.belrafen.cinema.activity.renew.fragment.AbsRenewFragment;

import java.util.List;

public class RenewFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<AbsRenewFragment> fragments;
    private String[] titles;
    public RenewFragmentPagerAdapter(FragmentManager fm, List<AbsRenewFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public int getCount() {
        return null != fragments ? fragments.size() : 0;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids come from the fragment's hashCode, so a new fragment instance at the same position
        // gets a new id rather than the fragment cached under the old one.
        return fragments.get(position).hashCode();
    }
    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list reports POSITION_NONE, so the pager drops it on the
        // next data-set change.
        int index = null != fragments ? fragments.indexOf(object) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or too-short title array gives an empty title; for example, with two titles,
        // position 2 returns empty.
        if (titles == null) {
            return "";
        }
        if (position < titles.length) {
            return titles[position];
        } else {
            return "";
        }
    }
    /**
     * Only swaps the references; callers must call notifyDataSetChanged for the pager to refresh.
     */
    public void setNewData(List<AbsRenewFragment> fragments, String[] titles){
        this.fragments = fragments;
        this.titles = titles;
    }
}
