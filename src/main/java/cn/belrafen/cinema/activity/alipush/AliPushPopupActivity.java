/*
 * Intermediate activity opened from a push notification. It reads the jump target from the intent
 * through ModuleJumpParser and hands it to ModuleJumpManager, then finishes, both on create and on
 * each new intent. On Huawei devices it also turns a JSON extra into a map and sends it through
 * onSysNoticeOpened, which dispatches and finishes the same way. On Android 8.0, when the window
 * is translucent or floating, it clears the fixed orientation by reflection before super.onCreate
 * and ignores later orientation requests.
 */
package cn.belrafen.cinema.activity.alipush;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.BrandUtil;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager;
import cn.belrafen.cinema.utils.module_jump.parser.ModuleJumpParser;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * push 的 弹出notice Activity
 *
 * Android 8.0 上透明或浮动界面重写 setRequestedOrientation 进行屏蔽
 */
public class AliPushPopupActivity extends AndroidPopupActivity {

    private static final String TAG = "ali_push_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate, because Activity.onCreate on API 26 rejects a fixed
        // orientation on a translucent or floating window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_push_popup);
        LogUtil.d(TAG, "ali activity start,and task id is:" + getTaskId());
        // initJump already calls finish, but onCreate still continues into dealIntentByBrand, so
        // on Huawei devices the JSON extra is dispatched as well.
        initJump(getIntent());
        //处理意图
        dealIntentByBrand();
    }

    /**
     * 根据厂商处理意图，目前只处理华为
     */
    private void dealIntentByBrand() {
        if (BrandUtil.isBrandHuawei()) {
            dealJsonString(getIntent().getStringExtra("hm_push_ext"));
        }
    }

    /**
     * 处理json串
     */
    private void dealJsonString(final String jsonString) {

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                LogUtil.d(TAG, "ali activity 的 jsonString 为 " + jsonString);
                // Each top-level value is read with getString, so {"id":5} becomes the map
                // {"id":"5"}. A JSONException only prints a stack trace, and no jump happens.
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> iterator = jsonObject.keys();
                Map<String, String> map = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.getString(key));
                }

                onSysNoticeOpened("", "", map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d(TAG, "ali activity 的 jsonString 为 null");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "ali activity onNewIntent,and task id is:" + getTaskId());
        // Only the new intent's jump is handled here; the Huawei JSON path runs only from
        // onCreate.
        initJump(intent);
    }


    private void errorAndStart() {
        // The isFinishing guard keeps a second call from launching the splash screen again.
        if (!isFinishing()) {
            finish();
            IntentUtil.INSTANCE.jumpSplashActivity(this, null, null);
        }
    }


    //重写父类的onSysNoticeOpened
    @SuppressWarnings("all")
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> map) {
        LogUtil.d(TAG, "AliPushPopupActivity onSysNoticeOpened" + getTaskId());
        LogUtil.d(TAG, "title = " + title + "  summary = " + summary);
        new ModuleJumpParser().parseMap(map);
        ModuleJumpManager.INSTANCE.dealModuleJumpInfo(this, "aliPushPopupActivity  onSysNoticeOpened");
        finish();//处理完意图  关闭 中间Activity
    }

    private void initJump(Intent intent) {
        if (intent == null) {
            errorAndStart();
            return;
        }
        LogUtil.d(TAG, "ali activity deal jump intent");
        new ModuleJumpParser().parser(intent);
        ModuleJumpManager.INSTANCE.dealModuleJumpInfo(this, "AliPushPopupActivity initjump");
        finish();//处理完意图  关闭 中间Activity
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and passes the theme's values to the
            // hidden ActivityInfo.isTranslucentOrFloating. Any reflection failure yields false,
            // which skips the orientation workaround.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, written into the activity's cached
            // ActivityInfo.
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, the request is dropped silently.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
