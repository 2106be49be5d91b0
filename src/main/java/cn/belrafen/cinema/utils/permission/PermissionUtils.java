/*
 * Wraps runtime permission requests in a privacy confirmation dialog and reports each result to a
 * PermissionGrantedListener. Either checkPermissions overload shows the PrivacyComplianceUtil
 * dialog. On confirmation it resets grantedCount and asks RxPermissions for every permission, and
 * handlePermission reports each result. When that dialog asks for a settings prompt,
 * showPermissionSettingDialog builds a ConfirmDialog from getPermissionName and
 * getPermissionTipsContent, and can open the system permission page. The shared counter and dialog
 * fields mean one request should run at a time per instance.
 */
package cn.belrafen.cinema.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceDialogClickListener;
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceUtil;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.Arrays;

/**
 * 权限申请utils
 */

public class PermissionUtils {

    /**
     * Set to null by removePermissionGrantedListener, after which checkPermissions must not be
     * called because it dereferences this field without a check.
     */
    private RxPermissions rxPermissions;
    private final Context context;
    private PermissionGrantedListener grantedListener;
    /**
     * Order matters because getPermissionName picks entries by fixed index: index 2 is the
     * phone-state label and index 3 the call label. Inserting or reordering entries changes every
     * label that follows.
     */
    private final String[] permissionNames = {"相机权限", "存储权限", "读取手机身份权限", "拨打电话权限", "麦克风权限",
            "获取照片、媒体内容和文件权限", "相机权限、存储权限", "定位权限", "定位权限、附近的设备"};

    public PermissionUtils(Context context, PermissionGrantedListener grantedListener) {
        this.context = context;
        this.grantedListener = grantedListener;
        // The context must be a FragmentActivity, or this cast throws ClassCastException; the
        // other constructor accepts an already built RxPermissions instead.
        rxPermissions = new RxPermissions((FragmentActivity) context);
    }

    public PermissionUtils(Context context, RxPermissions rxPermissions, PermissionGrantedListener grantedListener) {
        this.context = context;
        this.rxPermissions = rxPermissions;
        this.grantedListener = grantedListener;
    }

    /**
     * Counts grants in the current request only; onSure resets it before each requestEach so
     * results from an earlier request are not added in.
     */
    private int grantedCount = 0;

    /**
     * 逻辑
     * 1 判断多选还是单选
     * 多选：直接提示所有的权限内容
     * 单选：提示本权限内容
     */
    @SuppressLint("CheckResult")
    public void checkPermissions(final String[] permissions, final int imgRes, final String appendContent) {
        // imgRes is passed on to the privacy dialog, and a non-empty appendContent replaces the
        // default tip text in the settings prompt.
        PrivacyComplianceUtil.INSTANCE.showPrivacyPermissionConfirmDialog(context, permissions, new PrivacyComplianceDialogClickListener() {
            @Override
            public void onSure() {
                grantedCount = 0;
                PkLog.i(logTag + "授权成功数", grantedCount + "");
                // requestEach emits one Permission per requested name, so handlePermission runs
                // once for each entry. The returned subscription is dropped, which is why
                // CheckResult is suppressed.
                rxPermissions.requestEach(permissions)
                        .subscribe(permission -> {
                            handlePermission(permissions, permission);
                        });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void shouldShowGoSettingDialog(@NonNull String permissionName) {
                // 同时申请定位和蓝牙扫描权限时，按系统版本选择要提示的权限
                if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION)
                        &&
                        Arrays.asList(permissions).contains(Manifest.permission.BLUETOOTH_SCAN)) {
                    // Example: {ACCESS_FINE_LOCATION, BLUETOOTH_SCAN} on API 31 or later shows
                    // BLUETOOTH_SCAN, which is labelled permissionNames[8]. Below API 31 it shows
                    // ACCESS_FINE_LOCATION, labelled permissionNames[7], with the literal location
                    // tip when appendContent is empty.
                    String bluePermissionName = Manifest.permission.ACCESS_FINE_LOCATION;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        bluePermissionName = Manifest.permission.BLUETOOTH_SCAN;
                    }
                    showSettingDialog(bluePermissionName, appendContent);
                } else {
                    // With several permissions the empty string is passed on. Both lookups then
                    // fall to their default branch, giving the combined camera-and-storage label
                    // (index 6) and the combined tip.
                    showSettingDialog(permissions.length > 1 ? "" : permissionName, appendContent);
                }
            }
        }, imgRes);
    }

    private void showSettingDialog(String permissionStr, String appendContent) {
        //展示对话框设置
        showPermissionSettingDialog(permissionStr, appendContent);
    }

    @SuppressLint("CheckResult")
    public void checkPermissions(final String[] permissions) {
        PrivacyComplianceUtil.INSTANCE.showPrivacyPermissionConfirmDialog(context, permissions, new PrivacyComplianceDialogClickListener() {
            @Override
            public void onSure() {
                grantedCount = 0;
                PkLog.i(logTag + "授权成功数", grantedCount + "");
                rxPermissions.requestEach(permissions)
                        .subscribe(permission -> {
                            handlePermission(permissions, permission);
                        });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void shouldShowGoSettingDialog(@NonNull String permissionName) {
                showSettingDialog(permissions.length > 1 ? "" : permissionName, "");
            }
        });
    }

    /**
     * Declared to throw Exception so it fits the subscribe lambda. Example: for {CAMERA,
     * RECORD_AUDIO} with both granted, the count goes 1 then 2, and onGranted fires once with the
     * label of the last granted permission. If either is refused, onGranted never fires for that
     * request.
     */
    private void handlePermission(final String[] permissions, Permission permission) throws Exception {
        String permissionStr = getPermissionName(permission.name);
        if (permission.granted) {
            grantedCount++;
            PkLog.i(logTag + "授权成功数", grantedCount + "");
            if (grantedCount == permissions.length) {
                grantedListener.onGranted(permissionStr);
            }
            // Stores false for a grant and true for a permanent refusal, keyed by the raw
            // permission string.
            SPUtils.getInstance().saveBoolean(permission.name, false);
        } else if (permission.shouldShowRequestPermissionRationale) {
            grantedListener.onDenied(permissionStr);
        } else {
            PkLog.i(logTag + permission.name, permission.name);
            SPUtils.getInstance().saveBoolean(permission.name, true);
            grantedListener.onDeniedNever(permissionStr);
        }
    }

    /**
     * Holds the only settings prompt this helper has open; a visible one is dismissed before a new
     * one replaces it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * 展示权限开关提示
     */
    private void showPermissionSettingDialog(String permissionStr, String appendContent) {
        if (TextUtils.isEmpty(appendContent)) {
            appendContent = getPermissionTipsContent(permissionStr);
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // permissionStr is a raw permission string or the empty string, and both format calls turn
        // it into a display label through getPermissionName.
        confirmDialog = new ConfirmDialog(context, context.getResources().getString(R.string.permissions_title_string),
                String.format(context.getResources().getString(R.string.permissions_content_string), getPermissionName(permissionStr)),
                appendContent + String.format(context.getResources().getString(R.string.permissions_content2_string), getPermissionName(permissionStr)),
                R.string.permissions_setting_string, R.string.cancel);
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                PkLog.i("设置权限", "去设置");
                // Opens the app's system permission page; this is the same call that
                // startAppSettings and startPermissionSetting make.
                PermissionManagerUtils.jumpPermissionManagerPage(context);
            }

            @Override
            public void doCancel() {
                PkLog.i("设置权限", "取消");
            }

            @Override
            public void onBack() {
                // The back action is the only handler that dismisses the dialog explicitly.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /** The system's permission page of this app, for the page this helper serves. */
    public void startAppSettings() {
        startPermissionSetting(context);
    }

    /** The system's permission page of this app. */
    public static void startPermissionSetting(Context context) {
        PermissionManagerUtils.jumpPermissionManagerPage(context);
    }

    private static final String logTag = PermissionUtils.class.getSimpleName() + "权限：";

    /**
     * 获取权限名称显示
     */
    public String getPermissionName(String permission) {
        String permissionStr;
        // Switching on a null String throws NullPointerException. Any unlisted string, including
        // the empty one, gets the combined camera-and-storage label.
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionStr = permissionNames[0];
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionStr = permissionNames[1];
                break;
            case Manifest.permission.CALL_PHONE:
                permissionStr = permissionNames[3];
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionStr = permissionNames[2];
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionStr = permissionNames[4];
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionStr = permissionNames[5];
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionStr = permissionNames[7];
                break;
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_SCAN:
                permissionStr = permissionNames[8];
                break;
            default:
                //摄像头和存储权限
                permissionStr = permissionNames[6];
                break;
        }
        return permissionStr;
    }

    /**
     * 获取每个标签需要帮助信息
     */
    public String getPermissionTipsContent(String permission) {
        // Location returns a fixed literal while the other cases read resources. The Bluetooth
        // permissions have no case, so they get the combined camera-and-storage tip.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return context.getResources().getString(R.string.permissions_camera_content_string);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return context.getResources().getString(R.string.permissions_meadia_content_string);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "·用于家庭影院功能";
            case Manifest.permission.READ_PHONE_STATE:
                return context.getResources().getString(R.string.permissions_phone_state_content_string);
            case Manifest.permission.CALL_PHONE:
                return context.getResources().getString(R.string.permissions_phone_content_string);
            case Manifest.permission.RECORD_AUDIO:
                return context.getResources().getString(R.string.permissions_mic_content_string);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return context.getResources().getString(R.string.permissions_storage_content_string);
            default:
                //摄像头和存储
                return context.getResources().getString(R.string.permissions_camera_storage_content_string);
        }

    }

    /**
     * Call only once no further requests or results are expected: checkPermissions and
     * handlePermission use both fields without null checks.
     */
    public void removePermissionGrantedListener() {
        this.rxPermissions = null;
        this.grantedListener = null;
    }

    /**
     * Exactly one of these methods is called for each permission result, except that onGranted
     * waits until every requested permission is granted.
     */
    public interface PermissionGrantedListener {
        /**
         * 获取权限
         */
        void onGranted(String permissionStr);

        /**
         * 拒绝权限 无需再提示，直接设置界面
         */
        void onDeniedNever(String permissionStr);

        /**
         * 一次拒绝cancel，提示
         */
        void onDenied(String permissionStr);
    }
}
