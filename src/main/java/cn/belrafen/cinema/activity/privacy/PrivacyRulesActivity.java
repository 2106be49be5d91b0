/*
 * Shows a list of privacy switches loaded from the server, and lets the user change each one
 * through a confirm dialog. A click records the switch's old state and opens the dialog. The
 * chosen button sets the switch and entity, then rulesChangePostToService sends the new value. On
 * success the list is reloaded; on failure the entity is set back to the recorded state. Turning
 * the push switch also saves a local flag and starts or stops the cloud push service.
 */
package cn.belrafen.cinema.activity.privacy;

import android.view.View;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.privacy.adapter.PrivacyRulesAdapter;
import cn.belrafen.cinema.entity.PrivacySwitchItemEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.SwitchView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 隐私设置
 */
public class PrivacyRulesActivity extends BaseTitleRecyclerViewActivity {

    /**
     * Tag list that closePush removes from the push service when push is switched off.
     */
    public static String[] PUSH_TAG = {"ALL"};
    private List<PrivacySwitchItemEntity> dataList;
    private PrivacyRulesAdapter adapter;
    /**
     * Open state of the switch last clicked, read before the dialog opens;
     * rulesChangePostToService copies it so a failed upload can restore it.
     */
    private boolean mOpenStatusBeforeClick;
    /**
     * Indexed by the row position passed to onRules, so this order must match the adapter's rows;
     * the eight entries give valid positions 0 to 7.
     */
    private String[] mPrivacyRuleUrlDatas = {"https://h5-common.example/common/camera_privacy.html",
            "https://h5-common.example/common/album_privacy.html",
            "https://h5-common.example/common/call_privacy.html",
            "https://h5-common.example/common/filestorage_privacy.html",
            "https://h5-common.example/common/msg_privacy.html",
            "https://h5-common.example/common/address_privacy.html",
            "https://h5-common.example/common/phone_privacy.html",
            "https://h5-common.example/common/microphone_privacy.html"};

    @Override
    public void initView() {
        super.initView();
        setTitle("隐私设置");
        // Pull-to-refresh and load-more are off because the list comes in one request at start and
        // again after each accepted change.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter gets the switch click listener here; the item listener below handles the
        // rule and settings taps.
        adapter = new PrivacyRulesAdapter(this, onClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setOnPrivacyRulesItemClickListener(new PrivacyRulesAdapter.OnPrivacyRulesItemClickListener() {
            @Override
            public void onRules(int position) {
                // Opens the web page for the tapped row, so position must be below the array
                // length of eight.
                IntentUtil.INSTANCE.jumpToWebViewActivity(PrivacyRulesActivity.this, mPrivacyRuleUrlDatas[position], null, null, null);
            }

            @Override
            public void onSetting() {
                PermissionManagerUtils.jumpPermissionManagerPage(PrivacyRulesActivity.this);
            }
        });
        // Runs after the adapter is attached, because the reply writes straight into it.
        getData();
    }

    /**
     * 获取列表
     */
    private void getData() {
        HttpUtilForRetrofitKt.getApiServiceInstance().getPrivacySwitchList().enqueue(new BaseRetrofitCallBack<List<PrivacySwitchItemEntity>>() {
            @Override
            public void onSuccess(@NotNull Call<List<PrivacySwitchItemEntity>> call, @NotNull Response<List<PrivacySwitchItemEntity>> response, List<PrivacySwitchItemEntity> entity) {
                // Replaces the whole list; the switch click handler reads entities from this list
                // by index.
                dataList = entity;
                adapter.setSwitchItemEntities((dataList));
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final SwitchView switchView = (SwitchView) v;
            // The tag must hold the row index as an Integer, or the cast fails; it selects the
            // entity in dataList.
            int index = (int) switchView.getTag();
            final PrivacySwitchItemEntity entity = dataList.get(index);
            // Saved before the dialog changes the entity, so a later failed upload can restore
            // this value.
            mOpenStatusBeforeClick = entity.isOpen_status();
            // Action log suffix 0 marks the dialog opening; enter logs 1 and cancel logs 2.
            VCLogGlobal.getInstance().setActionLog("YSSZ|" + entity.getSecret_type() + "|0");
            DialogUtils.getInstance(PrivacyRulesActivity.this).init(0).setIscancel(true).setDissmissListener(new DialogUtils.DismissListener() {
                @Override
                public void dismiss() {
                }
            }).setOnclickListener(new DialogUtils.OnClickListener() {
                @Override
                public void cancel() {
                    VCLogGlobal.getInstance().setActionLog(("YSSZ|" + entity.getSecret_type() + "|2"));
                    DialogUtils.getInstance(PrivacyRulesActivity.this).dismiss();
                    // Cancel always means off, even if the switch was already off, and the value
                    // is still posted.
                    switchView.setChecked(false);
                    entity.setOpen_status(false);
                    rulesChangePostToService(entity);
                }

                @Override
                public void enter() {
                    VCLogGlobal.getInstance().setActionLog(("YSSZ|" + entity.getSecret_type() + "|1"));
                    DialogUtils.getInstance(PrivacyRulesActivity.this).dismiss();
                    // Enter always means on; like cancel, it updates the view and the entity
                    // before the request is sent.
                    switchView.setChecked(true);
                    entity.setOpen_status(true);
                    rulesChangePostToService(entity);
                }
            }).show(entity.getSecret_desc(), entity.getSub_title(), entity.getLeft_button_desc(), entity.getRight_button_desc());

        }
    };

    /**
     * 请求服务端
     */
    private void rulesChangePostToService(final PrivacySwitchItemEntity entity) {
        // Copied into finals so the async callbacks use the state at send time.
        final boolean is_open_rules = entity.isOpen_status();
        final String rules_name = entity.getSecret_type();
        final boolean previous_open_rules = mOpenStatusBeforeClick;
        // Only the push rule changes local state, and it does so before the server replies,
        // whatever the reply.
        if ("push".equals(rules_name)) {
            pushChange(is_open_rules);
        }
        HttpUtilForRetrofitKt.getApiServiceInstance().postRulesSwitchStatusToService(rules_name, is_open_rules).enqueue(new BaseRetrofitCallBack<ResponseBody>() {
            @Override
            public void onSuccess(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response, ResponseBody entity) {
                //上传服务端成功 ， 本地逻辑处理
                getData();
            }

            // Sets open_status back to the value it had before the click and redraws, so the
            // switch shows the old state.
            @Override
            public void onFailureWithErrorMessage(@NotNull String errorCode, @NotNull Call<ResponseBody> call, @NotNull Throwable errorMsg) {
                // Lets the base callback run its own failure handling first.
                super.onFailureWithErrorMessage(errorCode, call, errorMsg);
                //上传失败  恢复UI
                entity.setOpen_status(previous_open_rules);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 推送变化处理
     *
     * @param isPushOn 是否开启推送
     */
    private void pushChange(boolean isPushOn) {
        // The saved NOTIFICATION_IS_ON flag mirrors the switch; turning it on restarts push
        // through PumpkinGlobal's initAliPush.
        if (isPushOn) {
            SPUtils.getInstance().saveBoolean("NOTIFICATION_IS_ON", true);
            PumpkinGlobal.getInstance().initAliPush();
        } else {
            SPUtils.getInstance().saveBoolean("NOTIFICATION_IS_ON", false);
            closePush();
        }
    }

    /**
     * 关闭推送
     */
    private void closePush() {
        // Sends three unbind requests (account, phone number, tag) one after another without
        // waiting on each; each outcome is only logged, and a failed tag unbind is ignored.
        final CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        mPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                PkLog.d("ali_push_tag", "---ali push unbindAccount onSuccess--->" + s);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                PkLog.d("ali_push_tag", "---ali push unbindAccount onFailed---s--->" + errorCode + "\n---s1--->" + errorMessage);
            }
        });

        mPushService.unbindPhoneNumber(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                PkLog.d("ali_push_tag", "---ali push unbindPhoneNumber onSuccess--->" + s);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                PkLog.d("ali_push_tag", "---ali push unbindPhoneNumber onFailed---s--->" + errorCode + "\n---s1--->" + errorMessage);
            }
        });

        // Removes the same PUSH_TAG list.
        mPushService.unbindTag(2, PUSH_TAG, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("ali_push_tag", "解绑设备成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }
}
