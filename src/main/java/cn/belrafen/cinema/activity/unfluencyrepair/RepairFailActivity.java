/*
 * Shows a full-screen page after a repair fails. It lists customer-service contact texts and the
 * user's phone number, and any of them can be copied to the clipboard through a small popup.
 * onCreate removes the title and sets fullscreen before inflating the layout, then initView binds
 * the views. The activity itself handles tap and long press for the four copyable texts, and both
 * routes open the same popup. onResume reapplies the navigation-hiding flags, and onDestroy writes
 * the action code "ND4".
 */
package cn.belrafen.cinema.activity.unfluencyrepair;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.RootActivity;
import com.belrafen.vcinemalibrary.utils.DipUtil;

/**
 * 修复失败页面
 */
public class RepairFailActivity extends RootActivity implements View.OnLongClickListener, View.OnClickListener {

    private ImageView mRepairFailLeftArrow;
    private TextView mCustomerServiceQQ;
    private TextView mCustomerServiceWeixin;
    private TextView mCustomerServicePhone;
    private TextView mRepairUserId;

    /**
     * Root layout of the page; onResume sets the system UI visibility flags on it, so it must be
     * bound by initView first.
     */
    private LinearLayout mLayoutVideoRepairFail;

    /**
     * Must run after setContentView: before that findViewById returns null and the following
     * setOn...Listener calls would throw NullPointerException.
     */
    private void initView() {
        mLayoutVideoRepairFail = findViewById(R.id.layout_video_repair_fail);
        //qq
        mCustomerServiceQQ = findViewById(R.id.txt_customerservice_qq);
        // Each copyable text gets both listeners, so a tap and a long press open the same copy
        // popup.
        mCustomerServiceQQ.setOnLongClickListener(this);
        mCustomerServiceQQ.setOnClickListener(this);
        //微信
        mCustomerServiceWeixin = findViewById(R.id.txt_customerservice_weixin);
        mCustomerServiceWeixin.setOnLongClickListener(this);
        mCustomerServiceWeixin.setOnClickListener(this);
        //手机
        mCustomerServicePhone = findViewById(R.id.txt_customerservice_phone);
        mCustomerServicePhone.setOnLongClickListener(this);
        mCustomerServicePhone.setOnClickListener(this);
        //用户id
        mRepairUserId = findViewById(R.id.repair_user_id);
        mRepairUserId.setOnLongClickListener(this);
        mRepairUserId.setOnClickListener(this);
        //左箭头
        mRepairFailLeftArrow = findViewById(R.id.repair_fail_left_arrow);
        // The back arrow only closes this page; it does not go through onBackPressed.
        mRepairFailLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A non-empty phone number is shown as the user id; a null or "" value falls back to the
        // string resource instead.
        String userPhone = LoginUserManager.getInstance().getUserInfo().user_phone;
        if (!TextUtils.isEmpty(userPhone)) {
            //存在手机号时
            mRepairUserId.setText(userPhone);
        } else {
            //不存在手机号
            mRepairUserId.setText(R.string.video_repair_no_user_phone);
        }
    }



    /**
     * 弹出复制文本的弹窗
     *
     * @param v 要复制其文本的控件
     */
    private void showPopupWindow(final TextView v) {
        // Inflated with a null parent, so the size comes from the WRAP_CONTENT values given to the
        // PopupWindow below.
        View view = LayoutInflater.from(this).inflate(R.layout.item_popup_copy, null);
        TextView textCopy = view.findViewById(R.id.text_copy);
        final PopupWindow popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable with a non-null background lets a touch outside the popup or the back key
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The -50dp vertical offset, converted to pixels for this screen, lifts the popup up over
        // the anchor text instead of placing it below.
        popupWindow.showAsDropDown(v, 0, -DipUtil.dip2px(this,
                50));
        textCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // The text is read when "copy" is tapped, not when the popup opens, and is
                // trimmed, so " 12345 " is copied as "12345".
                String trim = v.getText().toString().trim();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                cmb.setText(trim);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the four copyable ids open the popup; taps on any other view that reaches here are
        // ignored.
        switch (v.getId()) {
            case R.id.txt_customerservice_qq:
                showPopupWindow(mCustomerServiceQQ);
                break;
            case R.id.txt_customerservice_weixin:
                showPopupWindow(mCustomerServiceWeixin);
                break;
            case R.id.txt_customerservice_phone:
                showPopupWindow(mCustomerServicePhone);
                break;
            case R.id.repair_user_id:
                showPopupWindow(mRepairUserId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise the platform
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_video_repair_fail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VCLogGlobal.getInstance().setActionLog("ND4");
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press for the four copyable ids; other views return
        // false so the event is not marked as handled.
        switch (v.getId()) {
            case R.id.txt_customerservice_qq:
                showPopupWindow(mCustomerServiceQQ);
                return true;
            case R.id.txt_customerservice_weixin:
                showPopupWindow(mCustomerServiceWeixin);
                return true;
            case R.id.txt_customerservice_phone:
                showPopupWindow(mCustomerServicePhone);
                return true;
            case R.id.repair_user_id:
                showPopupWindow(mRepairUserId);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On this single device brand, a local "SHOW_BOTTOM_BAR" broadcast is sent on each resume
        // for receivers registered elsewhere in the app.
        if (Build.BRAND.equals("Meizu")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        // From API 19 on, sticky immersive mode hides the navigation bar; View.INVISIBLE carries
        // the same bit as SYSTEM_UI_FLAG_FULLSCREEN, so the status bar is hidden too. Older
        // versions get only that bit.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mLayoutVideoRepairFail.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.INVISIBLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            mLayoutVideoRepairFail.setSystemUiVisibility(View.INVISIBLE);
        }
    }
}
