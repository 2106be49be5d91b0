/*
 * Forwards a click to the SmallVideoCover's listener by calling finish, and does nothing when no
 * listener is set.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SmallVideoCover cover;

    CloseClickListener(SmallVideoCover cover)
    {
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        if (cover.listener != null) {
            cover.listener.finish();
        }
    }
}
