/*
 * Handles a tap on one resolution option in the reminder dialog. With a network and no option
 * chosen yet, it checks storage, bumps the shared ReminderDialog.rateCount shown in countView,
 * highlights the tapped option, reports the matching rateList entry and schedules
 * ReminderDismissRunnable after 3 seconds. The static rateChosen flag makes later taps do nothing
 * while it stays set.
 */
package cn.belrafen.cinema.view.customdialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.List;

final class RateClickListener implements View.OnClickListener {
    final Context context;
    final TextView countView;
    final LinearLayout rateLayout;
    final ReminderDialog.DialogInterface dialogInterface;
    final List rateList;
    final Handler handler;

    RateClickListener(Context context, TextView countView, LinearLayout rateLayout, ReminderDialog.DialogInterface dialogInterface, List rateList, Handler handler) {
        this.context = context;
        this.countView = countView;
        this.rateLayout = rateLayout;
        this.dialogInterface = dialogInterface;
        this.rateList = rateList;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isConnectNetwork(context)){
            // rateChosen is static, so it guards every RateClickListener at once, not just this
            // option.
            if (!ReminderDialog.rateChosen){
                // A full memory returns before rateChosen is set, so the user can tap again after
                // freeing space.
                if (ReminderDialog.isMemoryFull(context)){
                    ToastUtil.showToast(R.string.memory_not_enough, 2000);
                    return;
                }
                // rateCount is static as well, so it keeps counting across dialogs; e.g. 2 becomes
                // 3 and countView shows 3.
                ReminderDialog.rateCount ++;
                countView.setText(ReminderDialog.rateCount + "");
                countView.setVisibility(View.VISIBLE);
                ReminderDialog.rateChosen = true;
                // The tag must hold an Integer that is both a child position in rateLayout and an
                // index into rateList; every child must be a TextView.
                int index = (Integer) v.getTag();
                // Only the tapped option gets the highlight color; all others are reset to the
                // plain one.
                for (int i = 0; i < rateLayout.getChildCount(); i++) {
                    if (i == index) {
                        TextView txtView = (TextView) rateLayout.getChildAt(i);
                        txtView.setTextColor(context.getResources().getColor(R.color.color_f42c2c));
                    } else {
                        TextView txtView = (TextView) rateLayout.getChildAt(i);
                        txtView.setTextColor(context.getResources().getColor(R.color.color_efefef));
                    }
                }
                if (dialogInterface != null)
                    dialogInterface.OnRateClick((MovieDetailEntity.MovieDownloadEntity) rateList.get(index), false);
                // The runnable gets this listener, keeping its context and views reachable until
                // it runs 3000 ms later.
                handler.postDelayed(new ReminderDismissRunnable(this), 3000);
            }
        }else {
            // Without a network nothing is chosen or counted; any current toast is replaced by the
            // no-network one.
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.text_no_network, 2000);
        }
    }
}
