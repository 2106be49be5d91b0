/*
 * Turns each personal-information action into one RequestManager call and passes the outcome to
 * the OnPersonalInformationListener supplied with that call, so it keeps no state between calls.
 * Profile and avatar updates pass the server response through untouched. The widget list is first
 * reshaped by convertWidgetListResult. Using or removing a widget also rewrites the cached
 * logged-in user and sends a report before the listener hears back. Failures of the profile
 * update, the widget list and the use/remove call all arrive through onPersonalInformationFailure,
 * while avatar failures have their own callback.
 */
package cn.belrafen.cinema.activity.persioncenter.mode;

import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetMineResEntity;
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListEntity;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 个人信息模块
 */

public class PersonalInformationModeImpl implements PersonalInformatiionMode {

    /**
     * 修改用户信息
     *
     * @param userInfoUpdate
     * @param onPersonalInformationListener
     */
    @Override
    public void UpdatePersonalInformation(UserInfoUpdate userInfoUpdate, final OnPersonalInformationListener onPersonalInformationListener) {
        // One listener method fires per outcome: the failure message, or the raw ResponseEntity
        // with no inspection of its content here.
        RequestManager.update_user(userInfoUpdate, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String message) {
                onPersonalInformationListener.onPersonalInformationFailure(message);
            }

            @Override
            public void onSuccess(ResponseEntity personalInformationEntity) {
                onPersonalInformationListener.updatePersonalInformationSuccess(personalInformationEntity);
            }
        });

    }

    /**
     * 修改用户头像
     *
     * @param file
     */
    @Override
    public void UpdatePersonalHeadImage(RequestBody file, final OnPersonalInformationListener onPersonalInformationListener) {
        // Avatar failures go to onPersonalHeadFailure, which keeps them apart from the
        // profile-update failure path.
        RequestManager.update_photo(file, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onFailed(String message) {
                onPersonalInformationListener.onPersonalHeadFailure(message);
            }

            @Override
            public void onSuccess(ResponseEntity personalInformationEntity) {
                onPersonalInformationListener.updatePersonalHeadImage(personalInformationEntity);
            }
        });
    }

    /**
     * 获取已添加的装扮
     *
     * @param onPersonalInformationListener
     */
    @Override
    public void getWidgetList(OnPersonalInformationListener onPersonalInformationListener) {
        final OnPersonalInformationListener personalInformationListener = onPersonalInformationListener;
        RequestManager.get_widget_mine_list(new ObserverCallback<PersonWidgetMineResEntity>() {
            @Override
            public void onFailed(String message) {
                // A failed list fetch reports through the profile-update failure callback, so the
                // listener cannot tell the two apart by method.
                personalInformationListener.onPersonalInformationFailure(message);
            }

            @Override
            public void onSuccess(PersonWidgetMineResEntity personWidgetResEntity) {
                // The server entity is converted before delivery, so the listener only ever sees
                // WidgetListEntity items.
                WidgetListResult widgetListResult = convertWidgetListResult(personWidgetResEntity);
                personalInformationListener.onGetWidgetListSuccess(widgetListResult);
            }
        });
    }

    /**
     * 使用 or 卸载某个装扮
     *
     * @param type
     * @param widgetListEntity
     * @param onPersonalInformationListener
     */
    @Override
    public void useOrCancel(final int type, final WidgetListEntity widgetListEntity,
                            final OnPersonalInformationListener onPersonalInformationListener) {

        // With no widget there is no widget id to send, so the method returns without a request
        // and without calling the listener at all.
        if (widgetListEntity == null) {
            return;
        }

        RequestManager.use_or_cancel(type, widgetListEntity.widgetId, new ObserverCallback<AddOrCancleWidgetResult>() {

            @Override
            public void onSuccess(AddOrCancleWidgetResult addOrCancleWidgetResult) {
                // Local state changes only when the result's content equals 1. Any other value
                // leaves the cached user untouched, but the result is still passed on below.
                if (addOrCancleWidgetResult.content == 1) {
                    UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    if (null != userInfo) {
                        // Type 1 copies this widget's id and url onto the cached user. Any other
                        // type clears both.
                        if (type == 1) {
                            userInfo.widgetId = widgetListEntity.widgetId;
                            userInfo.widgetUrl = widgetListEntity.widgetUrl;
                        } else {
                            userInfo.widgetId = null;
                            userInfo.widgetUrl = null;
                        }
                        // The report flag is reduced to 1 for use and 0 for anything else, so a
                        // type of 2 is logged as 0. No report is sent when no user is cached.
                        CommonReportRepository.reportWarePersonWidget((type == 1 ? 1 : 0), widgetListEntity.widgetId, widgetListEntity.widgetName, "person_edit_page");
                    }
                }
                // The listener is called after the cached user is updated, so a listener reading
                // LoginUserManager sees the new widget.
                onPersonalInformationListener.onUseOrCancel(addOrCancleWidgetResult);
            }

            @Override
            public void onFailed(String message) {
                onPersonalInformationListener.onPersonalInformationFailure(message);
            }
        });
    }

    /**
     * Builds a list-shaped result from the server's owned-widget response. A null response or null
     * content gives an empty list rather than null.
     */
    private WidgetListResult convertWidgetListResult(PersonWidgetMineResEntity personWidgetResEntity) {
        List<WidgetListEntity> list = new ArrayList<>();

        if (null != personWidgetResEntity && null != personWidgetResEntity.getContent() && null != personWidgetResEntity.getContent()) {
            for (PersonWidgetEntity widgetEntity : personWidgetResEntity.getContent()) {
                // Null entries are skipped, so the result can be shorter than the server list.
                if (null != widgetEntity) {
                    WidgetListEntity entity = new WidgetListEntity();
                    entity.widgetId = widgetEntity.getWidget_id();
                    entity.acquireStatus = 1;// 我的装扮本来就是已经拥有的了
                    // This is a boxed flag: null or any value other than 1 counts as not new, so
                    // widget_new 0 gives false and 1 gives true.
                    entity.isNew = (null != widgetEntity.getWidget_new()) && (widgetEntity.getWidget_new() == 1);
                    entity.widgetUrl = widgetEntity.getWidget_url();
                    // A missing wearing flag defaults to 0. A present one is copied as it is.
                    entity.wearStatus = (widgetEntity.getWidget_wearing() != null) ? widgetEntity.getWidget_wearing() : 0;
                    entity.widgetName = widgetEntity.getWidget_name();
                    list.add(entity);
                }
            }
        }

        WidgetListResult widgetListResult = new WidgetListResult();
        widgetListResult.content = list;
        return widgetListResult;
    }
}
