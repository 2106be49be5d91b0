/*
 * Shows each category from the inherited data list as a row with its name and an image loaded
 * through Glide, using the same drawable as the placeholder and the error image. A tap on a row's
 * root layout reports that row's bound position to the listener given to setOnItemClickListener,
 * so that listener has to be set before any row can be tapped.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntity_New;
import cn.belrafen.cinema.utils.thumbnail.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;

/**
 * function：左边的分类菜单
 */

public class CatagoryApapter extends ListBaseAdapter<ClassifyEntity_New> {

    private LayoutInflater inflater;
    private Context context;

    private CatagoryViewHolder lastHolder;
    onItemClickListener itemClickListener;

    /**
     * The context is kept both in the inherited mContext and in context, which the image loads
     * use; the inflater is built once here and reused for every row.
     */
    public CatagoryApapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.context = mContext;
    }

    /**
     * This only empties the list; nothing here notifies the RecyclerView, so the caller refreshes
     * the view afterward.
     */
    public void cleanData() {
        mDataList.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CatagoryViewHolder catagoryViewHolder= (CatagoryViewHolder) holder;
        ClassifyEntity_New item = mDataList.get(position);
        // A null entry binds nothing, so the recycled row keeps whatever name, image and click
        // handler it showed before.
        if (mDataList.size()>0&&item!=null){
            catagoryViewHolder.title.setText(item.category_name);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.catagory_drawlayout_item_bg);
            options.error(R.drawable.catagory_drawlayout_item_bg);
            GlideApp.with(context)
                    .load(item.category_image_url)
                    .apply(options)
                    .into(catagoryViewHolder.image);
            // A new listener is attached on every bind and captures the position at that moment,
            // e.g. the row bound at index 3 reports 3 until it is bound again.
            catagoryViewHolder.rootLayout.setOnClickListener(new CategoryItemClickListener(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new CatagoryViewHolder(inflater.inflate(R.layout.drawlayout_item_classify, parent, false));
    }

    private class CatagoryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;
        RelativeLayout rootLayout;

        public CatagoryViewHolder(View itemView) {
            super(itemView);
            rootLayout= (RelativeLayout) itemView.findViewById(R.id.rl_classify);
            title= (TextView) itemView.findViewById(R.id.drawlayout_item_txt);
            image= (ImageView) itemView.findViewById(R.id.drawlayout_item_img);
        }
    }

    /**
     * itemclick接口的回调数据
     */

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 点击不同item的点击事件
     */
    public interface onItemClickListener {
        void onItemView(int position);
    }


    //item的点击事件
    private class CategoryItemClickListener implements View.OnClickListener{

        private int position;
        public CategoryItemClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Calls the listener without a null check, so setOnItemClickListener must have run
            // before the first tap.
            itemClickListener.onItemView(position);
        }
    }




}
