package cn.belrafen.cinema.activity.commentfilm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.imagepicker.ImagePicker;
import cn.belrafen.cinema.imagepicker.bean.ImageItem;
import cn.belrafen.cinema.imagepicker.loader.ImageLoader;

/**
 * Pictures attached to a comment, followed by an "add" cell while fewer than maxImgCount are
 * attached. A tap on a picture reports its position, a tap on the add cell reports
 * {@link #IMAGE_ITEM_ADD}; the delete mark removes the picture and reports
 * {@link OnRecyclerViewItemClickListener#onRemoveItem}.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.PicHolder> {

    /** Position reported for the add cell. */
    private static final int IMAGE_ITEM_ADD = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onRemoveItem(int position);
    }

    private final Activity activity;
    private final int maxImgCount;
    private final List<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these pictures (a copy of the list is kept). */
    public void setImages(List<ImageItem> data) {
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The attached pictures, without the add cell. */
    public List<ImageItem> getImages() {
        return new ArrayList<>(images);
    }

    private boolean hasAddCell() {
        return images.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return images.size() + (hasAddCell() ? 1 : 0);
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_issue_comment_pic, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        if (position >= images.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.issue_comment_add_pic);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, IMAGE_ITEM_ADD);
            });
            return;
        }
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(activity, images.get(position).path, holder.image, 0, 0);
        }
        holder.delete.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(v, pos);
        });
        holder.delete.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= images.size()) return;
            images.remove(pos);
            notifyDataSetChanged();
            if (listener != null) listener.onRemoveItem(pos);
        });
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        PicHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_issue_comment_pic);
            delete = itemView.findViewById(R.id.iv_issue_comment_pic_delete);
        }
    }
}
