/*
 * Shows an alert dialog for an exchange in a hall: the movie name, how much the user holds and how
 * much the exchange is expected to use. Every constructor runs init, which keeps the views and
 * sets this dialog as the click listener before setView, so the setters work right after
 * construction. Callers fill the texts, pass both ids, the balance flag and a listener. onClick
 * logs the choice with both ids, and only the confirm button reaches the listener.
 */
package cn.belrafen.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.HallNeedPumpkinSeed;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 影厅中兑换点播提醒弹窗
 */
public class RemindExchangeForHallDialog extends AlertDialog implements View.OnClickListener {

    private String channelId;
    private String movieId;
    private TextView tv_hall_vod_exchange_title;
    private TextView tv_hall_vod_all_have_result;
    private TextView tv_hall_vod_estimated_expend_result;
    private TextView tv_confirm_vod;
    private ImageView iv_hall_vod_exchange_back;
    /**
     * Defaults to true, so if setHaveEnoughVod is never called the listener receives true.
     */
    private boolean isHaveEnoughVod = true;
    private ExchangeDialogListener exchangeDialogListener;

    public RemindExchangeForHallDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RemindExchangeForHallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RemindExchangeForHallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.pumpkin_vod_exchange_for_hall_dialog, null);
        tv_hall_vod_exchange_title = (TextView) view.findViewById(R.id.tv_hall_vod_exchange_title);
        tv_hall_vod_all_have_result = (TextView) view.findViewById(R.id.tv_hall_vod_all_have_result);
        tv_hall_vod_estimated_expend_result = (TextView) view.findViewById(R.id.tv_hall_vod_estimated_expend_result);
        tv_confirm_vod = (TextView) view.findViewById(R.id.tv_confirm_vod);
        iv_hall_vod_exchange_back = (ImageView) view.findViewById(R.id.iv_hall_vod_exchange_back);
        tv_confirm_vod.setOnClickListener(this);
        iv_hall_vod_exchange_back.setOnClickListener(this);
        setView(view);
    }

    public void setHaveEnoughVod(boolean haveEnoughVod) {
        this.isHaveEnoughVod = haveEnoughVod;
    }

    public void setConfirmName(String s) {
        // init sets this view in every constructor, so the text is applied whenever this runs
        // after construction.
        if (this.tv_confirm_vod != null) {
            this.tv_confirm_vod.setText(s);
        }
    }

    public void setData(HallNeedPumpkinSeed seed, String movie_name) {
        // A missing view, a null seed or null content leaves all three texts unchanged, never
        // partly filled.
        if (tv_hall_vod_exchange_title != null
                && tv_hall_vod_all_have_result != null
                && tv_hall_vod_estimated_expend_result != null
                && seed != null
                && seed.getContent() != null) {
            // The name is wrapped in 《》 marks, and a null name shows as "null" inside them.
            tv_hall_vod_exchange_title.setText("《" + movie_name + "》");
            // Possess and consume go through String.valueOf, so they show as bare numbers with no
            // unit or formatting.
            tv_hall_vod_all_have_result.setText(String.valueOf(seed.getContent().getPossess()));
            tv_hall_vod_estimated_expend_result.setText(String.valueOf(seed.getContent().getConsume()));
        }
    }

    /**
     * Gives the same display as the overload above, for callers already holding the content bean;
     * here no content check is needed.
     */
    public void setData(HallNeedPumpkinSeed.ContentBean seed, String movie_name) {
        if (tv_hall_vod_exchange_title != null
                && tv_hall_vod_all_have_result != null
                && tv_hall_vod_estimated_expend_result != null
                && seed != null) {
            tv_hall_vod_exchange_title.setText("《" + movie_name + "》");
            tv_hall_vod_all_have_result.setText(String.valueOf(seed.getPossess()));
            tv_hall_vod_estimated_expend_result.setText(String.valueOf(seed.getConsume()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hall_vod_exchange_back:
                // Maps an empty channel id to null, so an empty id and an unset one both log as
                // the text "null"; movieId gets no such step.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = null;
                }
                VCLogGlobal.getInstance().setActionLog("FYY98|" + channelId + "|" + movieId);
                // Only the close button dismisses; the confirm branch leaves the dialog open.
                dismiss();
                break;

            case R.id.tv_confirm_vod:
                // 确定按钮
                if (TextUtils.isEmpty(channelId)) {
                    channelId = null;
                }
                VCLogGlobal.getInstance().setActionLog("FYY99|" + channelId + "|" + movieId);
                if (exchangeDialogListener != null) {
                    // Passes the current flag from setHaveEnoughVod. With no listener set, confirm
                    // only writes the log entry.
                    exchangeDialogListener.clickConfirmVod(isHaveEnoughVod);
                }
                break;
        }
    }

    /**
     * Confirm clicks arrive here with only the balance flag, not the ids or the counts.
     */
    public interface ExchangeDialogListener {
        void clickConfirmVod(boolean isHaveEnoughVod);
    }

    public void setExchangeDialogListener(ExchangeDialogListener exchangeDialogListener) {
        this.exchangeDialogListener = exchangeDialogListener;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
