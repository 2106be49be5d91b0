/*
 * Renewal reminder screen with a back button that closes it and a renew button that opens a pay
 * page. The pay URL is read from SPUtils under an overseas or a domestic key, chosen by
 * PumpkinGlobal.isOverseas. Both branches pass the same "X11" argument and a null last argument to
 * jumpPayActivity. If no URL is stored under the chosen key, the renew tap does nothing.
 */
package cn.belrafen.cinema.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * vip 过期时的续费提醒页
 */
public class UserOverDateJumpRemindActivity extends PumpkinBaseActivity implements View.OnClickListener{
    public static final String TAG = UserOverDateJumpRemindActivity.class.getName();
    private View left_button;
    private TextView tv_jump_renew; //去续费
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip_over_date_jump_remind_layout);
        // Must follow setContentView, since the lookups in initView need the inflated layout.
        initView();
    }
    private void initView() {

        left_button = findViewById(R.id.left_button);
        tv_jump_renew = findViewById(R.id.tv_jump_renew);
        // The back button is made visible here, so its visibility does not depend on the layout's
        // own setting.
        left_button.setVisibility(View.VISIBLE);
        left_button.setOnClickListener(this);
        tv_jump_renew.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_jump_renew:
                // The overseas flag alone decides which stored URL key is read.
                if(PumpkinGlobal.getInstance().isOverseas){
                    if(SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL") != null){
                        String url = SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL");
                        if(url != null){
                            IntentUtil.INSTANCE.jumpPayActivity(this, url, "X11", null);
                        }
                    }
                }else {

                    if(SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null){
                        String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                        if(url != null){
                            IntentUtil.INSTANCE.jumpPayActivity(this, url, "X11", null);
                        }
                    }
                }
                break;
        }
    }
}
