/*
 * RecyclerView adapter that shows a grid of comment pictures from a list of URL strings. setData
 * replaces the list and refreshes everything. onBindViewHolder sizes each image slot from the
 * screen width and the number of pictures, writes that pixel size into the URL and loads the image
 * with Glide. A click on a picture passes its position to an optional listener.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPicAdapter extends RecyclerView.Adapter<CommentPicAdapter.CommentPicHolder> {
    private LayoutInflater mInflater ;
    private Context mContext ;
    /**
     * Owned by the adapter and never reassigned. setData copies into it instead of keeping the
     * caller's list.
     */
    private List<String> mPicList = new ArrayList<>();
    private OnCommentPicItemClick mListener ;
    public interface OnCommentPicItemClick{
        void onItemClick(int position) ;
    }
    public CommentPicAdapter(Context context){
        this.mContext = context ;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mPicList == null ? 0 : mPicList.size();
    }

    public void setData(List<String> imagesUrl){
        mPicList.clear();
        // Clearing comes first, so a null or empty argument leaves the grid empty rather than
        // keeping old pictures.
        if (imagesUrl != null && imagesUrl.size() > 0){
            mPicList.addAll(imagesUrl);
        }
        notifyDataSetChanged();
    }

    public void setOnCommentPicItemClick(OnCommentPicItemClick listener){
        this.mListener = listener ;
    }

    @Override
    public void onBindViewHolder(CommentPicHolder holder, final int position) {
        // The base cell is a third of the screen width minus two base_dimen_28 margins and two
        // base_dimen_11 gaps. For example, on a 1080 px screen with dimens of 28 px and 11 px,
        // (1080 - 56 - 22) / 3 = 334, and the height is 334 * 60 / 107 = 187.
        int width = (ScreenUtils.getScreenWidth(mContext) - (int)(mContext.getResources().getDimension(R.dimen.base_dimen_28) * 2.0F) - (int)(mContext.getResources().getDimension(R.dimen.base_dimen_11) * 2.0F))/3;
        int height = width * 60/107 ;

        // A single picture is widened by 218/107 and given a 218:123 ratio. From 334 this gives
        // 680 wide and 680 * 123 / 218 = 383 high. Multiplying before dividing keeps integer
        // truncation to the last step.
        if (mPicList.size() == 1){
            width = width * 218 / 107;
            height = width * 123/218;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            holder.image_comment_pic.setLayoutParams(lp);
        }else if (mPicList.size() == 2 || mPicList.size() == 4){
            width = width * 140 / 107;
            height = width * 79 /140;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            holder.image_comment_pic.setLayoutParams(lp);
        }else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            holder.image_comment_pic.setLayoutParams(lp);
        }

        String picUrl = mPicList.get(position);
        if (!TextUtils.isEmpty(picUrl)) {
            // The URL may carry <width> and <height> placeholders. These are filled with the slot
            // size computed above, so each layout case asks for a different image size.
            picUrl = picUrl.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.pic_big_default);
        options.error(R.drawable.pic_big_default);
        options.priority(Priority.HIGH);

        // Glide is tied to the app-wide context held by PumpkinGlobal, not to the adapter's own
        // context.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(picUrl)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.image_comment_pic);

        holder.image_comment_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    // The position is the one captured when this row was bound.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public CommentPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root params are not applied. The size is
        // set in code during binding instead.
        return new CommentPicHolder(mInflater.inflate(R.layout.item_comment_pic, null));
    }

    class CommentPicHolder extends RecyclerView.ViewHolder{
        ImageView image_comment_pic ;
        public CommentPicHolder(View itemView) {
            super(itemView);
            image_comment_pic = (ImageView)itemView.findViewById(R.id.image_comment_pic);
        }
    }
}
