/*
 * Reacts to the mute checkbox by keeping three pieces of state in step: the global voice flag, the
 * page's isMuted field and the media player volume.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.view.CheckBoxBelrafen;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class MuteStatusListener implements CheckBoxBelrafen.OnStatusChangeListener {

    final FragmentHomePage page;


    MuteStatusListener(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void onStatusChange(boolean isSelect) {
        if (isSelect) {
            // Selected means muted: both channels go to 0.0 and the user-cancelled-mute flag is
            // cleared.
            PumpkinGlobal.isUserCancelMuteModel = false;
            PkLog.d("nihao","设置静音:");
            PumpkinGlobal.getInstance().setVoice(true);
            page.isMuted = true;
            PumpkinMediaManager.instance().setVoice(0.0F,0.0F);
        } else {
            PumpkinGlobal.getInstance().setVoice(false);
            PkLog.d("nihao","取消静音");
            // Unselecting records that the user cancelled mute and sets both channels back to
            // 50.0.
            PumpkinGlobal.isUserCancelMuteModel = true;
            page.isMuted = false;
            PumpkinMediaManager.instance().setVoice(50.0F,50.0F);
        }
    }
}
