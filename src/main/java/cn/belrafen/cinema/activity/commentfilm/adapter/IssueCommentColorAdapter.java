/*
 * Shows the comment colour choices as a RecyclerView list and highlights one selected row. setData
 * supplies the entries and the starting selection. Each bind tints the row from the entry's colour
 * string and shows how many uses of that colour remain. A click may move the highlight, redraws
 * the whole list and then tells the listener.
 */
package cn.belrafen.cinema.activity.commentfilm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import java.util.List;

public class IssueCommentColorAdapter extends RecyclerView.Adapter<IssueCommentColorAdapter.IssueCommentColorHolder>{
    private Context mContext;
    private List<IssueCommentColorEntity> mDatas;
    /**
     * Index of the highlighted row. It is set by setData or by a click on an entry with a
     * non-empty count that is not "0".
     */
    private int selectPosition;
    private OnIssumeCommentColorItemClickListener mListener;

    public IssueCommentColorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setData has given a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setData(List<IssueCommentColorEntity> datas, int selectPosition){
        this.mDatas = datas;
        this.selectPosition = selectPosition;
        // Redraws every row, so both the old and the new highlighted row refresh.
        notifyDataSetChanged();
    }

    public void setOnIssumeCommentColorItemClickListener(OnIssumeCommentColorItemClickListener listener) {
        mListener = listener;
    }

    public interface OnIssumeCommentColorItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull IssueCommentColorHolder holder, int position) {
        IssueCommentColorEntity info = mDatas.get(position);
        // A null entry leaves the holder's views as they were bound before.
        if (info != null){
            holder.tv_issue_comment_color.setText(info.privilege_color_name);
            // mutate() gives each row its own copy of these shared drawables, so tinting this row
            // does not recolour other rows using the same resource.
            GradientDrawable textViewDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.corners_3dp_pumpkin_red_bg).mutate();
            GradientDrawable tagViewDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_issue_comment_color_tag_bg).mutate();
            GradientDrawable viewDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_issue_comment_color_view_bg).mutate();
            // An empty colour string falls back to the fixed light grey. Otherwise the string must
            // be a format Color.parseColor accepts, such as "#FF5500", or it throws
            // IllegalArgumentException.
            if (TextUtils.isEmpty(info.comment_color_value)){
                holder.tv_issue_comment_color.setTextColor(mContext.getResources().getColor(R.color.color_efefef));
                textViewDrawable.setColor(mContext.getResources().getColor(R.color.color_efefef));
                tagViewDrawable.setColor(mContext.getResources().getColor(R.color.color_efefef));
                viewDrawable.setStroke(2, mContext.getResources().getColor(R.color.color_efefef));
            }else {
                holder.tv_issue_comment_color.setTextColor(Color.parseColor(info.comment_color_value));
                textViewDrawable.setColor(Color.parseColor(info.comment_color_value));
                tagViewDrawable.setColor(Color.parseColor(info.comment_color_value));
                viewDrawable.setStroke(2, Color.parseColor(info.comment_color_value));
            }
            holder.tv_issue_comment_color.setBackgroundDrawable(textViewDrawable);
            // Alpha 25 out of 255 turns the text background into a faint tint of the same colour
            // as the text.
            holder.tv_issue_comment_color.getBackground().setAlpha(25);
            holder.tv_issue_comment_color_tag.setBackgroundDrawable(tagViewDrawable);

            // An empty count or "-1" shows the no-limit text. Otherwise the count must parse as an
            // integer, or Integer.valueOf throws NumberFormatException.
            if (!TextUtils.isEmpty(info.privilege_count) && !info.privilege_count.equals("-1")){
                // Counts above 99 are capped in the label. For example, "150" shows the limit
                // prefix plus "99+", while "7" shows the prefix plus "7".
                if (Integer.valueOf(info.privilege_count) > 99){
                    holder.tv_issue_comment_color_tag.setText(mContext.getResources().getString(R.string.issue_comment_limit_number)+ "99+");
                }else {
                    holder.tv_issue_comment_color_tag.setText(mContext.getResources().getString(R.string.issue_comment_limit_number)+ info.privilege_count);
                }
            }else {
                holder.tv_issue_comment_color_tag.setText(mContext.getResources().getString(R.string.no_limit));
            }
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // vclog埋点
                    VCLogGlobal.getInstance().setActionLog("FB6", info.comment_color_value + "|" + info.privilege_count);
                    // An empty count or "0" leaves the highlight where it is, but the listener
                    // below is still told of the click.
                    if (!TextUtils.isEmpty(info.privilege_count) && !info.privilege_count.equals("0")){
                        selectPosition = position;
                        notifyDataSetChanged();
                    }
                    if (mListener != null){
                        // position is the value captured when this row was bound.
                        mListener.onItemClick(position);
                    }
                }
            });
            // Only the selected row shows the ring view, stroked 2 pixels wide in the entry's
            // colour.
            if (position == selectPosition){
                holder.view_issue_comment_color.setVisibility(View.VISIBLE);
                holder.view_issue_comment_color.setBackgroundDrawable(viewDrawable);
            }else {
                holder.view_issue_comment_color.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public IssueCommentColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        IssueCommentColorHolder holder = new IssueCommentColorHolder(LayoutInflater.from(mContext).inflate(R.layout.item_issue_comment_color,parent,false));
        return holder;
    }

    /**
     * Looks up the row's views once, so each bind reuses them without searching again.
     */
    class IssueCommentColorHolder extends RecyclerView.ViewHolder {
        TextView tv_issue_comment_color;
        RelativeLayout rl_item;
        View view_issue_comment_color;
        TextView tv_issue_comment_color_tag;

        public IssueCommentColorHolder(View itemView) {
            super(itemView);
            tv_issue_comment_color = itemView.findViewById(R.id.tv_issue_comment_color);
            view_issue_comment_color = itemView.findViewById(R.id.view_issue_comment_color);
            tv_issue_comment_color_tag = itemView.findViewById(R.id.tv_issue_comment_color_tag);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }
}
