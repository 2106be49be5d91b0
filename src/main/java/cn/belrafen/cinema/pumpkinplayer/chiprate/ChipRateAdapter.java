/*
 * Shows the quality entries of a PlayInfo as list rows, highlights the entry at currentUrlIndex,
 * and asks the registered listener to switch when another entry is chosen. setData stores the data
 * and takes the current index from PlayerManager. Row clicks, changeSingle and changeAutoTrack
 * each work out a target index and call onChanged only when it differs from currentUrlIndex. When
 * the network is down, each of these paths shows a toast instead. The adapter never moves
 * currentUrlIndex itself, so the owner must update it after a switch.
 */
package cn.belrafen.cinema.pumpkinplayer.chiprate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class ChipRateAdapter extends BaseAdapter {
    private Context context;
    private PlayInfo playInfo;
    /**
     * Row position drawn as selected; it is compared with both list positions and resolved
     * targets, so it must index the same list as playInfo.
     */
    private int currentUrlIndex;
    private SelectChipRateWindow.OnChangeChipRateSelectListener onChangeChipRateSelectListener;

    /**
     * Returns 0 while playInfo is null, so the list requests no rows before setData; getItem and
     * getView read playInfo without a null check.
     */
    @Override
    public int getCount() {
        PkLog.d("nihao_getView", "清晰度 数量 " + (playInfo != null ? playInfo.getListPlayInfo().size() : 0));
        return playInfo != null ? playInfo.getListPlayInfo().size() : 0;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int i) {
        return playInfo.getListPlayInfo().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Moves the highlight without refreshing, so notifyDataSetChanged must follow for the rows to
     * redraw.
     */
    public void setCurrentUrlIndex(int currentUrlIndex) {
        this.currentUrlIndex = currentUrlIndex;
    }

    /**
     * Reloads the index from PlayerManager, so replacing the data also brings the highlight back
     * in line with the player before the redraw.
     */
    public void setData(PlayInfo source) {
        this.playInfo = source;
        currentUrlIndex = PlayerManager.Companion.get().getCurrentPlayIndex();
        notifyDataSetChanged();
    }

    public PlayInfo getSource() {
        return playInfo;
    }

    /**
     * Every branch sets the icon visibility, the text and the text color, so a recycled row keeps
     * nothing from its previous position.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {

        PkLog.d("nihao_getView", "  i  ------>" + i + "     currentUrlIndex  :  " + currentUrlIndex);
        final Hold holder;
        if (view == null) {
            holder = new Hold();
            view = LayoutInflater.from(context).inflate(R.layout.jz_layout_clarity_item, viewgroup, false);
            holder.textView = (TextView) view.findViewById(R.id.video_item);
            holder.iv_clear_type = view.findViewById(R.id.iv_clear_type);
            holder.iv_limit_free = view.findViewById(R.id.iv_limit_free);
            holder.iv_clear_type.setTag(false);
            view.setTag(holder);
        } else {
            holder = (Hold) view.getTag();
        }

        // Full label, for example name 720P with size 1.2G gives 720P (1.2G); it is used only when
        // the icon pair is incomplete.
        String value = playInfo.getListPlayInfo().get(i).getMedia_name();
        String valueSize = playInfo.getListPlayInfo().get(i).getMedia_size();
        if (!TextUtils.isEmpty(playInfo.getListPlayInfo().get(i).getMedia_size())) {
            value += " (" + playInfo.getListPlayInfo().get(i).getMedia_size() + ")";
        }
        String default_icon = playInfo.getListPlayInfo().get(i).getDefault_icon();
        String selected_icon = playInfo.getListPlayInfo().get(i).getSelected_icon();
        // The selected row loads selected_icon and the other rows load default_icon, so the icon
        // changes with the selection.
        if (i == currentUrlIndex) {
            // With both icons present, the icon stands for the name and the text is only the size,
            // as " (S)", or empty when no size exists. Without them the text is the name, plus
            // " (S)" when a size exists.
            if (!TextUtils.isEmpty(default_icon) && !TextUtils.isEmpty(selected_icon)) {
                holder.iv_clear_type.setVisibility(View.VISIBLE);
                GlideUtil.INSTANCE.loadUrl(holder.iv_clear_type, selected_icon);
                holder.textView.setTextColor(Color.parseColor("#ecc386"));
                holder.textView.setText(TextUtils.isEmpty(valueSize) ? "" : " (" + valueSize + ")");
            } else {
                holder.iv_clear_type.setVisibility(View.GONE);
                holder.textView.setTextColor(Color.parseColor("#fff42c2c"));
                holder.textView.setText(value);
            }

        } else {
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
            if (!TextUtils.isEmpty(default_icon) && !TextUtils.isEmpty(selected_icon)) {
                holder.iv_clear_type.setVisibility(View.VISIBLE);
                GlideUtil.INSTANCE.loadUrl(holder.iv_clear_type, default_icon);
                holder.textView.setText(TextUtils.isEmpty(valueSize) ? "" : " (" + valueSize + ")");
            } else {
                holder.iv_clear_type.setVisibility(View.GONE);
                holder.textView.setText(value);
            }
        }
        // The handler keeps position i but reads currentUrlIndex when clicked, so a later
        // setCurrentUrlIndex takes effect without rebinding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
                if (!networkAvailable) {
                    ToastUtil.showToast(R.string.please_check_network_status, 0);
                    return;
                }
                if (i != currentUrlIndex) {
                    if (onChangeChipRateSelectListener != null) {
                        onChangeChipRateSelectListener.onChanged(i, playInfo.getListPlayInfo().get(i));
                    }

                }
            }
        });
        return view;
    }

    public void setOnChangeChipRateSelectListener(SelectChipRateWindow.OnChangeChipRateSelectListener listener) {
        this.onChangeChipRateSelectListener = listener;
    }

    /**
     * Takes the last entry whose media resolution equals resolution; with no match, index stays 0.
     * Example: resolutions 480, 720, 1080 and 1080 give index 2, which is sent only if
     * currentUrlIndex is not 2.
     */
    public void changeSingle(String resolution) {
        boolean isNetworkAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
        if (!isNetworkAvailable) {
            ToastUtil.showToast(R.string.please_check_network_status, 0);
            return;
        }
        int index = 0;
        for (int i = 0; i < playInfo.getListPlayInfo().size(); i++) {
            if (playInfo.getListPlayInfo().get(i).getMedia_resolution().equals(resolution)) {
                index = i;
            }
        }
        // For an empty list, index 0 fails the size check, so no call is made.
        if (index != currentUrlIndex && index < playInfo.getListPlayInfo().size()) {
            if (onChangeChipRateSelectListener != null) {

                onChangeChipRateSelectListener.onChanged(index, playInfo.getListPlayInfo().get(index));

            }
        }
    }

    /**
     * Same rule as changeSingle, but the target is the last entry whose multi bit status is true,
     * or entry 0 when none is.
     */
    public void changeAutoTrack() {
        boolean isNetworkAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
        if (!isNetworkAvailable) {
            ToastUtil.showToast(R.string.please_check_network_status, 0);
            return;
        }
        int index = 0;
        for (int i = 0; i < playInfo.getListPlayInfo().size(); i++) {
            if (playInfo.getListPlayInfo().get(i).getMulti_bit_status()) {
                index = i;
            }
        }
        if (index != currentUrlIndex && index < playInfo.getListPlayInfo().size()) {
            if (onChangeChipRateSelectListener != null) {

                onChangeChipRateSelectListener.onChanged(index, playInfo.getListPlayInfo().get(index));

            }
        }
    }

    private class Hold {
        TextView textView;

        ImageView iv_clear_type;
        ImageView iv_limit_free;
    }
}
