/*
 * Shows four privacy-style switches that mirror per-user status flags held on the server, and
 * pushes each switch change back to the server. initView binds the boxes, and initData's getData
 * then needs them, because its callbacks set and disable those boxes. getData loads the stored
 * statuses, checks the boxes and only then attaches the change listener, so onCheckedChanged fires
 * only for later changes. onCheckedChanged turns each change into a setStatus call with type 1 for
 * on or 2 for off, plus action logging. setStatus sends the change and puts the box back if the
 * request fails.
 */
package cn.belrafen.cinema.activity;

import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleActivity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkin_log.PersonalCenterSettingLogManager;
import cn.belrafen.cinema.user.bean.GetSettingStatus;
import cn.belrafen.cinema.user.bean.SetSettingStatus;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class PersonalCenterSettingActivity extends BaseTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The four switches, bound in initView; they stay null until then.
     */
    CheckBox cbCollect;
    CheckBox cbHistory;
    CheckBox cbLike;
    CheckBox cbCommentary;

    /**
     * Status as loaded by getData, where 1 means on. It is written only there, so later toggles
     * leave it unchanged; for example, loaded as 0, turning the box on logs GS1, and turning it
     * off and on again logs GS1 again.
     */
    int collectionSelected = 0;

    int historySelected = 0;

    int likeSelected = 0;

    private int commentarySelected = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center_setting;
    }

    /**
     * Fetches the saved settings once per initData call; both failure paths end in onFailed.
     */
    private void getData() {

        RequestManager.get_user_setting(new ObserverCallback<GetSettingStatus>() {

            @Override
            public void onSuccess(GetSettingStatus getSettingStatus) {
                // The raw ints are kept for the first-enable log checks in onCheckedChanged.
                collectionSelected = getSettingStatus.getContent().getCollection_status();
                historySelected = getSettingStatus.getContent().getHistory_status();
                likeSelected = getSettingStatus.getContent().getLike_status();
                commentarySelected = getSettingStatus.getContent().getLike_commentary();

                // Only exactly 1 checks a box; 0, 2 or any other value leaves it unchecked.
                cbCollect.setChecked(getSettingStatus.getContent().getCollection_status() == 1 ? true : false);
                cbHistory.setChecked(getSettingStatus.getContent().getHistory_status() == 1 ? true : false);
                cbLike.setChecked(getSettingStatus.getContent().getLike_status() == 1 ? true : false);
                cbCommentary.setChecked(getSettingStatus.getContent().getLike_commentary() == 1 ? true : false);

                // Listeners are attached only after the boxes are set, so the initial setChecked
                // calls neither send updates back nor log. If the load fails they are never
                // attached, and the boxes are disabled instead.
                cbCollect.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
                cbHistory.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
                cbLike.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
                cbCommentary.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
            }

            @Override
            public void onFailed(String message) {
                // The boxes are disabled so the user cannot change settings whose current state is
                // unknown; no listener has been attached on this path.
                cbCollect.setEnabled(false);
                cbHistory.setEnabled(false);
                cbLike.setEnabled(false);
                cbCommentary.setEnabled(false);
                ToastUtil.showToast(message);
            }

            @Override
            public void onNetError(String message) {
                onFailed(message);
            }
        });
    }

    /**
     * Sends one setting change. On failure the box is set back to its previous state and the
     * message is shown.
     */
    private void setStatus(String setting_type, int type) {
        // The current user id is sent with the setting name and type 1 (enable) or 2 (disable).
        RequestManager.add_or_remove_user_setting(UserInfoGlobal.getInstance().getUserId(), setting_type, type, new ObserverCallback<SetSettingStatus>() {
            @Override
            public void onFailed(String message) {
                // Maps the setting name back to its box; any name other than the first three,
                // including "like_commentary", selects cbCommentary.
                CheckBox box = "collection".equals(setting_type) ? cbCollect
                        : "history".equals(setting_type) ? cbHistory
                        : "like".equals(setting_type) ? cbLike : cbCommentary;
                // The listener is removed around the revert, so the setChecked call does not reach
                // onCheckedChanged and send the opposite request. For example, unchecking history
                // sends type 2; if that fails, the box is set back to checked (type != 1) and
                // nothing more is sent.
                box.setOnCheckedChangeListener(null);
                box.setChecked(type != 1);
                box.setOnCheckedChangeListener(PersonalCenterSettingActivity.this);
                ToastUtil.showToast(message);
            }

            @Override
            public void onNetError(String message) {
                onFailed(message);
            }

            @Override
            public void onSuccess(SetSettingStatus getSettingStatus) {

            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        setTitle(R.string.personal_setting);
        // Tints the bar that holds layout_left; skipped when that view is absent or its parent is
        // not a View.
        View layout_left = findViewById(R.id.layout_left);
        if (layout_left != null) {
            ViewParent layout = layout_left.getParent();
            if (layout instanceof View) {
                ((View) layout).setBackgroundResource(R.color.color_setting_bg);
            }
        }
        cbCollect = (CheckBox) findViewById(R.id.cb_is_show_collect);
        cbHistory = (CheckBox) findViewById(R.id.cb_is_show_history);
        cbLike = (CheckBox) findViewById(R.id.cb_is_show_like);
        cbCommentary = (CheckBox) findViewById(R.id.cb_is_show_commentary);
        cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reached only after getData succeeded and attached the listener, and never during the revert
     * in setStatus. Ids that match no case are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if (isChecked) {
            switch (i) {
                case R.id.cb_is_show_collect:
                    setStatus("collection", 1);
                    // GS1, GS2 and GS3 are logged only when that setting was off at load time.
                    if (collectionSelected == 0) {
                        VCLogGlobal.getInstance().setActionLog("GS1");
                    }
                    break;
                case R.id.cb_is_show_history:
                    setStatus("history", 1);
                    if (historySelected == 0) {
                        VCLogGlobal.getInstance().setActionLog("GS2");
                    }
                    break;
                case R.id.cb_is_show_like:
                    setStatus("like", 1);
                    if (likeSelected == 0) {
                        VCLogGlobal.getInstance().setActionLog("GS3");
                    }
                    break;
                case R.id.cb_is_show_commentary:
                    setStatus("like_commentary",1);
                    // The commentary switch logs every change, "1" when on and "0" when off, with
                    // no check of its loaded state.
                    PersonalCenterSettingLogManager.INSTANCE.buriedShowLikeVideo("1");
                    break;

            }
        } else {
            // Turning a box off sends type 2; only the commentary switch logs anything here.
            switch (i) {
                case R.id.cb_is_show_collect:
                    setStatus("collection", 2);
                    break;
                case R.id.cb_is_show_history:
                    setStatus("history", 2);
                    break;
                case R.id.cb_is_show_like:
                    setStatus("like", 2);
                    break;
                case R.id.cb_is_show_commentary:
                    setStatus("like_commentary", 2);
                    PersonalCenterSettingLogManager.INSTANCE.buriedShowLikeVideo("0");
                    break;
            }
        }
    }
}
