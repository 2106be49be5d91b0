/*
 * Fills DetainmentActivity's user panel from a user-info response. This covers the nickname, the
 * phone with an expiry tip, the VIP level, the medals, a gender-aware avatar and an optional
 * widget image. Each text view is set only when its field is present, so missing fields keep what
 * the view already shows.
 */
package cn.belrafen.cinema.activity.login;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.glide.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

class DetainmentUserCallback extends ObserverCallback<UserResult> {
    final DetainmentActivity activity;

    DetainmentUserCallback(DetainmentActivity detainmentActivity) {
        activity = detainmentActivity;
    }

    @Override
    public void onSuccess(UserResult userResult) {
        // A null result or null content leaves the whole panel unchanged.
        if (userResult==null||userResult.content==null){
            return;
        }

        //កំណត់ឈ្មោះអ្នកប្រើប្រាស់
        if (userResult.content.user_nickname != null){
            activity.usernameText.setText(String.valueOf(userResult.content.user_nickname));
        }
        //កំណត់លេខទូរស័ព្ទ
        if (!TextUtils.isEmpty(userResult.content.user_phone)){
            // The phone appears in brackets after the expire_tip string.
            activity.phoneNumberText.setText(String.valueOf(activity.getResources().getString(R.string.expire_tip)+"("+userResult.content.user_phone+")"));
        }
        //កំណត់កម្រិត VIP
        if (!TextUtils.isEmpty(userResult.content.getUser_level_str())){
            activity.levelText.setText(String.valueOf(userResult.content.getUser_level_str()));
        }
        // Unlike the text fields, the medal list goes to the adapter without any check.
        activity.medalAdapter.setNewData(userResult.content.getModalBeanList());
        //កំណត់រូបភាពអ្នកប្រើប្រាស់
        activity.headImage.handleGender(userResult.content.user_gender);
        GlideUtils.loadCircleImageView(activity,userResult.content.user_photo,activity.headImage, R.drawable.userphoto_login, R.drawable.userphoto_login);
        //កំណត់ widget
        String widgetUrl = userResult.content.widgetUrl;
        if (!TextUtils.isEmpty(widgetUrl)){
            // The widget URL holds <width> and <height> placeholders. Both are replaced with
            // base_dimen_124 in pixels, truncated to an int, so the image is requested square; for
            // example, 124.7 px becomes 124.
            widgetUrl = widgetUrl.replace("<width>",(int) activity.getResources().getDimension(R.dimen.base_dimen_124)+"");
            widgetUrl = widgetUrl.replace("<height>",(int) activity.getResources().getDimension(R.dimen.base_dimen_124)+"");

            Glide.with(activity).load(widgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(activity.widgetImage);
        }

    }

    @Override
    public void onFailed(String message) {

    }
}
