/*
 * Receives the outcome of each personal-information request from the presenter, with one success
 * or failure method per action.
 */
package cn.belrafen.cinema.activity.persioncenter.view;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;

/**
 * 个人信息模块view层的接口类
 */
public interface PersonalInformationView {
    void UpdatePersonalHeadImage(ResponseEntity result);

    void updatePersonalHeadFailed(String message);

    void UpdatePersonalInformation(ResponseEntity personalInformationEntity);

    /**
     * Also receives widget-list and use/remove failures, which share this path.
     */
    void updatePersonalInformationFailed(String message);

    void onGetWidgetListSuccess(WidgetListResult result);

    void onUseOrCancel(AddOrCancleWidgetResult result);
}
