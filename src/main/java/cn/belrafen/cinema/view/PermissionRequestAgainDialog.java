package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that asks again for a permission the user refused.
 */
public class PermissionRequestAgainDialog extends Dialog {

    public PermissionRequestAgainDialog(Context context) {
        super(context);
    }
}
