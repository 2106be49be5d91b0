/*
 * Shows the storage paths a user can pick for movie caching, each row with a usage bar and a used
 * and free space line, and records the chosen path type. refreshData puts a list in a static
 * field, and getItemCount and each bind read it. Each bind works out the row's check mark from
 * mChoiceTag and whether the storage is removable. A click stores the new type (0 for
 * non-removable, 1 for removable) in preferences, in LoginUserManager and in mChoiceTag, then
 * rebinds every row so every check mark follows it.
 */
package cn.belrafen.cinema.activity.setting.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;

public class StoragePathRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every instance of this adapter shares one list. The last refreshData call
     * sets it.
     */
    private static ArrayList<StorageBean> mDataSet;

    private Context mContext;

    private int mChoiceTag; // 该变量辅助判断用户是否选择了别的路径

    /**
     * choiceTag is the stored path type: 0 selects the non-removable storage, and any other value
     * selects removable ones.
     */
    public StoragePathRecyclerAdapter(Context context, int choiceTag) {
        mContext = context;
        mChoiceTag = choiceTag;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so no row is bound before refreshData
        // supplies data.
        return mDataSet == null || mDataSet.size() == 0 ? 0 : mDataSet.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StorageViewHoder storageViewHolder = (StorageViewHoder) holder;
        // Position indexes straight into the shared static list, so it has to match the list last
        // passed to refreshData.
        storageViewHolder.setStorageData(mDataSet.get(position),position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storage_path, parent, false);
        return new StorageViewHoder(view);
    }

    /**
     * 刷新数据集合
     *
     * @param orderDetailBeans 存储路径集合
     */
    public void refreshData(ArrayList<StorageBean> orderDetailBeans) {
        // Only replaces the reference and does not notify observers itself.
        mDataSet = orderDetailBeans;
    }

    public class StorageViewHoder extends RecyclerView.ViewHolder {

        // 路径类型
        private final LinearLayout llCachePath;

        // 单选按钮
        private final ImageView cbChoice;

        // 路径名称
        private final TextView txtCacheName;

        // 进度展示条
        private final ProgressBar memoryProgressBar;

        // 提示信息
        private final TextView txtMemoryRemind;

        // 分割线
        private final View line;

        // 存储路径
        private String mPath;

        public StorageViewHoder(View itemView) {
            super(itemView);
            llCachePath = (LinearLayout) itemView.findViewById(R.id.ll_cache_path);
            cbChoice = (ImageView) itemView.findViewById(R.id.cb_choice);
            txtCacheName = (TextView) itemView.findViewById(R.id.txt_cacheName);
            memoryProgressBar = (ProgressBar) itemView.findViewById(R.id.memory_progressBar);
            txtMemoryRemind = (TextView) itemView.findViewById(R.id.txt_memory_remind);
            line = itemView.findViewById(R.id.line);
        }

        public void setStorageData(final StorageBean storageData, final int position) {
            mPath = storageData.getPath();
            // A row is shown only when the bean reports MEDIA_MOUNTED and StorageUtils finds a
            // positive total size at the path; otherwise the row and its divider are removed from
            // layout.
            if (storageData.getMounted().equals(Environment.MEDIA_MOUNTED)
                    && StorageUtils.getTotalSize(mPath) > 0) { // 判断是否挂载
                llCachePath.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                final long totalSize = storageData.getTotalSize(); // 总内存
                final long availableSize = storageData.getAvailableSize(); // 空闲内存
                final long memorySize = totalSize - availableSize; // 使用中的内存

                if (totalSize > 0) {
                    // 计算出已使用内存占的百分比
                    final int usePercent = (int) (((float) memorySize / totalSize) * 100);
                    // Above 90 percent the warning drawable is used; for example, total 100 with 5
                    // available gives 95.
                    if (usePercent <= 90) {  // 普通状态的颜色
                        memoryProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.memory_show_progress_bg));
                    } else { // 内存不足状态的颜色
                        memoryProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.play_seekbar_background));
                    }
                    memoryProgressBar.setProgress(usePercent);
                } else {
                    // With no positive total in the bean, the bar is drawn full in the warning
                    // drawable.
                    memoryProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.play_seekbar_background));
                    memoryProgressBar.setProgress(100);
                }

                // The reminder string gets used space first, then free space, each formatted by
                // StorageUtils.fmtSpace.
                txtMemoryRemind.setText(mContext.getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(memorySize), StorageUtils.fmtSpace(availableSize)));
            } else {
                llCachePath.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            final boolean removable = storageData.getRemovable();
            // A path containing usb in any letter case is labelled USB and hidden even when
            // mounted, so it cannot be picked here.
            if (mPath.toLowerCase().contains("usb".toLowerCase())) {
                txtCacheName.setText("USB");
                llCachePath.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                txtCacheName.setText(removable ? mContext.getString(R.string.movie_cache_sdcard) : mContext.getString(R.string.movie_cache_phone));
            }

            // The check state is worked out again on every bind, so it overrides whatever a click
            // set on the beans; with tag 0 only non-removable rows are checked, otherwise every
            // removable row is.
            if (mChoiceTag == 0) { // 表示没有自定义存储路径
                if (!removable) // sdCard false
                    storageData.isChoice = true;
                 else
                     storageData.isChoice = false;

            } else { // 用户有自定义路径
                if (removable) {
                    storageData.isChoice = true;
                } else {
                    storageData.isChoice = false;
                }
            }

            // The last row drops its divider whatever its mount state.
            if (position == mDataSet.size() - 1) { // 底部置底最后一个item
                line.setVisibility(View.GONE);
            }

            if (storageData.isChoice) {
                cbChoice.setImageResource(R.drawable.checkbox_select);
            } else {
                cbChoice.setImageResource(R.drawable.checkbox_normal);
            }
            // The listener sits on llCachePath, which is hidden for unmounted and USB rows, so
            // only visible rows take clicks.
            llCachePath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击对应路径时，将同级路径去掉选中状态，点击 item 时，选中改item
                    storageData.isChoice = true;
                    // Clears the other beans, but the rebind that follows sets isChoice again from
                    // mChoiceTag.
                    for (int i = 0; i < mDataSet.size(); i++) {
                        if (i != position) {
                            mDataSet.get(i).isChoice = false;
                        }
                    }
                    // The saved preference, the LoginUserManager field and mChoiceTag all take the
                    // same value: 0 for non-removable storage and 1 for removable.
                    if (!removable) { // sdCard false
                        SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
                        LoginUserManager.getInstance().moviePathType = 0;
                        mChoiceTag = 0;
                    } else {
                        SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 1);
                        LoginUserManager.getInstance().moviePathType = 1;
                        mChoiceTag = 1;
                    }

                    // Rebinds every row so each one works out its check mark from the new
                    // mChoiceTag.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
