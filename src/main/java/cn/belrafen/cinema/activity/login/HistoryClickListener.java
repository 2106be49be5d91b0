/*
 * Opens MovieHistoryActivity2 from the detainment category adapter and logs the tap with code H24.
 */
package cn.belrafen.cinema.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class HistoryClickListener implements View.OnClickListener {
    final DetainmentActivity.HomeCategoryAdapter holder;

    HistoryClickListener(DetainmentActivity.HomeCategoryAdapter homeCategoryAdapter) {
        holder = homeCategoryAdapter;
    }

    @Override
    public void onClick(View v) {
        // The empty bundle adds no extras, so the target gets no arguments.
        Bundle bundle = new Bundle();
        holder.mContext.startActivity(new Intent(holder.mContext, MovieHistoryActivity2.class).putExtras(bundle));
        VCLogGlobal.getInstance().setActionLog("H24");
    }
}
