// Stand-in for ViewPagerHelper's (zhengsr viewpagerlib) GlideViewPager (not served): a ViewPager
// whose pages are inflated from one layout and filled by a PageHelperListener, one per item of a
// PageBean, with the PageBean's indicator showing a dot per page and marking the current one.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;

import java.util.List;

public class GlideViewPager extends ViewPager {

    private LinearLayout indicator;
    private int itemCount;

    public GlideViewPager(Context context) {
        this(context, null);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public <T> void setPageListener(PageBean<T> bean, int layoutId, PageHelperListener<T> listener) {
        List<T> items = bean.datas;
        itemCount = items.size();
        indicator = bean.indicator;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount(itemCount);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(view, items.get(position % itemCount));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addDots();
        setCurrentItem(firstPage(itemCount), false);
        selectDot(getCurrentItem());
    }

    /** How many pages the adapter offers for this many items. */
    int pageCount(int items) {
        return items;
    }

    /** The page shown first. */
    int firstPage(int items) {
        return 0;
    }

    int getItemCount() {
        return itemCount;
    }

    private void addDots() {
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < itemCount; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
    }

    private void selectDot(int position) {
        if (indicator == null || itemCount == 0) {
            return;
        }
        int current = position % itemCount;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) indicator.getChildAt(i).getBackground();
            circle.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
        }
    }
}
