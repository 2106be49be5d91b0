/*
 * Handles taps on the subtitle list. It logs ZM03 for the "关闭字幕" entry and ZM02 plus the subtitle
 * name for any other entry. If the tapped subtitle is not already selected, it reports the choice
 * to the listener and updates the selection. Every accepted tap ends with the animated dismiss.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SubtitleItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final SubtitlePopupWindow popupWindow;

    SubtitleItemClickListener(SubtitlePopupWindow window) {

        this.popupWindow = window;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // If there is no listener or the position is out of range, the tap is ignored completely,
        // with no log and no dismiss.
        if (popupWindow.actionListener != null && popupWindow.subtitleList.size() > position) {

            // 点击字幕列表的关闭时 为ZM03

            if( ((MovieUrlResult.SubtitleUrlListDTO) popupWindow.subtitleList.get(position)).getSubtitleName().equals("关闭字幕")){

                VCLogGlobal.getInstance().setActionLog("ZM03");

            } else {

                VCLogGlobal.getInstance().setActionLog("ZM02|"+((MovieUrlResult.SubtitleUrlListDTO) popupWindow.subtitleList.get(position)).getSubtitleName());
            }


            // Tapping the subtitle that is already selected skips the callback but still closes
            // the window.
            if (!((MovieUrlResult.SubtitleUrlListDTO) popupWindow.subtitleList.get(position)).isSelected()) {

                popupWindow.actionListener.chooseSubTitle((MovieUrlResult.SubtitleUrlListDTO) popupWindow.subtitleList.get(position));

                // 选中的字幕
                popupWindow.selectSubtitle(position);

            }

            popupWindow.dismiss();

        }

    }

}
