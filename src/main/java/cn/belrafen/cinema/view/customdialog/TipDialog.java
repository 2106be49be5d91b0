/*
 * Shows a tip dialog whose body, tip line and confirm label are the strings passed to the
 * constructor. Because init runs from onCreate, these texts are applied once, when the dialog is
 * first created. Back-key and confirm handling go to TipKeyListener and TipConfirmListener, which
 * are both handed this dialog. The window is three-quarters of the display width.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;

/**
 * tip dialog
 */

public class TipDialog extends Dialog {

    private Context context;

    private String content = "";
    private String tipText = "";
    private String confirmText = "";

    /**
     * confirm click interface
     */
    public interface OnClickListner{

        public void doConfirm();

    }

    /**
     * Null until setClicklistener is called. It is package-private, so other classes in this
     * package can read it through the dialog.
     */
    OnClickListner clickListener;

    public void setClicklistener(OnClickListner clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * string becomes the body text, text1 the tip line and text2 the confirm button label. All
     * three are stored as given and applied only in init.
     */
    public TipDialog(Context context,String string,String text1,String text2) {
        super(context, R.style.dialog_activity_style);
        this.context = context;
        this.content = string;
        this.tipText = text1;
        this.confirmText = text2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setOnKeyListener(new TipKeyListener(this));
        //get view
        View view = LayoutInflater.from(context).inflate(R.layout.tips_dialog_layout, null);
        setContentView(view);

        LinearLayout llMovieAll = (LinearLayout) view.findViewById(R.id.ll_expanded);
        TextView contentText = (TextView) view.findViewById(R.id.txt_content);
        TextView tipText = (TextView) view.findViewById(R.id.txt_tip);
        TextView confirmText = (TextView) view.findViewById(R.id.txt_ok);

        contentText.setText(content);
        // The TipDialog.this qualifier is needed because the local TextView named tipText shadows
        // the field here; the same holds for confirmText on the next line.
        tipText.setText(TipDialog.this.tipText);
        confirmText.setText(TipDialog.this.confirmText);

        confirmText.setOnClickListener(new TipConfirmListener(this));


        //get dialog params
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 75% of the display width, for example 810 px on a 1080 px screen; the height
        // attribute is left unchanged.
        lp.width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.75);
        window.setAttributes(lp);

    }

}
