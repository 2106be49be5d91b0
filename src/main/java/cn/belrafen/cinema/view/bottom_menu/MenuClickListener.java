/*
 * Maps a click on one of five tab layouts of BottomMenu to its index 0 to 4. It marks that item
 * selected on the menu first, then reports the index to the menu's checked-changed listener.
 */
package cn.belrafen.cinema.view.bottom_menu;

import android.view.View;

import cn.belrafen.cinema.R;

class MenuClickListener implements View.OnClickListener {
    final BottomMenu menu;

    MenuClickListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, clicks do nothing, so the selected item is not changed
        // either.
        if (menu.checkedChangedListener == null) {
            return;
        }
        // Views with any other id fall through the switch untouched.
        switch (view.getId()) {
            case R.id.layout_0:
                menu.setMenuItemSelect(0);
                menu.checkedChangedListener.onCheckedChanged(0);
                break;
            case R.id.layout_1:
                menu.setMenuItemSelect(1);
                menu.checkedChangedListener.onCheckedChanged(1);
                break;
            case R.id.layout_2:
                menu.setMenuItemSelect(2);
                menu.checkedChangedListener.onCheckedChanged(2);
                break;
            case R.id.layout_3:
                menu.setMenuItemSelect(3);
                menu.checkedChangedListener.onCheckedChanged(3);
                break;
            case R.id.layout_4:
                menu.setMenuItemSelect(4);
                menu.checkedChangedListener.onCheckedChanged(4);
                break;
        }
    }
}
