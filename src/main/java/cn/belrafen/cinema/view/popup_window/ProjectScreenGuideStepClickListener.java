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
		// Each tap toggles the state between shown (1) and guide (2) and swaps the text and
		// animation to match. Idle (0) and any other value do nothing. The action log is written only on the forward
		// step.
		switch (popupWindow.state) {
			case 0:
				break;
			case 1:
                popupWindow.state = 2;
                popupWindow.guideText.setText(popupWindow.activity.getResources().getString(R.string.exit_project_screen_guide));
                popupWindow.slideInAnim.start();
                VCLogGlobal.getInstance().setActionLog("B7");
				break;
			case 2:
                popupWindow.state = 1;
                popupWindow.guideText.setText(popupWindow.activity.getResources().getString(R.string.project_screen_guide));
                popupWindow.slideBackAnim.start();
				break;
		}
	}
}
