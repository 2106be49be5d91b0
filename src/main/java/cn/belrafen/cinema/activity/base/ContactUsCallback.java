/*
 * Handles the contact-us response for an activity. A non-empty URL in the reply is saved under
 * CONTACT_US_URL_NEW. AboutActivity then opens whenever that key holds a URL. A failure is
 * ignored, and a network error shows a toast.
 */
package cn.belrafen.cinema.activity.base;

import android.content.Intent;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.setting.AboutActivity;
import cn.belrafen.cinema.entity.ContactUsEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class ContactUsCallback extends ObserverCallback<ContactUsEntity> {
    final PumpkinBaseActivity activity;

    ContactUsCallback(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactUsEntity t) {
        PkLog.d(activity.TAG, "---about me success--->" + t.toString());
        if (t != null && t.getContent() != null && !TextUtils.isEmpty(t.getContent().getUrl())) {
            SPUtils.getInstance().saveString("CONTACT_US_URL_NEW", t.getContent().getUrl());
        }
        // Reads back the stored value rather than the response, so a reply without a URL still
        // opens the page when an earlier call saved one.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("CONTACT_US_URL_NEW"))) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }

    @Override
    public void onFailed(String errorMessage) {

    }

    @Override
    public void onNetError(String message) {
        ToastUtil.showToast(R.string.conf_request_failed, 3000);
    }
}
