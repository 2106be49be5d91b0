package cn.belrafen.cinema.activity.videoplay;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class NewPlayerNetworkClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("B54");
        // The action code is logged even when offline; without a connection only a 2-second toast
        // appears and no view is changed.
        if (!NetworkUtil.isConnectNetwork(player)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        player.smallVideoTipView.setText("");
        player.smallVideoTipView.setTextColor(ContextCompat.getColor(player, R.color.color_efefef));
        // The cast assumes the tip view sits in a RelativeLayout; the margin is 7dp converted to
        // pixels, and setLayoutParams applies the changed rule and margin.
        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) player.smallVideoTipView.getLayoutParams();
        paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsTitle.leftMargin = AppUtil.dp2px(player, 7.0f);
        player.smallVideoTipView.setLayoutParams(paramsTitle);
        player.copyrightVodTipLayout.hide();

        player.initPlayback(false);
    }

    NewPlayerNetworkClickListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
