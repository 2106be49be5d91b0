/*
 * Payment method picker dialog: it inflates its own content, lets the user toggle between two
 * payment rows, and on confirm hands the selected type to the registered listener. The type chosen
 * by the last row click is kept in pay_type and read only when the confirm button is pressed.
 * Callers may hide either row with the chainable setSupport methods, then call show with a message
 * whose movie name and price fill the text views.
 */
package cn.belrafen.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightTipMessage;

public class BuyTypeDialog extends AlertDialog implements View.OnClickListener {

    private static final int TYPE_WX = 0;
    private static final int TYPE_ALI = 1;
    private TextView tv_movie_name;
    private TextView tv_money;
    private TextView tv_enter;
    private ImageView img_close;
    private ImageView img_wx_type;
    private ImageView img_ali_type;
    private BuyTypeDialog.OnClickListener listener;
    private PayTypeTipMessage message;

    /**
     * Starts on TYPE_WX, so confirming without touching a row reports 0.
     */
    private int pay_type=TYPE_WX;
    private LinearLayout layout_buy_wx;
    private LinearLayout layout_buy_ali;

    public BuyTypeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BuyTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BuyTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Called from every constructor, so the views and click wiring exist before any setter or show
     * runs; the dialog itself is the click listener for all four clickable views.
     */
    private void init(Context context) {
        View dialogView = View.inflate(context, R.layout.buy_type_dialog, null);
        setView(dialogView);
        tv_movie_name = dialogView.findViewById(R.id.tv_movie_name);
        tv_money = dialogView.findViewById(R.id.tv_money);
        tv_enter = dialogView.findViewById(R.id.tv_enter);
        img_close = dialogView.findViewById(R.id.img_close);
        img_wx_type = dialogView.findViewById(R.id.img_wx_type);
        img_ali_type = dialogView.findViewById(R.id.img_ali_type);
        layout_buy_wx = dialogView.findViewById(R.id.layout_buy_wx);
        layout_buy_ali = dialogView.findViewById(R.id.layout_buy_ali);
        img_close.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
        layout_buy_wx.setOnClickListener(this);
        layout_buy_ali.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close and confirm only notify the listener and do not dismiss the dialog; the two row
        // clicks swap the selected and unselected icons and record the matching type, e.g. tapping
        // the second row sets pay_type to 1.
        switch (v.getId()) {
            case R.id.img_close:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_enter:
                if (listener != null) {
                    listener.enter(pay_type);
                }
                break;
            case R.id.layout_buy_wx:
                img_wx_type.setImageResource(R.drawable.img_vod_buy_select);
                img_ali_type.setImageResource(R.drawable.img_vod_buy_unselect);
                pay_type = TYPE_WX;
                break;
            case R.id.layout_buy_ali:
                img_wx_type.setImageResource(R.drawable.img_vod_buy_unselect);
                img_ali_type.setImageResource(R.drawable.img_vod_buy_select);
                pay_type = TYPE_ALI;
                break;
        }
    }

    public void setOnclickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog's buttons; enter receives TYPE_WX (0) or TYPE_ALI (1).
     */
    public interface OnClickListener {
        void cancel();
        void enter(int pay_type);
    }


    public static class PayTypeTipMessage extends CopyrightTipMessage {
        private String movieName;
        private String price;

        public String getMovieName() {
            return movieName;
        }

        public String getPrice() {
            return price;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }


    /**
     * Changes only the row's visibility; pay_type keeps whatever was last selected.
     */
    public BuyTypeDialog setSupportWxPay(boolean isShow) {
        layout_buy_wx.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }
    public BuyTypeDialog setSupportAliPay(boolean isShow) {
        layout_buy_ali.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * A null message returns without showing. Otherwise the title is the look string followed by
     * the movie name in 《》, and the price text is copied as given.
     */
    public void show(PayTypeTipMessage message) {
        if (message == null) return;
        this.message = message;

        tv_movie_name.setText(String.valueOf(getContext().getResources().getString(R.string.look) + "《" + message.getMovieName() +"》"));

        tv_money.setText(String.valueOf(message.price));
        show();
    }
}
