/*
 * Handles the two buttons of the black-list popup in a chat. Cancel only records an action log.
 * Confirm chooses the black-list change from the string resource id it was built with and passes
 * it to the activity.
 */
package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.AddBlackListPopupWindow;

class BlackListClickListener implements AddBlackListPopupWindow.OnItemClickListener {
    final ChatActivity activity;
    
    final int actionResId;
    
    BlackListClickListener(ChatActivity activity, int actionResId) {
        this.activity = activity;
        this.actionResId = actionResId;
    }
    
    @Override
    public void onCancleClick() {
        VCLogGlobal.getInstance().setActionLog("LT4");
    }
    
    @Override
    public void onConfirmClick() {
        // Only the add and remove resource ids do anything; with any other id, confirm changes
        // nothing and logs nothing.
        switch (actionResId) {
            case R.string.add_black_list:
                activity.changeBlackList("1");
                VCLogGlobal.getInstance().setActionLog("LT3");
                break;
            case R.string.remove_black_list:
                activity.changeBlackList("2");
                VCLogGlobal.getInstance().setActionLog("LT5");
                break;
        }
    }
}
