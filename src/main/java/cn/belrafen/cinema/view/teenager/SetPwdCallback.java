/*
 * Handles the server reply to setting a teenager-mode password, reaching the page through
 * presenter.view. A true status tells the page's listener to enter teenager mode. A false status
 * shows a toast and sends the page back to the confirm step. A failed request clears the typed
 * digits and shows the returned message.
 */
package cn.belrafen.cinema.view.teenager;

import cn.belrafen.cinema.entity.teenager.AddTeenagerPwdEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SetPwdCallback extends ObserverCallback<AddTeenagerPwdEntity> {
    final TeenagerPwdController presenter;
    SetPwdCallback(TeenagerPwdController presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(AddTeenagerPwdEntity mAddEntity) {
        PkLog.i("teenager_tag","---set pwd result--->"+ mAddEntity.getContent().isStatus());
        if(mAddEntity.getContent().isStatus()){
            presenter.view.listener.goTeenagerModel();
        }else{
            ToastUtil.showToast("设置密码失败",0);
            // Going through setModel also clears the typed digits and keeps inputPwd, so only the
            // confirmation has to be typed again.
            presenter.view.setModel(TeenagerPasswordLayout.REINTPUT_PWD);  //设置失败时，强制输入二次密码
        }
    }

    @Override
    public void onFailed(String message) {
        // The step does not change, so the user retypes into the same empty boxes.
        presenter.view.pwdView.clearText();
        ToastUtil.showToast(message,0);

    }
}
