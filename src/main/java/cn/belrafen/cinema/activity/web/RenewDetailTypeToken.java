package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of the renew detail list PayWebActivity receives as JSON in its intent.
 */
class RenewDetailTypeToken extends TypeToken<ArrayList<RenewCategoryDetail>> {
    final PayWebActivity activity;

    RenewDetailTypeToken(PayWebActivity activity) {
        this.activity = activity;
    }
}
