/*
 * Fills SettingActivity's options list from the accusation config reply. Each entry whose show
 * status is set is mapped to a law config, turned into a row by createLawView and appended to the
 * end of the container. The bottom divider of the row that then ends the list is hidden. A failed
 * request adds nothing.
 */
package cn.belrafen.cinema.activity.setting;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.AccusationResult;
import cn.belrafen.cinema.entity.AccustationConfig;
import cn.belrafen.cinema.network.ObserverCallback;

class AccusationCallback extends ObserverCallback<AccusationResult> {
    final SettingActivity activity;

    AccusationCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onSuccess(AccusationResult accusationResult) {
        for (AccustationConfig config : accusationResult.getContent()) {
            if (config.getShow_status()) {
                View view = activity.createLawView(config.mapToLawConfig());
                activity.optionsContainer.addView(view);
            }
        }
        int childCount = activity.optionsContainer.getChildCount();
        // Looks up the divider inside whichever row now ends the list, so the list ends without a
        // line; a row without that id gives null and is left alone.
        View handlerDivider = activity.optionsContainer.getChildAt(childCount - 1).findViewById(R.id.inc_common_bottom_line);
        if (handlerDivider != null) {
            handlerDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String errMsg) {

    }


}
