/*
 * Builds and shows a dialog pinned to the bottom of the screen at full width, whose confirm and
 * cancel labels come from the string resource ids passed in. The button handlers report to the
 * optional OnItemClickListener and close the dialog. Nothing is returned, so callers learn the
 * outcome only through that listener.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
 * explain：弹框
 */
public class AddBlackListPopupWindow {
    private int popupType;
    /**
     * sure_tip and cancle_tip are string resource ids handed to TextView.setText, not literal
     * text. A fresh Dialog and inflated view are made on every call, so each call shows a separate
     * dialog.
     */
    public static void choiceItem(Context context,int popupType,final int sure_tip,final int cancle_tip,final AddBlackListPopupWindow.OnItemClickListener itemClickListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.add_black_list_popup_window, null);
        final TextView deleteTipView = view.findViewById(R.id.text_popup_delete_tip);
        TextView sureView = view.findViewById(R.id.text_sure);
        TextView cancleView = view.findViewById(R.id.text_cancle);
        sureView.setText(sure_tip);
        cancleView.setText(cancle_tip);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupType == 1){
                    if(deleteTipView.getVisibility() != View.VISIBLE){
                        deleteTipView.setVisibility(View.VISIBLE);
                    }else {
                        if(itemClickListener != null){
                            itemClickListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }else{
                    deleteTipView.setVisibility(View.GONE);
                    if(itemClickListener != null){
                        itemClickListener.onConfirmClick();
                    }
                    dialog.dismiss();
                }

            }
        });
        // Cancel reports onCancleClick when a listener is given, then dismisses. A null listener
        // just closes the dialog.
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onCancleClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Width MATCH_PARENT with gravity BOTTOM makes the window span the screen's bottom edge,
        // and WRAP_CONTENT height fits the inflated layout.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width =WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }
    /**
     * Callback for the two buttons. onConfirmClick fires just before the confirm path dismisses
     * the dialog, and onCancleClick just before the cancel path dismisses it.
     */
    public interface OnItemClickListener {
        void onConfirmClick();
        void onCancleClick();
    }
}
