/*
 * Opens MovieCollectActivity from the detainment category adapter and logs the tap with code H23.
 */
package cn.belrafen.cinema.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class CollectClickListener implements View.OnClickListener {
    final DetainmentActivity.HomeCategoryAdapter holder;


    CollectClickListener(DetainmentActivity.HomeCategoryAdapter homeCategoryAdapter) {
        holder = homeCategoryAdapter;
    }

    @Override
    public void onClick(View v) {
        // The bundle is empty, so the intent carries no extras, in the same way as
        // HistoryClickListener.
        Bundle bundle = new Bundle();
        holder.mContext.startActivity(new Intent(holder.mContext, MovieCollectActivity.class).putExtras(bundle));
        VCLogGlobal.getInstance().setActionLog("H23");
    }
}
