/*
 * Lists the quality entries of a PlayInfo for the goods-movie player, highlights the entry at
 * currentUrlIndex, and passes a chosen different entry to the registered listener. setData takes
 * the current index from PlayerManagerGoodsMovie and refreshes the rows. Row clicks, changeSingle
 * and changeAutoTrack resolve a target and call onChanged only when it differs from
 * currentUrlIndex. Each first checks the network and shows a toast when it is down. Only row
 * clicks also send a log report. The adapter never updates currentUrlIndex on its own, so whoever
 * performs the switch must set it again.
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
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager;
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo;
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie;
import cn.belrafen.cinema.utils.GlideUtil;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class GoodMovieChipRateAdapter extends BaseAdapter {

    private Context context;
    private PlayInfo playInfo;
    /**
     * Position of the highlighted entry, used both for drawing and to skip requests for the entry
     * already playing.
     */
    private int currentUrlIndex;
    /**
     * When null, selections are still resolved but nothing is notified.
     */
    private GoodMovieSelectChipRateWindow.OnChangeChipRateSelectListener onChangeChipRateSelectListener;

    /**
     * A null playInfo yields 0 rows, which keeps getView and getItem from being called before
     * setData.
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
     * Only stores the index; a notifyDataSetChanged call is needed before the rows show the new
     * highlight.
     */
    public void setCurrentUrlIndex(int currentUrlIndex) {
        this.currentUrlIndex = currentUrlIndex;
    }

    /**
     * Reads the current play index from PlayerManagerGoodsMovie, so new data arrives with a
     * highlight that matches the player.
     */
    public void setData(PlayInfo source) {
        this.playInfo = source;
        currentUrlIndex = PlayerManagerGoodsMovie.Companion.get().getCurrentPlayIndex();
        notifyDataSetChanged();
    }

    public PlayInfo getSource() {
        return playInfo;
    }

    /**
     * Rows are recycled, so each branch below resets visibility, text and color; a branch that
     * skipped one of them would show the previous row's state.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        PkLog.d("nihao_getView", "  i  ------>" + i + "     currentUrlIndex  :  " + currentUrlIndex);
        final Hold holder;
        // Builds the Hold only when inflating a new row; recycled rows get it back from the tag.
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

        // For example, name 1080P and size 2G give 1080P (2G), which is shown only when either
        // icon is missing.
        String value = playInfo.getListPlayInfo().get(i).getMedia_name();
        String valueSize = playInfo.getListPlayInfo().get(i).getMedia_size();
        if (!TextUtils.isEmpty(playInfo.getListPlayInfo().get(i).getMedia_size())) {
            value += " (" + playInfo.getListPlayInfo().get(i).getMedia_size() + ")";
        }
        String default_icon = playInfo.getListPlayInfo().get(i).getDefault_icon();
        String selected_icon = playInfo.getListPlayInfo().get(i).getSelected_icon();
        // The icon follows the selection: selected_icon for the current row, default_icon for the
        // others.
        if (i == currentUrlIndex) {
            // With both icons, the icon replaces the name and the text shows only " (S)", or
            // nothing when the size is empty. Otherwise the text is the name, followed by " (S)"
            // when the size is non-empty.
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
        // Captures position i at bind time but reads currentUrlIndex at click time, so clicking
        // the highlighted row does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkAvailable = PumpkinNetObserved.getInstance().netWorkIsAvailable();
                if (!networkAvailable) {
                    ToastUtil.showToast(R.string.please_check_network_status, 0);
                    return;
                }
                // The report carries the entry's resolution and movie id and is sent before the
                // listener runs. It is skipped for clicks on the current row and clicks while
                // offline.
                if (i != currentUrlIndex) {
                    FilmExperienceLogManager.INSTANCE.reportDialogSelectClearify(
                            playInfo.getListPlayInfo().get(i).getMedia_resolution(), String.valueOf(playInfo.getListPlayInfo().get(i).getMovie_id()));
                    if (onChangeChipRateSelectListener != null) {
                        onChangeChipRateSelectListener.onChanged(i, playInfo.getListPlayInfo().get(i));
                    }

                }
            }
        });
        return view;
    }

    public void setOnChangeChipRateSelectListener(GoodMovieSelectChipRateWindow.OnChangeChipRateSelectListener listener) {
        this.onChangeChipRateSelectListener = listener;
    }

    /**
     * Selects the last entry whose media resolution equals resolution; with no match, index stays
     * 0, so entry 0 is requested unless it is current. Example: 480, 720, 1080 with 720 gives
     * index 1. Unlike row clicks, this path sends no report.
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
        // With an empty list, index 0 is not below size 0, so no call is made.
        if (index != currentUrlIndex && index < playInfo.getListPlayInfo().size()) {
            if (onChangeChipRateSelectListener != null) {

                onChangeChipRateSelectListener.onChanged(index, playInfo.getListPlayInfo().get(index));

            }
        }
    }

    /**
     * Uses changeSingle's rule with the last entry whose multi bit status is true as the target,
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

    /**
     * View cache that getView stores in each row's tag.
     */
    private class Hold {
        TextView textView;

        ImageView iv_clear_type;
        ImageView iv_limit_free;
    }
}
