/*
 * Shows the emoji list held in LiveUtils as image-and-caption cells and reports taps by position.
 * The adapter keeps no copy: the count and every bind read LiveUtils.emojiList directly. That list
 * therefore must not change size without this adapter being notified.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.glide.GlideUtils;

public class LiveExpressionAdapter extends RecyclerView.Adapter<LiveExpressionAdapter.ViewHolder> {


    private Context context;


    private OnExpressionClickListener clickListener;

    public LiveExpressionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return LiveUtils.emojiList == null ? 0 : LiveUtils.emojiList.size();
    }

    public void setClickListener(OnExpressionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binding assumes the list is non-null and covers the position, which getItemCount ensures
        // for the positions RecyclerView asks for.
        holder.emojiText.setText(LiveUtils.emojiList.get(position).emoji_desc);
        GlideUtils.loadImageViewLoadingFitCenter(context, LiveUtils.emojiList.get(position).emoji_img, holder.emojiImage, R.drawable.default_splendid_preview, R.drawable.default_splendid_preview);

        // The lambda captures the bind-time position, so a tap after rows have shifted reports
        // that position; taps are dropped while no listener is set.
        holder.rootLayout.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.clickExpression(position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_live_imgitem, parent, false);
        return new ViewHolder(view);
    }

    public interface OnExpressionClickListener {
        void clickExpression(int pos);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView emojiImage;
        TextView emojiText;
        LinearLayout rootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.live_imgitem_root);
            this.emojiImage = itemView.findViewById(R.id.live_imgitem_img);
            this.emojiText = itemView.findViewById(R.id.live_imgitem_text);

        }
    }

}
