package cn.belrafen.cinema.activity.persioncenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the nickname field once the stored nickname is shown: any edit marks the nickname as
 * changed and turns the save button red.
 */
class NicknameWatcher implements TextWatcher {
    final PersonalInformationActivity activity;

    NicknameWatcher(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nicknameHasChanged = true;
        activity.messageHandler.sendEmptyMessage(PersonalInformationActivity.MSG_SET_SAVE_RED);
    }
}
