/*
 * Shows screenshot entities as rows with a thumbnail and a checkbox, keeping each row's selection
 * in the entity's selected flag. Ticking a box updates that flag, then hands the full selected
 * list and a log code to the listener from setmListener. A touch handler refuses an eleventh
 * selection, and thumbnail taps pass the row position to the listener.
 */
package cn.welrafen.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;
import cn.welrafen.entity.ScreenShotEntity;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotAdapter extends RecyclerView.Adapter<ScreenShotAdapter.ScreenShotViewHolder> {

    private List<ScreenShotEntity> screenShotList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor; a value of 0 or less leaves thumbnails at their layout width.
     */
    private int screenWidth;
    private OnItemChecked itemCheckedListener;

    public ScreenShotAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = AppUtil.getScreenWidth(context);

    }

    @Override
    public int getItemCount() {
        return screenShotList.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown; null or empty input clears the rows.
     */
    public void setData(List<ScreenShotEntity> data){
        screenShotList.clear();
        if (data != null && data.size()>0){
            screenShotList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setmListener(OnItemChecked listener){
        this.itemCheckedListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenShotViewHolder holder, int position) {
        Glide.with(context).load(screenShotList.get(position).getImagePath()).into(holder.thumbnail);
        // The old state is restored before the new listener is set, so restoring it does not
        // report a change or send a log.
        holder.checkBox.setChecked(screenShotList.get(position).isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置数据源对应的对象是否被选中
                screenShotList.get(position).setSelected(isChecked);
                if (itemCheckedListener != null) {//更新上层ui
                    itemCheckedListener.dataChange(selectedItems());
                    // "B64" is sent when a box is checked and "B65" when it is unchecked.
                    itemCheckedListener.sendLog(isChecked ? "B64" : "B65", "");
                }
            }
        });

        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The touch is consumed on press, so the box never toggles. With 10 items
                    // already selected, touching an unchecked box gives 10 > 9 and is blocked;
                    // with 9 it passes and the tenth is allowed. Unchecking is never blocked.
                    if(!holder.checkBox.isChecked()&&selectedCount()>9){
                        Toast.makeText(context, "最多支持10张拼接哦～", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCheckedListener != null){
                    itemCheckedListener.imageClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ScreenShotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScreenShotViewHolder(inflater.inflate(R.layout.item_choose_layout, null));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ScreenShotViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Drops the check listener so a later setChecked on this holder does not write into the
        // row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
    }

    class ScreenShotViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;
        CheckBox checkBox;

        public ScreenShotViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_choose_image);
            checkBox = itemView.findViewById(R.id.screen_shot_is_check);
            if (screenWidth > 0){//动态计算缩略图的宽度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
                // Scales 120 by screen width over 667 with integer division, e.g. a 1334 px screen
                // gives 240 px. The cast needs the thumbnail's parent to be a RelativeLayout.
                int width = screenWidth * 120 / 667;
                params.width = width;
                thumbnail.setLayoutParams(params);
            }
        }
    }

    public interface OnItemChecked{
        //打点传参
        void sendLog(String logNo,String und1);
        /**
         * Receives a newly built list on every checkbox change.
         */
        void dataChange(List<ScreenShotEntity> data);
        void imageClick(int position);
    }

    /**
     * Builds a new list on each call, in adapter order, holding the same entity objects as the
     * adapter's list.
     */
    private List<ScreenShotEntity> selectedItems() {
        List<ScreenShotEntity> selectedList = new ArrayList<>();
        for (int i = 0; i < screenShotList.size(); i++) {
            if (screenShotList.get(i).isSelected()) {
                selectedList.add(screenShotList.get(i));
            }
        }
        return selectedList;
    }
    /**
     * Scans every item on each call; the touch handler uses it to enforce the 10-item limit.
     */
    private int selectedCount(){
        int count = 0;
        for (int i = 0; i < screenShotList.size(); i++) {
            if (screenShotList.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

}
