/*
 * Click listener bound to PersonalCenterSettingActivity whose onClick has an empty body, so clicks
 * routed through it change nothing.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

class PersonalCenterClickListener implements View.OnClickListener{
    final PersonalCenterSettingActivity activity;

    PersonalCenterClickListener(PersonalCenterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
