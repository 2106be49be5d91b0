/*
 * Dialog click handler bound to a UiHandler and a DialogUtils instance; the cancel and the enter
 * button both just dismiss that dialog and do nothing else.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.DialogUtils;

 class DbDialogClickListener implements DialogUtils.OnClickListener{
     final DialogUtils dialog;
     final UiHandler db;
    DbDialogClickListener(UiHandler this_, DialogUtils dialog){
        this.db = this_;
        this.dialog = dialog;
    }
    @Override
    public void cancel() {

        dialog.dismiss();
    }

    @Override
    public void enter() {

        dialog.dismiss();
    }
}
