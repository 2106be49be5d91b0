/*
 * Copies the three setting flags from the server response into PersonalCenterSettingActivity. Each
 * raw integer goes into its field, and each checkbox is ticked only when its value is exactly 1; a
 * failure leaves the screen unchanged.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.GetSettingStatus;

class GetSettingStatusCallback extends ObserverCallback<GetSettingStatus> {
    final PersonalCenterSettingActivity activity;

    GetSettingStatusCallback(PersonalCenterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetSettingStatus getSettingStatus) {
        // The raw ints are kept alongside the checkbox states, so a value of 2, for example, is
        // stored but still shows as unchecked.
        activity.collectionSelected = getSettingStatus.getContent().getCollection_status();
        activity.historySelected = getSettingStatus.getContent().getHistory_status();
        activity.likeSelected = getSettingStatus.getContent().getLike_status();

        activity.cbCollect.setChecked(getSettingStatus.getContent().getCollection_status() == 1);
        activity.cbHistory.setChecked(getSettingStatus.getContent().getHistory_status() == 1);
        activity.cbLike.setChecked(getSettingStatus.getContent().getLike_status() == 1);
    }

    @Override
    public void onFailed(String errorInfo) {

    }
}
