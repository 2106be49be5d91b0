/*
 * Shows a reusable confirmation dialog, built on AlertDialog, in one of four inflated layouts with
 * title, message and button texts. Callers get the shared instance from getInstance, chain
 * setValues, setOnclickListener, setDissmissListener and setIscancel, call init(type) to inflate
 * and wire the views, then call a show overload to fill the texts. setValues must come before
 * init, because only init reads textColor and titleVisible. Clicks on the cancel and enter views
 * go to the OnClickListener and do not close the dialog themselves. Every dismiss clears the
 * static instance, so the next getInstance builds a new dialog.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;

/**
 *  Dialog 公共组件
 */
public class DialogUtils extends AlertDialog implements View.OnClickListener{

    /**
     * Only type 0 assigns this, so on a new instance of any other type show skips the cancel text.
     */
    private TextView cancelView;
    /**
     * Used to inflate layouts and for the finishing checks in getInstance and every show overload.
     */
    private  Context context;
    /**
     * Applied to the enter view only when it starts with "#", e.g. "#FF0000"; Color.parseColor
     * throws on a malformed value such as "#GG".
     */
    private     String textColor= "";
    /**
     * Read by init for types 0 and 2; a later show with an empty title still hides the title view.
     */
    private boolean titleVisible = true;
    /**
     * Called from dismiss after the window closes.
     */
    private DialogUtils.DismissListener dismissListener;

    public DialogUtils(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Shared instance keeps the context of the first getInstance caller until dismiss or setNull
     * clears it, or another context asks once that activity is finishing or destroyed.
     */
    public static DialogUtils dialogUtils=null;

    /**
     * These views are assigned only by init; message1View is assigned only for type 3.
     */
    private View contentView;
    private TextView enterView;
    private TextView titleView;
    private TextView messageView;
    private TextView message1View;

    /**
     * If the held context is not an Activity, such as the application context, a caller with
     * another context still gets the old instance until dismiss or setNull.
     */
    public static DialogUtils getInstance(Context context){
        if (dialogUtils==null||(dialogUtils.context!=context&&dialogUtils.context instanceof Activity
                &&(((Activity) dialogUtils.context).isFinishing()||((Activity) dialogUtils.context).isDestroyed()))){
            dialogUtils=new DialogUtils(context);
        }
        return dialogUtils;
    }
    /**
     * Drops the static reference only; a dialog that is showing stays on screen.
     */
    public static void setNull(){
        dialogUtils=null;
    }


    /**
     * Resolves text through the application's resources, not this dialog's context.
     */
    private String getStringById(@StringRes int res){
        return PumpkinApplication.getInstance().getResources().getString(res);
    }
    @Override
    public void dismiss() {
        // Dialog.cancel also ends here, so a back press on a cancelable dialog runs the listener
        // and clears the instance too.
        super.dismiss();
        if (dismissListener!=null)
            dismissListener.dismiss();

        // Clears the shared reference even when it points to a different dialog than this one.
        if (dialogUtils!=null)
            setNull();
    }

    /**
     * Must run before show, since show fills only the views assigned here.
     */
    public DialogUtils init(int type){
        // A tap outside never closes it; setIscancel controls only the back key.
        setCanceledOnTouchOutside(false);
        // Removes the default window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Any type other than 0, 1, 2 or 3 inflates nothing, so show would display an empty dialog.
        switch (type){
            case 0:
                contentView= View.inflate(context, R.layout.dialog_simple_layout,null);
                setView(contentView);
                titleView=contentView.findViewById(R.id.tv_title_dialog_base);
                messageView=contentView.findViewById(R.id.tv_message_dialog_base);
                cancelView=contentView.findViewById(R.id.tv_cancel);
                enterView = contentView.findViewById(R.id.tv_enter);
                titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
                if(!textColor.equals("")&&textColor.startsWith("#")){
                    enterView.setTextColor(Color.parseColor(textColor));
                }
                cancelView.setOnClickListener(this);
                enterView.setOnClickListener(this);
                break;
            // Title and cancel views are not assigned here, so show skips them on a new instance.
            case 1:

                contentView = View.inflate(context, R.layout.dialog_teenager_one_button_layout,null);

                setView(contentView);
                messageView=contentView.findViewById(R.id.tv_message_dialog_base);
                enterView = contentView.findViewById(R.id.tv_enter);
                enterView.setOnClickListener(this);

                break;
            // Same as type 0 but without a cancel view.
            case 2:

                contentView = View.inflate(context, R.layout.dialog_simple_layout_2,null);

                setView(contentView);
                titleView=contentView.findViewById(R.id.tv_title_dialog_base);
                messageView=contentView.findViewById(R.id.tv_message_dialog_base);
                enterView = contentView.findViewById(R.id.tv_enter);
                titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
                if(!textColor.equals("")&&textColor.startsWith("#")){
                    enterView.setTextColor(Color.parseColor(textColor));
                }
                enterView.setOnClickListener(this);

                break;
            case 3:

                // Type 3 is type 2 with a second message paragraph.
                contentView = View.inflate(context, R.layout.dialog_simple_layout_3,null);

                setView(contentView);
                // Unlike types 0 and 2, this case ignores titleVisible and textColor.
                titleView=contentView.findViewById(R.id.tv_title_dialog_base);
                messageView=contentView.findViewById(R.id.tv_message_dialog_base);
                message1View=contentView.findViewById(R.id.tv_message1_dialog_base);
                enterView = contentView.findViewById(R.id.tv_enter);
                enterView.setOnClickListener(this);

                break;
        }
        return this;
    }

    /**
     * Nullable; without it button clicks do nothing.
     */
    private DialogUtils.OnClickListener clickListener;
    @Override
    public void onClick(View view) {
        // Any other view id is ignored; to close the dialog, the listener must call dismiss.
        switch (view.getId()){
            case R.id.tv_cancel:
                if (clickListener!=null)
                    clickListener.cancel();
                break;
            case R.id.tv_enter:
                if (clickListener!=null)
                    clickListener.enter();
                break;
        }

    }

    public DialogUtils setDissmissListener(DialogUtils.DismissListener dismissListener){
        this.dismissListener=dismissListener;
        return this;
    }

    /**
     * Passed to setCancelable; false stops the back key from closing the dialog.
     */
    public DialogUtils setIscancel(boolean bo){
        setCancelable(bo);
        return this;
    }

    public DialogUtils setOnclickListener(DialogUtils.OnClickListener listener){
        clickListener=listener;
        return this;
    }

    /**
     * Has effect only if called before init.
     */
    public DialogUtils setValues(String textColor,boolean titleVisible){
        this.textColor=textColor;
        this.titleVisible=titleVisible;
        return this;
    }

    /**
     * Each id must exist, because Resources.getString throws for an unknown id.
     */
    public void show(int title,int message,int cancel,int enter){
        if (context instanceof Activity&&((Activity) context).isFinishing())
            return;
        show(getStringById(title), getStringById(message), getStringById(cancel), getStringById(enter));
    }

    /**
     * For type 3: message1 is the second paragraph under message.
     */
    public void show(int title,int message,int message1,int cancel,int enter){
        if (context instanceof Activity&&((Activity) context).isFinishing())
            return;
        // The second message is set only when the view exists and the dialog is hidden, so it is
        // ignored for types other than 3.
        if (message1View!=null&&!isShowing())
            message1View.setText(getStringById(message1));
        show(title, message, cancel, enter);
    }

    public void show(String title,String message,String cancel,CharSequence enter){

        // A second call while visible is ignored and keeps the first texts.
        if (isShowing())
            return;
        if (context instanceof Activity&&((Activity) context).isFinishing())
            return;

        if (titleView != null) {
            // A null or empty title hides the title view and overrides titleVisible.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);

            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        if (messageView!=null)
            messageView.setText(message);

        if (cancelView!=null)
            cancelView.setText(cancel);

        if (enterView!=null)
            enterView.setText(enter);

        show();
    }

    /**
     * Same filling rules as the four-text overload, plus a window size.
     */
    public void show(String title,String message,String cancel,String enter, int width, int height){

        if (isShowing())
            return;
        if (context instanceof Activity&&((Activity) context).isFinishing())
            return;

        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);

            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        if (messageView!=null)
            messageView.setText(message);

        if (cancelView!=null)
            cancelView.setText(cancel);

        if (enterView!=null)
            enterView.setText(enter);

        show();

        // Values are pixels or ViewGroup.LayoutParams constants such as MATCH_PARENT (-1).
        getWindow().setLayout(width, height);
    }


    /**
     * cancel can fire only from type 0, the only layout with a cancel view.
     */
    public interface OnClickListener{
        void cancel();
        void enter();
    }
    public interface DismissListener{
        void dismiss();
    }
}
