package cn.belrafen.cinema.activity.main.fragment.comment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The comment tab's pages, in the order and with the titles the fragment set up.
 */
class CommentPagerAdapter extends FragmentPagerAdapter {
    final CommentFragment fragment;

    CommentPagerAdapter(CommentFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabTitles[position];
    }
}
