/*
 * Handles the server reply to a teenager-password check. A true status asks the page's listener,
 * if set, to leave teenager mode. A false status or a failed request clears the typed digits so
 * the user can retype, and shows a toast.
 */
package cn.belrafen.cinema.view.teenager;

import cn.belrafen.cinema.entity.teenager.VerifyTeenagerPwdEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

class VerifyPwdCallback extends ObserverCallback<VerifyTeenagerPwdEntity> {
    final TeenagerPwdController presenter;
    VerifyPwdCallback(TeenagerPwdController presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(VerifyTeenagerPwdEntity mVerifyEntity) {
        if(mVerifyEntity.getContent().isStatus()){
            if(presenter.view.listener!=null){
                presenter.view.listener.exitTeenagerModel();
            }
        }else{
            // Clearing fires the watcher with zero characters, so no new check is sent until four
            // digits are typed again.
            presenter.view.pwdView.clearText();
            ToastUtil.showToast("密码校验失败，请重新输入",0);
        }
    }

    @Override
    public void onFailed(String message) {
        presenter.view.pwdView.clearText();
        ToastUtil.showToast(message,0);

    }
}
