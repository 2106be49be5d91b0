/*
 * Pages a fixed list of ImageViews in a ViewPager, where each page object is the ImageView itself:
 * it is added to the container when created and removed when destroyed, so isViewFromObject
 * compares by identity and getCount follows the list size.
 */
package cn.belrafen.cinema.activity.moviecache.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class VpAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViews;

    public VpAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the same view that was added is what lets the identity check in
        // isViewFromObject match it.
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
