package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.entity.privatelive.ViewerInfo;
import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 房主移出观众的确认：确定后请求移出该观众。
 */
class RemoveUserDialogListener implements DialogUtils.OnClickListener {
    final PrivateLiveActivity activity;
    final DialogUtils dialog;
    final ViewerInfo viewerInfo;

    RemoveUserDialogListener(PrivateLiveActivity activity, DialogUtils dialog, ViewerInfo viewerInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.viewerInfo = viewerInfo;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void enter() {
        dialog.dismiss();
        activity.mPresenter.removeUser(activity.channelId, viewerInfo.getUser_id());
    }
}
