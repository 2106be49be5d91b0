/*
 * RecyclerView adapter for comment replies. It inflates item_comment_reply rows and looks up a
 * reply text view and a total-reply-count view in each. As written, getItemCount reports zero, so
 * the RecyclerView never creates or binds a row.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.CommentReplyViewHolder>{
    private Context mContext ;
    public CommentReplyAdapter(Context context) {
        this.mContext = context ;
    }

    @Override
    public CommentReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        return new CommentReplyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_reply,null));
    }

    @Override
    public void onBindViewHolder(CommentReplyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds the two text views found once per row, so binding needs no further lookups.
     */
    class CommentReplyViewHolder extends RecyclerView.ViewHolder{

        TextView text_user_comment_reply ;
        TextView text_total_reply_num ;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);

            text_user_comment_reply = (TextView)itemView.findViewById(R.id.text_user_comment_reply);
            text_total_reply_num = (TextView)itemView.findViewById(R.id.text_total_reply_num);
        }
    }

}
