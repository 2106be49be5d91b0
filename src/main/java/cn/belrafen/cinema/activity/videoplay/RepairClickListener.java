/*
 * Click handler that leaves the player for PlayRepairActivity, passing the current play URL and
 * the default chip rate, then finishes the player activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;
import android.view.View;

import cn.welrafen.service.ChipRateManager;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.setting.PlayRepairActivity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class RepairClickListener implements View.OnClickListener {
	final HorizontalActivityNewPlayer activity;

	RepairClickListener(HorizontalActivityNewPlayer horizontalActivity) {
		this.activity = horizontalActivity;
	}

	@Override
	public void onClick(View v) {
		// Without a current data source or URL there is nothing to pass, so a retry toast is shown
		// for 2000 ms and the player stays open.
		if (PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource == null ||
				PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.getCurrentUrl() == null) {
			ToastUtil.showToast(R.string.text_wrong_exit_and_retry, 2000);
			return;
		}
		if (activity.cartonTipView != null && activity.cartonTipView.getVisibility() == View.VISIBLE) {
			activity.cartonTipView.setVisibility(View.GONE);
		}
		// The extras carry the URL as a string, the default rate from a new ChipRateManager and
		// the page code X25. The ND2 action log is set before the new activity starts and this one
		// finishes.
		Intent intent = new Intent(activity, PlayRepairActivity.class);
		intent.putExtra("playUrl", PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.getCurrentUrl().toString());
		intent.putExtra("definition", new ChipRateManager().getDefaultChipRate());
		intent.putExtra("FROM_PAGE_CODE", "X25");
		VCLogGlobal.getInstance().setActionLog("ND2");
		activity.startActivity(intent);
		activity.finish();
	}
}
