/*
 * Confirmation dialog for buying a single title with money: show fills the title, the validity
 * period and a price line whose amount is tinted red, then displays the dialog. Button presses go
 * to the listener set with setOnclickListener, and the message passed to show is kept so canPlay
 * can report its permission afterwards. A message whose money is zero is rejected before any view
 * changes.
 */
package cn.belrafen.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightPayVodTipMessage;
import cn.belrafen.cinema.utils.ToastUtil;

import java.text.DecimalFormat;

public class CopyrightPayVodTipDialog extends AlertDialog implements View.OnClickListener {
    private ImageView img_close;
    private TextView tv_movie_name;
    private TextView tv_yxq;
    private TextView tv_pumpkin_seed_num;
    private TextView tv_cancel;
    private TextView tv_enter;
    private OnClickListener listener;
    private MovieCopyrightTipMessage message;

    public CopyrightPayVodTipDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CopyrightPayVodTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CopyrightPayVodTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Builds the pay_movie_price label followed by the price and tints the part that starts right
     * after the label; an empty price yields null, which leaves the TextView with no text.
     */
    private SpannableString createRedPrice(String price) {
        if (TextUtils.isEmpty(price)) return null;
        String result = getContext().getResources().getString(R.string.pay_movie_price);
        // Opaque ARGB red, the same highlight value used by the other tip views here.
        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString(result + price);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, result.length(), result.length() + price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void init(Context context) {
        View dialogView = View.inflate(context, R.layout.pumpkin_vod_dialog, null);
        setView(dialogView);

        img_close = dialogView.findViewById(R.id.img_close);
        tv_movie_name = dialogView.findViewById(R.id.tv_movie_name);
        tv_yxq = dialogView.findViewById(R.id.tv_yxq);
        tv_pumpkin_seed_num = dialogView.findViewById(R.id.tv_pumpkin_seed_num);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        tv_enter = dialogView.findViewById(R.id.tv_enter);

        img_close.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
    }

    /**
     * False until show has accepted a message, since message stays null before that.
     */
    public boolean canPlay() {
        return message != null && message.canPlay();//（有播放权限）
    }

    @Override
    public void onClick(View v) {
        // Both close and cancel map to listener.cancel; no branch dismisses the dialog, so closing
        // is left to the listener.
        switch (v.getId()) {
            case R.id.img_close:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_enter:
                if (listener != null) {
                    listener.enter();
                }
                break;
            default:
                break;
        }
    }

    public void setOnclickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void cancel();
        void enter();
    }

    public static class MovieCopyrightTipMessage extends CopyrightPayVodTipMessage {
        private String movieName;
        private String canPlayTime;

        public String getCanPlayTime() {
            return canPlayTime;
        }

        public String getMovieName() {
            return movieName;
        }

        public void setCanPlayTime(String canPlayTime) {
            this.canPlayTime = canPlayTime;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }
    }

    /**
     * Returns without showing on null, and on a money value of zero it shows an error toast and
     * returns before storing the message, so canPlay keeps reflecting the previous message.
     */
    public void show(MovieCopyrightTipMessage message) {
        if (message == null) return;
        if (message.getMoney() == 0) {
            ToastUtil.showToast("价格错误",2000);
            return;
        }
        this.message = message;

        tv_enter.setText(R.string.enter);
        // The title reads the look string plus the name in 《》, and the validity line appends
        // getCanPlayTime to the look_yxq label.
        tv_movie_name.setText(String.valueOf(getContext().getResources().getString(R.string.look) + "《" + message.getMovieName() +"》"));
        tv_yxq.setText(String.valueOf(getContext().getResources().getString(R.string.look_yxq) + message.getCanPlayTime()));

        DecimalFormat df = new DecimalFormat("0.00");
        // The amount shown comes from getMoneyDesc as text, not from getMoney.
        tv_pumpkin_seed_num.setText(createRedPrice(String.valueOf(message.getMoneyDesc())));
        show();
    }
}
