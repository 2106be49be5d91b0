package cn.belrafen.cinema.activity.main;

import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListResult;
import com.belrafen.vcmessage.lib_message.listener.DisposeDataListener;

/**
 * Shows the reminder count on the self tab's badge; a failed request leaves the badge as it is.
 */
class RemindNavigationListCallback implements DisposeDataListener {
    private final MainActivity activity;

    RemindNavigationListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        GetRemindNavigationListResult navigationList = (GetRemindNavigationListResult) result;
        if (navigationList == null || navigationList.content == null || activity.bottomMenu == null) {
            return;
        }
        activity.bottomMenu.setRedMineDotVisibility(navigationList.content.total_num);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
    }

    @Override
    public void onFailure(String message) {
    }
}
