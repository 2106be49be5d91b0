/*
 * Dialog that tells the user what watching a title costs in pumpkin seeds and offers pay, cancel
 * and confirm actions. show picks between two contents from message.canPlay: with permission it
 * shows the validity period and the current and required seed counts, without it the required
 * count and a prompt to get seeds. The message's pay text sets the secondary button's label and
 * the supportPay flag, which then decides both whether the close icon is shown and whether that
 * button calls pay or cancel.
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
import cn.belrafen.cinema.pumpkinplayer.entity.CopyrightTipMessage;

public class CopyrightTipDialog extends AlertDialog implements View.OnClickListener {
    private ImageView img_close;
    private TextView tv_movie_name;
    private TextView tv_yxq;
    private TextView tv_pumpkin_seed_num;
    private TextView tv_cancel;
    private TextView tv_enter;
    private OnClickListener listener;
    private MovieCopyrightTipMessage message;
    /**
     * True when the secondary button carries a pay text instead of the cancel string; set only in
     * setPayText.
     */
    private boolean supportPay;

    public CopyrightTipDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CopyrightTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CopyrightTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Builds result + count + '，' + blank + needCount + pumpkinSeed and tints both numbers red.
     * The +1 in the second span skips the one-character comma; e.g. with a four-character result,
     * count "30", a three-character blank and needCount "5", the spans are [4,6) and [10,11). An
     * empty count yields null.
     */
    private SpannableString createPumpkinCountAll(String count,String needCount) {
        if (TextUtils.isEmpty(count)) return null;
        String result = getContext().getResources().getString(R.string.result_pumpkin_seed);
        String blank = getContext().getResources().getString(R.string.will_reduce);
        String pumpkinSeed = getContext().getResources().getString(R.string.pumpkin_seed);
        String text = result + count+"，"+blank+needCount+pumpkinSeed;
        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, result.length(), result.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null),
                result.length() + count.length() + 1 + blank.length(),
                result.length() + count.length() + 1 + blank.length() + needCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds need_pumpkin + count + pumpkin_get, tinting from the end of the first label for
     * count.length characters.
     */
    private SpannableString createPumpkinNeed(String count) {
        String result = getContext().getResources().getString(R.string.need_pumpkin);
        String pumpkinGet = getContext().getResources().getString(R.string.pumpkin_get);
        String text = result + count + pumpkinGet;
        ColorStateList colorStateList = ColorStateList.valueOf(0xfff42c2c);
        SpannableString spannableString = new SpannableString(text);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(null, 0, 0, colorStateList, null);
        spannableString.setSpan(textSpan, result.length(), result.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Runs from every constructor, so the views exist before show or setPayText touches them.
     */
    private void init(Context context) {
        View dialogView = View.inflate(context, R.layout.pumpkin_vod_dialog, null);
        setView(dialogView);

        img_close = dialogView.findViewById(R.id.img_close);
        tv_movie_name = dialogView.findViewById(R.id.tv_movie_name);
        tv_yxq = dialogView.findViewById(R.id.tv_yxq);
        tv_pumpkin_seed_num = dialogView.findViewById(R.id.tv_pumpkin_seed_num);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        tv_enter = dialogView.findViewById(R.id.tv_enter);

        tv_cancel.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * An empty text leaves both the label and supportPay as they were. Any text other than the
     * cancel string turns pay mode on, e.g. a price label makes the button call pay, while the
     * cancel string itself makes it call cancel.
     */
    private void setPayText(String payText) {
        if (TextUtils.isEmpty(payText)) return;
        if (tv_cancel != null) {
            tv_cancel.setText(String.valueOf(payText));
            supportPay = !payText.equals(getContext().getString(R.string.cancel));
        }
    }

    public boolean canPlay() {
        return message != null && message.canPlay();//（有播放权限）
    }

    @Override
    public void onClick(View v) {
        // The close icon always cancels, the secondary button depends on supportPay, and confirm
        // always calls enter; none of the branches dismisses the dialog itself.
        switch (v.getId()) {
            case R.id.img_close:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    if (supportPay) {
                        listener.pay();
                    } else {
                        listener.cancel();
                    }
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
        void pay();
        void enter();
    }

    public static class MovieCopyrightTipMessage extends CopyrightTipMessage {
        private String movieName;
        private String canPlayTime;
        private String payText;

        public String getCanPlayTime() {
            return canPlayTime;
        }

        public String getMovieName() {
            return movieName;
        }

        @Override
        public String getPayText() {
            return payText;
        }

        public void setCanPlayTime(String canPlayTime) {
            this.canPlayTime = canPlayTime;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public void setPayText(String payText) {
            this.payText = payText;
        }
    }

    /**
     * The message is stored first so canPlay reflects it. Without a pay text the cancel string is
     * passed, which resets supportPay to false; setPayText must run before the close icon's
     * visibility is set, since that reads the updated flag.
     */
    public void show(MovieCopyrightTipMessage message) {
        if (message == null) return;
        this.message = message;
        if (!TextUtils.isEmpty(message.getPayText())) {
            setPayText(message.getPayText());
        } else {
            setPayText(getContext().getString(R.string.cancel));
        }
        img_close.setVisibility(supportPay? View.VISIBLE : View.GONE);

        tv_movie_name.setText(String.valueOf(getContext().getResources().getString(R.string.look) + "《" + message.getMovieName() +"》"));
        // The confirm label also switches, to a watch label when allowed and a get-seeds label
        // when not, while the listener receives enter in both cases.
        if (message.canPlay()) {//（有播放权限）
            tv_enter.setText(getContext().getResources().getString(R.string.pumpkin_dot_vod));
            tv_yxq.setText(String.valueOf(getContext().getResources().getString(R.string.look_yxq) + message.getCanPlayTime()));
            // Counts become text through String.valueOf, so they are never empty and the builder
            // does not return null here.
            tv_pumpkin_seed_num.setText(createPumpkinCountAll(String.valueOf(message.getPumpkinCount()),String.valueOf(message.getPumpkinNeedCount())));
        } else {//（无播放权限）
            tv_enter.setText(getContext().getResources().getString(R.string.get_pumpkin));
            tv_yxq.setText(createPumpkinNeed(String.valueOf(message.getPumpkinNeedCount())));
            tv_pumpkin_seed_num.setText(getContext().getResources().getString(R.string.please_get_pumpkin));
        }
        show();
    }
}
