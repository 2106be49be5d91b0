package cn.belrafen.cinema.view.teenager;

import cn.belrafen.cinema.entity.teenager.UpdateTeenagerPwdEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Takes each finished four-digit entry of TeenagerPasswordLayout and acts on the current step:
 * INPUT_PWD verifies the password (VerifyPwdCallback leaves teenager mode), SETTING_PWD and
 * REINTPUT_PWD set a new one (SetPwdCallback), INPUT_OLD_PWD, INPUT_NEW_PWD and
 * INPUT_NEW_PWD_AGAIN change it; the server checks the old password with the change.
 */
class TeenagerPwdController implements TeenagerPwdView.OnInputFinishListener {
    final TeenagerPasswordLayout view;
    private String oldPwd = "";

    TeenagerPwdController(TeenagerPasswordLayout view) {
        this.view = view;
    }

    @Override
    public void onfinish(String password) {
        switch (view.model) {
            case TeenagerPasswordLayout.INPUT_PWD:
                RequestManager.verifyTeenagerPwd(password, new VerifyPwdCallback(this));
                break;
            case TeenagerPasswordLayout.SETTING_PWD:
                view.inputPwd = password;
                view.delayShowNext(TeenagerPasswordLayout.REINTPUT_PWD);
                break;
            case TeenagerPasswordLayout.REINTPUT_PWD:
                view.confirmPwd = password;
                if (view.inputPwd.equals(view.confirmPwd)) {
                    RequestManager.addTeenagerPwd(password, new SetPwdCallback(this));
                } else {
                    view.showPwdMismatch();
                }
                break;
            case TeenagerPasswordLayout.INPUT_OLD_PWD:
                oldPwd = password;
                view.delayShowNext(TeenagerPasswordLayout.INPUT_NEW_PWD);
                break;
            case TeenagerPasswordLayout.INPUT_NEW_PWD:
                view.inputPwd = password;
                view.delayShowNext(TeenagerPasswordLayout.INPUT_NEW_PWD_AGAIN);
                break;
            case TeenagerPasswordLayout.INPUT_NEW_PWD_AGAIN:
                view.confirmPwd = password;
                if (view.inputPwd.equals(view.confirmPwd)) {
                    RequestManager.updateTeenagerPwd(oldPwd, password, new ObserverCallback<UpdateTeenagerPwdEntity>() {
                        @Override
                        public void onSuccess(UpdateTeenagerPwdEntity value) {
                            view.setModel(TeenagerPasswordLayout.INPUT_PWD);
                        }

                        @Override
                        public void onFailed(String message) {
                            ToastUtil.showToast(message, 0);
                            view.setModel(TeenagerPasswordLayout.INPUT_OLD_PWD);
                        }
                    });
                } else {
                    view.showPwdMismatch();
                }
                break;
        }
    }
}
