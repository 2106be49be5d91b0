package com.belrafen.vcinemalibrary.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.belrafen.vcinemalibrary.base.BaseApplication;

public class EnvChangeUtil {

    private static final String TAG = EnvChangeUtil.class.getSimpleName();

    //环境切换的关键字。
    public final static String GLOBAL_ENV = "thou://env?mode=";

    //    环境切换的输入指令
    public final static String INPUT_DEV_ENV = GLOBAL_ENV + "1";

    //    环境切换的输入指令
    public final static String INPUT_BETA_ENV = GLOBAL_ENV + "2";

    //读取环境的字符串
    public final static String INPUT_RELEASE_ENV = GLOBAL_ENV + "0";

    //    当前环境状态的保存
    public final static String CUR_ENV_STATE = "CUR_ENV_STATE";

    /**
     * Preference key under which the whole "dev_branch:..." text is stored.
     */
    public final static String HOST_DEV_BRANCH = "HOST_DEV_BRANCH";
    /**
     * Marker that a branch string must contain before it is stored, and again before it is parsed.
     */
    public final static String HOST_DEV_BRANCH_NUM = "dev_branch:";

    //日志开关的关键字。
    public final static String GLOBAL_LOG = "thou://config?log=";
    //    日志开关的关键字。
    public final static String INPUT_OPEN_LOG = GLOBAL_LOG + "1";
    //    日志开关的关键字。
    public final static String INPUT_CLOSE_LOG = GLOBAL_LOG + "0";
    //    日志开关的关键字。
    public final static String CUR_LOG_STATE = "CUR_LOG_STATE";

    //开发环境
    public final static String DEV_ENV = "debug";
    //测试环境
    public final static String BETA_ENV = "beta";
    //生产环境
    public final static String RELEASE_ENV = "release";

    //开启log
    public final static String OPEN_LOG = "1";
    //关闭log
    public final static String CLOSE_LOG = "0";

    public static String getCurEnv() {
        return SPUtils.getInstance().getString(CUR_ENV_STATE);
    }

    public static void setCurEnvState(String envState) {
        if (TextUtils.isEmpty(envState)) {
            return;
        }

        if (envState.trim().toLowerCase().equals(INPUT_DEV_ENV)) {
            SPUtils.getInstance().saveString(CUR_ENV_STATE, DEV_ENV);
        }

        if (envState.trim().toLowerCase().equals(INPUT_BETA_ENV)) {
            SPUtils.getInstance().saveString(CUR_ENV_STATE, BETA_ENV);
        }

        if (envState.trim().toLowerCase().equals(INPUT_RELEASE_ENV)) {
            SPUtils.getInstance().saveString(CUR_ENV_STATE, RELEASE_ENV);
        }
    }


    public static String getCurLogState() {
        return SPUtils.getInstance().getString(CUR_LOG_STATE);
    }

    public static void setCurLogState(String envState) {
        if (TextUtils.isEmpty(envState)) {
            return;
        }

        // Unlike setCurEnvState, these comparisons are exact, with no trimming or case folding.
        if (envState.equals(INPUT_CLOSE_LOG)) {
            SPUtils.getInstance().saveString(CUR_LOG_STATE, CLOSE_LOG);
        }

        if (envState.equals(INPUT_OPEN_LOG)) {
            SPUtils.getInstance().saveString(CUR_LOG_STATE, OPEN_LOG);
        }
    }


    public static void setHostDevBranchNum(String branchNum) {
        PkLog.d(TAG, "branchNum = " + branchNum);
        if (TextUtils.isEmpty(branchNum)) {
            return;
        }
        // Any string containing the marker is stored as-is, for example "dev_branch:42". Other
        // strings are dropped without touching the saved value.
        if (branchNum.contains(HOST_DEV_BRANCH_NUM)) {
            SPUtils.getInstance().saveString(HOST_DEV_BRANCH, branchNum);
        }
    }

    public static String getHostDevBranchNum() {
        String sp_branchNum = SPUtils.getInstance().getString(HOST_DEV_BRANCH);
        PkLog.d(TAG, "sp_branchNum = " + sp_branchNum);
        if (sp_branchNum != null && sp_branchNum.contains(HOST_DEV_BRANCH_NUM)) {
            // The limit of -1 keeps trailing empty pieces, so "dev_branch:" gives "" at index 1
            // instead of throwing. "dev_branch:42" gives "42". Only the text between the first and
            // second colon is returned.
            String[] split = sp_branchNum.split(":", -1);
            return split[1];
        }
        return "";
    }

    public static void showNowHostDevBranchNum(String branchNum) {
        if (TextUtils.isEmpty(branchNum)) {
            return;
        }
        // Only the exact command "see_now_branch" shows the toast. It uses the application
        // context, so no activity is needed.
        if (branchNum.equals("see_now_branch")) {
            Toast.makeText(BaseApplication.getContext(), "当前dev分支: " + getHostDevBranchNum(), Toast.LENGTH_SHORT).show();
        }
    }
}
