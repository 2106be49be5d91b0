/*
 * Click handler that closes the given AlertImageView.
 */
package cn.belrafen.cinema.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlertImageView alertView;

    DismissClickListener(AlertImageView alertView) {
        this.alertView=alertView;
    }

    @Override
    public void onClick(View view) {
        alertView.dismiss();
    }
}
