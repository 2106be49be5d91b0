package cn.belrafen.cinema.activity.main.fragment.find.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed list screen (the find page categories, the projection hall's hot/new tabs):
 * one fragment per tab, titled from the matching entry of titles.
 */
public class FindListContentFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public FindListContentFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        // The pages use setUserVisibleHint to know when they are on screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /** The tab title; empty when titles is missing or shorter than the page list. */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.length || titles[position] == null) {
            return "";
        }
        return titles[position];
    }
}
