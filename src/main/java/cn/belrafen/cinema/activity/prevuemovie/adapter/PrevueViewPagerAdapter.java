/*
 * Supplies the pages of a ViewPager from a list of PrevueMovie entries, with three pages visible
 * across the pager at once. Each page is inflated on demand in instantiateItem, added to the
 * container and returned as its own key. isViewFromObject matches that key by identity, and
 * destroyItem removes it. Only entries with item_type 1 get a visible progress bar, a Glide-loaded
 * poster and a click handler. That handler calls the listener directly, so
 * setOnPreviewViewPagerItemClickListener must run before such a page is clicked.
 */
package cn.belrafen.cinema.activity.prevuemovie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PrevueViewPagerAdapter extends PagerAdapter {

   private Context mContext;
   /**
    * Held by reference, and read again on every getCount and instantiateItem call.
    */
   private List<PrevueMovie> mPrevueMovieList;

   private OnPreviewViewPagerItemClickListener mListener;

   public PrevueViewPagerAdapter(Context context, List<PrevueMovie> prevueMovieList) {
      this.mContext = context;
      this.mPrevueMovieList = prevueMovieList;

   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      View view = (View) object;
      ((ViewPager) container).removeView(view);
   }

   @Override
   public int getCount() {
      // A null list yields an empty pager instead of failing.
      return mPrevueMovieList == null ? 0 : mPrevueMovieList.size();
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, final int position) {
      // Inflated without a parent, because the view is attached by addView further down.
      View view = LayoutInflater.from(mContext).inflate(R.layout.layout_prevue_viewpager, null);
      final PrevueMovie prevueMovie = mPrevueMovieList.get(position);
      // Null entries and entries with any other item_type still get a page, but it shows only the
      // bare layout with no click handling.
      if (prevueMovie != null) {
         //仅仅设置正在预告中的电影的海报图，利用glide加载
         if (prevueMovie.item_type == 1) {
            //进度条
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.prevue_progressbar);
            progressBar.setVisibility(View.VISIBLE);
            // watchHistory is narrowed to int for the bar, and movie_duration becomes its maximum.
            progressBar.setProgress((int) prevueMovie.watchHistory);
            progressBar.setMax(prevueMovie.movie_duration);
            ImageView imageView = (ImageView) view.findViewById(R.id.prevue_viewpager_poster);
            if (!TextUtils.isEmpty(prevueMovie.prevue_pic_str)) {
               // Fills the size placeholders of the poster template, so "poster_<width>_<height>"
               // becomes "poster_150_150".
               String poster = prevueMovie.prevue_pic_str
                       .replace("<width>", String.valueOf(150))
                       .replace("<height>", String.valueOf(150));
               RequestOptions myOptions = new RequestOptions().placeholder(R.drawable.vertical_full_defult_bg);
               // The application context ties the Glide request to the application rather than to
               // an Activity's lifecycle.
               Glide.with(mContext.getApplicationContext()).load(poster).apply(myOptions).into(imageView);
            }

            view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Reports the position captured when this page was built.
                  mListener.onItemClick(position);
               }
            });
         }
      }
      // The page must be in the container before it is returned as the key.
      container.addView(view);
      return view;
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
   }

   public void setOnPreviewViewPagerItemClickListener(OnPreviewViewPagerItemClickListener listener) {
      this.mListener = listener;
   }

   //使viewpager每个item的宽度为屏幕的1/3
   @Override
   public float getPageWidth(int position) {
      // Each page takes one third of the pager's width.
      return 1.0f / 3.0f;
   }

   /**
    * viewpager，内部条目的点击事件
    */
   public interface OnPreviewViewPagerItemClickListener {
      void onItemClick(int position);
   }

}
