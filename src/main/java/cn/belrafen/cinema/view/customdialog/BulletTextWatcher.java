/*
 * Caps the bullet message input at 20 characters: longer text is cut back to its first 20 and the
 * cursor moved to the end, with a toast shown at most once per 3 seconds, timed through fields on
 * the dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class BulletTextWatcher implements TextWatcher {
    final SendBulletMessageDialog dialog;

    BulletTextWatcher(SendBulletMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //当EditText中文字达到最大数时
        if (s.length() > 20) {
            // mCurrent and newTime live on the dialog, so the throttle holds across edits; e.g.
            // after a toast at newTime 1000, overflows at 2500 and 3900 stay silent and one at
            // 4100 shows again.
            dialog.mCurrent = System.currentTimeMillis();
            if (dialog.mCurrent - dialog.newTime > 3000) {
                dialog.newTime = dialog.mCurrent;
                Toast.makeText(dialog.context, "弹幕最多20个字~", Toast.LENGTH_LONG).show();
            }
            //获取EditText的内容，可输入的最大长度 20，截取再次填充
            dialog.messageEdit.setText(s.subSequence(0, 20));
            //把光标重置到最后
            dialog.messageEdit.setSelection(20);
        }
    }
}
