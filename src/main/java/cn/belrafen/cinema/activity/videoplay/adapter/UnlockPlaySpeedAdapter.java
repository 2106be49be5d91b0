/*
 * Lists play-speed products as selectable price labels, highlighting the row at choiceIndex and
 * showing the recommend label on SVIP products. setList stores the list and preselects a row but
 * does not notify the adapter. Taps only report the position to the listener given at
 * construction; nothing here changes choiceIndex on a tap, so the caller must update it and
 * refresh.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;

import java.util.List;

public class UnlockPlaySpeedAdapter extends RecyclerView.Adapter<UnlockPlaySpeedAdapter.SpeedViewHolder> {

    private Context context;
    private OnItemCLickListener itemClickListener;
    private List<PlaySpeedProductEntity.ContentBean> productList;

    /**
     * Index of the highlighted row, public so the caller can move the selection. It starts at 0
     * and is kept across setList calls unless the new list contains an SVIP entry.
     */
    public int choiceIndex = 0;


    public UnlockPlaySpeedAdapter(Context context, OnItemCLickListener onItemCLickListener) {

        this.context = context;
        this.itemClickListener = onItemCLickListener;
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    /**
     * The loop keeps overwriting choiceIndex, so the last SVIP product is preselected: types [A,
     * SVIP, B, SVIP] give choiceIndex 3. The list is stored as given, not copied.
     */
    public void setList(List<PlaySpeedProductEntity.ContentBean> lst) {
        this.productList = lst;
        if (lst != null) {
            for (int i = 0; i < lst.size(); i++) {
                if (lst.get(i).getGoods_paid_type().equals("SVIP"))
                    choiceIndex = i;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {

        PlaySpeedProductEntity.ContentBean productEntity = productList.get(position);

        // A null entry shows an empty price, and the recommend check below also accepts null.
        holder.priceText.setText(productEntity == null ? "" : productEntity.getProduct_price_desc());

        // Both branches set the text color and the background, so a recycled label never keeps the
        // other state.
        if (position == choiceIndex) {
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_ecc386));
            holder.priceText.setBackgroundResource(R.drawable.bg_shape_unlock_speed_checked);
        } else {
            holder.priceText.setBackgroundResource(R.drawable.bg_shape_unlock_speed_uncheck);
            holder.priceText.setTextColor(context.getResources().getColor(R.color.color_efefef));
        }

        if (productEntity !=null && productEntity.getGoods_paid_type().equals("SVIP")) {
            holder.recommendText.setVisibility(View.VISIBLE);
        } else {
            holder.recommendText.setVisibility(View.GONE);

        }

        // Reports the bind-time position to the listener, if one is set.
        holder.priceText.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.OnItemCLick(position);
            }
        });

    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inc_pop_unlock_speed_default_pageitem, parent, false);

        return new SpeedViewHolder(view);
    }

    public interface OnItemCLickListener {
        void OnItemCLick(int pos);
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {

        TextView priceText;
        TextView recommendText;

        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            this.priceText = itemView.findViewById(R.id.pop_unlock_ll_type_text);
            this.recommendText = itemView.findViewById(R.id.pop_unlock_ll_type_recommend);

        }
    }

}
