/*
 * Pager adapter with one page for each next-level entry. Each page holds two CircleTimeView rings,
 * one for the watch hours still needed and one for the login days still needed, each filled from
 * that entry's proportion value. The inflated View itself is the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same View.
 */
package cn.belrafen.cinema.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.user.bean.UserLevelBean;
import cn.belrafen.cinema.view.CircleTimeView;

import java.util.List;

public class MyLevelAdapter extends PagerAdapter {

    Context context;
    List<UserLevelBean.ContentBean.UserAllNextLevelBean> data;

    public MyLevelAdapter(Context context, List<UserLevelBean.ContentBean.UserAllNextLevelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching it, then added to the container explicitly below,
        // as PagerAdapter requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_level_view_pager, container, false);
        CircleTimeView surplusHour = view.findViewById(R.id.surplus_hour);
        CircleTimeView surplusDay = view.findViewById(R.id.surplus_day);
        UserLevelBean.ContentBean.UserAllNextLevelBean item = data.get(position);
        // Labels read "还需N小时" ("N more hours needed") and "还需N天" ("N more days needed"), next to
        // the matching proportion.
        surplusHour.setData(item.getWatchHoursProportion(),String.valueOf("还需" + item.getWatchHours() + "小时"));
        surplusDay.setData(item.getLoginDaysProportion(),String.valueOf("还需" + item.getLoginDays() + "天"));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
