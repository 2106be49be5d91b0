/*
 * Shows cast entries as a photo with a name and an optional label, from a list of ActorInfo held
 * by the adapter. The photo URL is a template whose "<width>" and "<height>" markers are filled
 * with pixel sizes computed once in the constructor, and the same sizes are forced onto the
 * ImageView so the requested image and its view match. Tapping a photo reports that entry's actor
 * id and job to the listener set through setOnMoviePersonClick.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.movieperson.ActorInfo;
import cn.belrafen.cinema.utils.GlideUtil;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class MoviePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so addData can append before any setData, though setData can later swap in the
     * caller's own list object.
     */
    private List<ActorInfo> mList = new ArrayList<>();
    //上下文
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Pixel sizes returned by AppUtil.dp2px for 87 and 117, reused for both the URL template and
     * the ImageView layout params of every row.
     */
    private int width,height;

    public MoviePersonAdapter(Context context) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(context);
        width = AppUtil.dp2px(context,87);
        height = AppUtil.dp2px(context,117);
    }

    /**
     * Appends to the current list and redraws every row; if setData stored a caller's list, this
     * appends to that same list.
     */
    public void addData(List<ActorInfo> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it are not shown until a notify call.
     */
    public List<ActorInfo> getDataList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // Guards against setData(null), which leaves mList null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example: with sizes 261 and 351, a template ".../<width>x<height>.jpg" becomes
        // ".../261x351.jpg"; a URL without the markers is used unchanged.
        String url = mList.get(position).getActor_img().replace("<width>", String.valueOf(width)).replace("<height>",String.valueOf(height));

        PkLog.d("zmq_debug","url   :   "+url);

        // The label is shown only for entries whose job equals "导演"; both branches are needed
        // because recycled holders keep their last visibility.
        if (mList.get(position).getActor_job().equals("导演")){
            ((MoviePersonViewHolder)holder).movie_person_type.setVisibility(View.VISIBLE);
        }else {
            ((MoviePersonViewHolder)holder).movie_person_type.setVisibility(View.GONE);
        }

        // The cast requires the image's parent in video_detail_movie_person_item to be a
        // RelativeLayout, otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((MoviePersonViewHolder) holder).iv_movie_person.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        ((MoviePersonViewHolder) holder).iv_movie_person.setLayoutParams(layoutParams);

        Log.d("ssss", "地址："+url);
        // Loads through GlideUtil with R.drawable.picdefault supplied as the fallback image.
        GlideUtil.INSTANCE.loadUrl(((MoviePersonViewHolder) holder).iv_movie_person, url, R.drawable.picdefault);
        ((MoviePersonViewHolder) holder).movie_person_name.setText(mList.get(position).getActor_cn_name());
        ((MoviePersonViewHolder) holder).iv_movie_person.setOnClickListener(v -> {
            // Clicks do nothing until a listener is set; position is the one captured when the row
            // was bound.
            if (onMoviePersonClick != null) {
                onMoviePersonClick.onMoviePersonClick(mList.get(position).getActor_id(), mList.get(position).getActor_job());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoviePersonViewHolder(mInfalter.inflate(R.layout.video_detail_movie_person_item, parent, false));
    }

    /**
     * Stores the given list by reference rather than copying it, then redraws all rows.
     */
    public void setData(List<ActorInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }


    private class MoviePersonViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_movie_person;
        TextView movie_person_name;
        TextView movie_person_type;

        public MoviePersonViewHolder(View itemView) {
            super(itemView);
            iv_movie_person = itemView.findViewById(R.id.iv_movie_person);
            movie_person_name = itemView.findViewById(R.id.movie_person_name);
            movie_person_type = itemView.findViewById(R.id.user_type);
        }
    }

    public void setOnMoviePersonClick(OnMoviePersonClick clickListener) {
        onMoviePersonClick = clickListener;
    }

    private OnMoviePersonClick onMoviePersonClick;


    /**
     * Receives the tapped entry's actor_id and actor_job strings.
     */
    public interface OnMoviePersonClick{
        void onMoviePersonClick(String actor_id,String actor_job);
    }

}
