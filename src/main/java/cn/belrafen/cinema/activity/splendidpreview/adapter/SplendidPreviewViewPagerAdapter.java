/*
 * Pages preview entries in a ViewPager, three pages across, since each page takes a third of the
 * width. instantiateItem inflates a fresh page for each position and adds it to the container. It
 * fills only entries whose item_type is 1, giving them a progress bar, a name image loaded by
 * Glide and a click handler; other entries get the bare layout. The page view itself is the key
 * object that isViewFromObject and destroyItem rely on. Clicks report the page position to the
 * listener set through setOnSplendidViewPagerItemClickListener.
 */
package cn.belrafen.cinema.activity.splendidpreview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity;

import com.bumptech.glide.Glide;

import java.util.List;

public class SplendidPreviewViewPagerAdapter extends PagerAdapter {

    private List<PreviewPlayListItemEntity> mPrevueMovieList;

    private Context mContext;


    public SplendidPreviewViewPagerAdapter(Context context,  List<PreviewPlayListItemEntity> infoList){
        this.mContext=context;
        this.mPrevueMovieList=infoList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_prevue_viewpager,null);
        view.setId(position);
        PreviewPlayListItemEntity entity = mPrevueMovieList.get(position);
        if (entity != null) {
            if (entity.item_type == 1) {
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.prevue_progressbar);
                progressBar.setVisibility(View.VISIBLE);
                ImageView posterImg = (ImageView) view.findViewById(R.id.prevue_viewpager_poster);
                posterImg.setVisibility(View.GONE);
                TextView movieNamecr=(TextView)view.findViewById(R.id.prevue_viewpager_name);
                // Without a name image the poster stays hidden and the name text is cleared.
                if (!TextUtils.isEmpty(entity.getMovie_name_img())) {
                    posterImg.setVisibility(View.VISIBLE);
                    // The image URL is a template whose <width> and <height> placeholders are both
                    // filled with 150.
                    String url = entity.getMovie_name_img()
                            .replace("<width>", String.valueOf(150))
                            .replace("<height>", String.valueOf(150));
                    Glide.with(mContext.getApplicationContext())
                            .load(url).into(posterImg);
                } else {
                    movieNamecr.setText("");
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it has to be set before a type 1
                        // page is tapped.
                        mListener.onItemClick(position);
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f/3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view ==object;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mPrevueMovieList == null ? 0 : mPrevueMovieList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        View view = (View)object;
        ((ViewPager) container).removeView(view);
    }

    public interface OnSplendidViewPagerItemClickListener {
        void onItemClick(int position);
    }

    private OnSplendidViewPagerItemClickListener mListener;
    public void setOnSplendidViewPagerItemClickListener(OnSplendidViewPagerItemClickListener listener){
        this.mListener=listener;
    }
}
