/*
 * Sits between the view and the model. The view calls the PersonalInformationPresenter methods,
 * and each one hands the request to the model with this same object as the listener. Every
 * listener callback forwards its argument unchanged to the matching view method. The presenter
 * creates its own model, keeps the view reference for its whole life, and adds no logic or state
 * of its own.
 */
package cn.belrafen.cinema.activity.persioncenter.presenter;

import cn.belrafen.cinema.activity.persioncenter.mode.OnPersonalInformationListener;
import cn.belrafen.cinema.activity.persioncenter.mode.PersonalInformatiionMode;
import cn.belrafen.cinema.activity.persioncenter.mode.PersonalInformationModeImpl;
import cn.belrafen.cinema.activity.persioncenter.view.PersonalInformationView;
import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;

import okhttp3.RequestBody;

/**
 * 个人信息模块：业务处理
 */

public class PersonalInformationPresenterImpl implements PersonalInformationPresenter, OnPersonalInformationListener {

    /**
     * Always a PersonalInformationModeImpl built in the constructor, since there is no way to
     * supply another.
     */
    private PersonalInformatiionMode mode;
    /**
     * Target of every callback. A null view here would fail on the first result.
     */
    private PersonalInformationView personalInformationView;
    /**
     * 构造方法
     *
     * @param personalInformationView
     */
    public PersonalInformationPresenterImpl(PersonalInformationView personalInformationView) {
        mode = new PersonalInformationModeImpl();
        this.personalInformationView = personalInformationView;
    }

    /**
     * 更新个人头像
     *
     * @param file
     */
    @Override
    public void UpdatePersonalHeadImage(RequestBody file) {
        // Passing this routes the result back to updatePersonalHeadImage or onPersonalHeadFailure
        // below.
        mode.UpdatePersonalHeadImage(file, this);
    }

    /**
     * 更新个人信息
     *
     * @param userInfoUpdate
     */
    @Override
    public void UpdatePersonalInformation(UserInfoUpdate userInfoUpdate) {
        mode.UpdatePersonalInformation(userInfoUpdate, this);
    }

    /**
     * 获取已添加的装扮
     */
    @Override
    public void getWidgetList() {
        mode.getWidgetList(this);
    }

    @Override
    public void onGetWidgetListSuccess(WidgetListResult result) {
        personalInformationView.onGetWidgetListSuccess(result);
    }

    /**
     * 更新个人头像失败
     *
     * @param messsage
     */
    @Override
    public void onPersonalHeadFailure(String messsage) {
        personalInformationView.updatePersonalHeadFailed(messsage);
    }

    /***
     * 更新个人信息失败
     *
     * @param messsage
     */
    @Override
    public void onPersonalInformationFailure(String messsage) {
        // This also receives widget-list and use/remove failures, because the model routes them
        // here, so the view gets them through updatePersonalInformationFailed.
        personalInformationView.updatePersonalInformationFailed(messsage);
    }

    @Override
    public void onUseOrCancel(AddOrCancleWidgetResult result) {
        personalInformationView.onUseOrCancel(result);
    }

    /**
     * 更新个人头像成功
     *
     * @param result
     */
    @Override
    public void updatePersonalHeadImage(ResponseEntity result) {
        // The lower-case listener method maps to the capitalised view method of the same name.
        personalInformationView.UpdatePersonalHeadImage(result);
    }

    /**
     * 更新个人信息成功
     *
     * @param personalInformationEntity
     */
    @Override
    public void updatePersonalInformationSuccess(ResponseEntity personalInformationEntity) {
        personalInformationView.UpdatePersonalInformation(personalInformationEntity);
    }

    /**
     * 使用、取消装扮
     *
     * @param type             1标识使用 其他表示卸载
     * @param widgetListEntity 装扮对象
     */
    @Override
    public void useOrCancel(int type, WidgetListEntity widgetListEntity) {
        // A null widget makes the model return early, so neither onUseOrCancel nor a failure
        // reaches the view.
        mode.useOrCancel(type, widgetListEntity, this);
    }

}
