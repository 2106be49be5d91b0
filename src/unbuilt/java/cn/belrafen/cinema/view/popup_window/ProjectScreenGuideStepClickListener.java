package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ProjectScreenGuideStepClickListener implements View.OnClickListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenGuideStepClickListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

	@Override
	public void onClick(View v) {
		// Each tap toggles guideStep between 1 and 2 and swaps the text and animation to match.
		// Step 0 and any other value do nothing. The action log is written only on the forward
		// step.
		switch (popupWindow.guideStep) {
			case 0:
				break;
			case 1:
                popupWindow.guideStep = 2;
                popupWindow.guideTextView.setText(popupWindow.activity.getResources().getString(R.string.exit_project_screen_guide));
                popupWindow.guideForwardAnimator.start();
                VCLogGlobal.getInstance().setActionLog("B7");
				break;
			case 2:
                popupWindow.guideStep = 1;
                popupWindow.guideTextView.setText(popupWindow.activity.getResources().getString(R.string.project_screen_guide));
                popupWindow.guideBackAnimator.start();
				break;
		}
	}
}
