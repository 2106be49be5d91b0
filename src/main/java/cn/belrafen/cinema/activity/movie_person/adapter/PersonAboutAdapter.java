/*
 * ViewPager adapter that shows one rounded image page per URL in the list given to the
 * constructor. Each page is inflated fresh in instantiateItem, loaded with Glide, added to the
 * container and returned as its own page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it.
 */
package cn.belrafen.cinema.activity.movie_person.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.RoundRectLayout;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;

/**
 * @desc: 影人关于适配器
 */
public class PersonAboutAdapter extends PagerAdapter {
    /**
     * Read when a page is created, so setItemClickListener only affects pages instantiated after
     * the call.
     */
    private View.OnClickListener listener;
    private Context mContext;
    private ArrayList<String> personImgList;
    /**
     * Overwritten with each newly inflated page's layout, so it refers only to the last page
     * created.
     */
    private RoundRectLayout rl_round;
    public PersonAboutAdapter(Context context, ArrayList<String> personImgList) {
        this.mContext = context;
        this.personImgList = personImgList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list is read on every call; after changing it, PagerAdapter needs
        // notifyDataSetChanged for the pager to notice.
        return personImgList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View mView = View.inflate(container.getContext(), R.layout.item_fragment_personabout, null);
        ImageView imageView = mView.findViewById(R.id.iv_personabout_item);
        rl_round=mView.findViewById(R.id.rl_round);
        rl_round.setRoundMode(1);
        rl_round.setCornerRadius(AppUtil.dp2px(mContext,10.0F));
        imageView.setOnClickListener(listener);
        Glide.with(mView).load(personImgList.get(position)).into(imageView);
        container.addView(mView);
        return mView;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
