/*
 * Shows a list of eight fixed permission rows followed by one switch row per
 * PrivacySwitchItemEntity. The row type comes from the position alone: positions below the rule
 * array's length are type 1 and the rest are type 2. onBindViewHolder subtracts that length from
 * type 2 positions to index the entity list, and onSwitcherItemChange adds it back. Rule rows read
 * the current permission state on every bind and report taps through
 * OnPrivacyRulesItemClickListener. Switch taps go to the View.OnClickListener passed to the
 * constructor.
 */
package cn.belrafen.cinema.activity.privacy.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.PrivacySwitchItemEntity;
import cn.belrafen.cinema.view.SwitchView;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * 隐私权限适配器
 */
public class PrivacyRulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every switch row. The clicked SwitchView carries its index in switchItemEntities
     * as its tag, so the handler can tell rows apart.
     */
    private View.OnClickListener onClickListener;

    //開關數據
    private List<PrivacySwitchItemEntity> switchItemEntities;

    //隐私权限
    private String[] mPrivacyRuleDatas = {
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.camera_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.album_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.call_phone_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.storage_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.sms_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.location_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.phone_rules),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.micro_rules)
    };
    //隐私权限描述详细信息
    private String[] mPrivacyRuleMsgDatas = {
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.camera_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.album_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.call_phone_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.storage_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.sms_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.location_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.phone_rules_msg),
            PumpkinApplication.getInstance().getApplicationContext().getResources().getString(R.string.micro_rules_msg)
    };

    /**
     * Used for the permission checks, for string lookups and for inflating the rule rows.
     */
    private Context mContext;

    /**
     * May stay null; rule-row taps are then ignored.
     */
    private OnPrivacyRulesItemClickListener mListener;

    public PrivacyRulesAdapter(Context context, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        mContext = context;
    }

    /**
     * The position here is both the adapter position and the index into the two rule arrays,
     * because rule rows come first in the list.
     */
    private void bindDefaultHolder(PrivacyRulesHolder holder, final int position) {
        holder.text_privacy_rule_content.setText(mPrivacyRuleDatas[position]);
        // Opaque ARGB colour used only for the highlighted part of the detail text.
        ColorStateList colorStateList = ColorStateList.valueOf(0xFFD29D4C);
        SpannableString spannableString = new SpannableString(mPrivacyRuleMsgDatas[position]);
        // The span runs from index 4 to the end of the message. Each message string therefore
        // needs at least four characters, or setSpan throws.
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null);
        // 从第5个字符起着色
        spannableString.setSpan(textAppearanceSpan, 4, mPrivacyRuleMsgDatas[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.text_privacy_rule_msg.setText(spannableString);
        // UI表转换 需要跟角标对应
        switch (position) {
            // Each case label must match the array order above. Case 3, for example, is the
            // storage row and checks storage permission. The label shows open_rules when the
            // permission is granted and rules_setting otherwise. Because the check runs on every
            // bind, a refresh picks up changes made outside the app.
            case 0:
                // 1. 相机权限 判断开启开启
                if (PermissionManagerUtils.isOpenCameraPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 1:
                // 2. 相册权限 判断开启开启
                if (PermissionManagerUtils.isOpenAlbumPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 2:
                // 3. 拨打电话权限
                if (PermissionManagerUtils.isOpenCallPhonePermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 3:
                // 4. 获取存储权限
                PkLog.d("Privacy isOpenStoragePermission ", String.valueOf(PermissionManagerUtils.isOpenStoragePermission(mContext)));
                if (PermissionManagerUtils.isOpenStoragePermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 4:
                // 5. 短信
                if (PermissionManagerUtils.isOpenSmsPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 5:
                // 6. 位置
                if (PermissionManagerUtils.isOpenLocationPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 6:
                // 7. 联系人
                if (PermissionManagerUtils.isOpenContanctsPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
            case 7:
                // 8. 录音
                if (PermissionManagerUtils.isOpenMicroPermission(mContext)) {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.open_rules));
                } else {
                    holder.text_setting_rule.setText(mContext.getResources().getString(R.string.rules_setting));
                }
                break;
        }
        // The setting area reports no position, so the listener cannot tell which permission row
        // was tapped.
        holder.ll_setting_privacy_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSetting();
                }
            }
        });
        // The position is captured at bind time. This is correct because rule rows never move.
        holder.text_privacy_rule_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRules(position);
                }
            }
        });
    }

    /**
     * Takes the index within switchItemEntities, not the adapter position. For example, adapter
     * position 10 arrives here as 2.
     */
    private void bindSwitchHolder(PrivacyRulesSwitchHolder holder, int position) {
        // Type 2 rows exist only when the list is non-null, since getItemCount counts only the
        // rule rows otherwise. This guard is a fallback for that case.
        if (switchItemEntities == null) {
            return;
        }
        PrivacySwitchItemEntity entity = switchItemEntities.get(position);
        holder.textView.setText(entity.getSecret_desc());
        holder.switchView.setChecked(entity.isOpen_status());
        // Stores the list index so the shared click listener can find the entity. It is reset on
        // every bind because recycled views carry the old tag.
        holder.switchView.setTag(position);
        holder.switchView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // With no switch data the list has 8 rows. With 3 entities it has 8 + 3 = 11, and rows 8
        // to 10 are switches.
        return switchItemEntities == null
                ? mPrivacyRuleDatas.length
                : mPrivacyRuleDatas.length + switchItemEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is 1 for positions 0 to 7 and 2 for anything after.
        if (position < mPrivacyRuleDatas.length) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        int viewType = getItemViewType(pos);
        switch (viewType) {
            case 1:
                bindDefaultHolder((PrivacyRulesHolder) holder, pos);
                break;
            case 2:
                // Converts the adapter position to a list index. For example, position 9 minus 8
                // gives entity 1.
                bindSwitchHolder((PrivacyRulesSwitchHolder) holder, pos - mPrivacyRuleDatas.length);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Rule rows inflate with the adapter's Context, while switch rows use the
                // parent's.
                return new PrivacyRulesHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.item_privacy_rules, parent, false));
            case 2:
            // Any unknown view type also gets a switch holder, so creation never returns null.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privacy_switch_rules, parent, false);
                // Replaces the inflated layout params so each switch row is full width with a
                // fixed height of 52 dp.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtilsLibraryKt.getDp(52)));
                return new PrivacyRulesSwitchHolder(view);
        }
    }


    /**
     * Switch修改事件
     *
     * @param pos item的position
     */
    public void onSwitcherItemChange(int pos) {
        // Takes an index in switchItemEntities and shifts it past the rule rows. For example,
        // index 1 refreshes adapter row 9. The entity itself should already hold the new open
        // state, since rebinding reads it back.
        notifyItemChanged(pos + mPrivacyRuleDatas.length);
    }

    /**
     * 设置item的点击事件
     */
    public void setOnPrivacyRulesItemClickListener(OnPrivacyRulesItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds the four views of a rule row, looked up once when the view is created.
     */
    class PrivacyRulesHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_setting_privacy_rule;

        TextView text_privacy_rule_content;

        TextView text_setting_rule;

        TextView text_privacy_rule_msg;

        public PrivacyRulesHolder(View itemView) {
            super(itemView);
            ll_setting_privacy_rule = itemView.findViewById(R.id.ll_setting_privacy_rule);
            text_privacy_rule_content = itemView.findViewById(R.id.text_privacy_rule_content);
            text_setting_rule = itemView.findViewById(R.id.text_setting_rule);
            text_privacy_rule_msg = itemView.findViewById(R.id.text_privacy_rule_msg);
        }
    }

    /**
     * 开关ViewHolder
     */
    class PrivacyRulesSwitchHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public SwitchView switchView;

        public PrivacyRulesSwitchHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_privacy_switch_rules_text);
            switchView = itemView.findViewById(R.id.item_privacy_switch_rules_switcher);
        }
    }

    /**
     * Receives the taps on rule rows: the setting area calls onSetting, and the detail text calls
     * onRules with the row's index.
     */
    public interface OnPrivacyRulesItemClickListener {

        void onSetting(); //设置权限

        void onRules(int pos);  //权限规则
    }

    public void setSwitchItemEntities(List<PrivacySwitchItemEntity> switchItemEntities) {
        // Keeps the caller's list itself, so later changes to it show only after another notify
        // call. Passing null removes every switch row.
        this.switchItemEntities = switchItemEntities;
        // Rebinds every row, so the permission labels on the rule rows are rechecked as well.
        notifyDataSetChanged();
    }
}
