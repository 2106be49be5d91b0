/*
 * Backs the guide ViewPager with a fixed list of pre-inflated views. Position n always maps to
 * views.get(n), which is added to the container on instantiate and removed on destroy. Because the
 * view itself is returned as the page key, isViewFromObject is an identity check.
 */
package cn.belrafen.cinema.activity.guide;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    List<View> views;

    Context context;

    public GuideViewPagerAdapter(Context context, List<View> views) {

        this.context = context;
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
