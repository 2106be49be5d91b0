/*
 * A page that runs one of six password steps, held in model, for entering, setting, confirming and
 * changing the teenager-mode password. setModel is the one place that switches steps: it records
 * the step, passes it to the digit view, clears the typed digits and sets title, hint and links.
 * Each four-digit entry goes to a TeenagerPwdController, and the callbacks in this package drive
 * the page back through presenter.view. User actions leave through TeenagerPwdListener, and
 * onBackPress walks the steps backward.
 */
package cn.belrafen.cinema.view.teenager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.KeyWordUtils;

/**
 * 青少年模式密码页面
 */
public class TeenagerPasswordLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Step codes kept in model and forwarded to pwdView; they choose the texts in setModel and the
     * back target in onBackPress.
     */
    public static final int INPUT_PWD = 1;
    public static final int SETTING_PWD = 2;
    public static final int REINTPUT_PWD = 3;
    public static final int INPUT_OLD_PWD = 4;
    public static final int INPUT_NEW_PWD = 5;
    public static final int INPUT_NEW_PWD_AGAIN = 6;
    /**
     * Message code used by delayShowNext; arg1 carries the step to show.
     */
    public static final int DELAY_SHOW_NEXT = 201;   //延时显示下一个模块
    /**
     * The texts for this first step are only applied once setModel is called.
     */
    int model = INPUT_PWD;
    TeenagerPwdListener listener;
    TeenagerPwdView pwdView;
    TextView pwdErrorRemind;  //错误提示
    /**
     * setModel resets both entries only on INPUT_PWD and SETTING_PWD, so the first entry survives
     * the move to REINTPUT_PWD for comparison.
     */
    String inputPwd = "";   //第一次输入的密码
    String confirmPwd = "";   //第二次输入的密码
    private TextView tvTitle;
    private TextView tvContent;
    private ViewGroup forgetPwdLayout;
    private TextView forgetPwd;
    private TextView resetPwd;
    /**
     * Field initializers run before the constructor body, so initView already finds this listener
     * set; the controller gets the page before its child views are looked up.
     */
    public TeenagerPwdView.OnInputFinishListener inputFinishListener = new TeenagerPwdController(this);
    /**
     * Created without a Looper, so it runs on the thread that builds the view, and the delayed
     * setModel happens on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case DELAY_SHOW_NEXT:
                    setModel(msg.arg1);
                    break;
            }

            return false;
        }
    });

    public TeenagerPasswordLayout(Context context) {
        super(context);
        initView();
    }

    public TeenagerPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeenagerPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Passing this as root attaches the inflated layout as this view's children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_teenager_pwd, this);
        tvTitle = (TextView) root.findViewById(R.id.tv_pwd_layout_title);
        tvContent = (TextView) root.findViewById(R.id.tv_pwd_layout_content);
        pwdErrorRemind = (TextView) root.findViewById(R.id.pwd_error_remind);
        forgetPwdLayout = (ViewGroup) root.findViewById(R.id.ll_forget_pwd);
        forgetPwd = (TextView) root.findViewById(R.id.forget_pwd);
        resetPwd = (TextView) root.findViewById(R.id.reset_pwd);
        pwdView = (TeenagerPwdView) root.findViewById(R.id.teenager_pwd_view);
        // Routes every completed four-digit entry to the controller.
        pwdView.setInputFinishListener(inputFinishListener);
        forgetPwd.setOnClickListener(this);
        resetPwd.setOnClickListener(this);
        pwdErrorRemind.setOnClickListener(this);
    }

    /**
     * 处理返回按钮
     */
    public void onBackPress() {
        // The two entry steps close the keyboard and leave the page through listener.back; the
        // other steps go back one stage. Going back from REINTPUT_PWD to SETTING_PWD also wipes
        // both saved entries through setModel.
        switch (model) {
            case INPUT_PWD:    //输入密码
                VCLogGlobal.getInstance().setActionLog("QCN13");
                KeyWordUtils.closeInputMethod(getContext(), this);
                listener.back();
                break;
            case SETTING_PWD:    //设置密码
                KeyWordUtils.closeInputMethod(getContext(), this);
                listener.back();
                VCLogGlobal.getInstance().setActionLog("QCN6");
                break;
            case REINTPUT_PWD:    //二次输入密码
                setModel(SETTING_PWD);
                VCLogGlobal.getInstance().setActionLog("QCN7");
                break;
            case INPUT_OLD_PWD:    //输入原密码
                setModel(INPUT_PWD);
                VCLogGlobal.getInstance().setActionLog("QCN8");
                break;
            case INPUT_NEW_PWD:    //输入新密码
                setModel(INPUT_OLD_PWD);
                VCLogGlobal.getInstance().setActionLog("QCN9");
                break;
            case INPUT_NEW_PWD_AGAIN:    //再次输入新密码
                setModel(INPUT_NEW_PWD);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_error_remind:
                // The error text doubles as a forget-password link; it opens the contact dialog
                // only while it shows the text set for INPUT_OLD_PWD, not the mismatch text.
                if (pwdErrorRemind.getText().equals("忘记密码")) {
                    VCLogGlobal.getInstance().setActionLog("QCN10");
                    KeyWordUtils.closeInputMethod(getContext(), this);
                    // The keyboard is closed first so the dialog is not hidden behind it; its
                    // confirm button reaches dialogOnclickListener.enter.
                    DialogUtils.getInstance(getContext()).init(0).setOnclickListener(dialogOnclickListener).show("联系客服", "400-000-0000", "取消", "拨打");
                }
                break;
            case R.id.forget_pwd:
                VCLogGlobal.getInstance().setActionLog("QCN14");
                KeyWordUtils.closeInputMethod(getContext(), this);
                DialogUtils.getInstance(getContext()).init(0).setOnclickListener(dialogOnclickListener).show("联系客服", "400-000-0000", "取消", "拨打");
                break;
            // Reset starts the change flow at the old-password step.
            case R.id.reset_pwd:
                setModel(INPUT_OLD_PWD);
                VCLogGlobal.getInstance().setActionLog("QCN15");
                break;
        }
    }

    /**
     * Only enter acts, asking the listener to place the call; cancel and onClickMiddle do nothing.
     */
    public DialogUtils.OnClickListener dialogOnclickListener = new DialogUtils.OnClickListener() {
        @Override
        public void cancel() {

        }

        @Override
        public void enter() {
            if (listener != null) {
                listener.callPhone();
            }
        }

        public void onClickMiddle(View v) {

        }
    };

    /**
     * clearText empties the input, whose watcher then sees zero characters, so switching steps
     * never reports a finished entry.
     */
    public void setModel(int model) {
        this.model = model;
        pwdView.setModel(model);
        pwdView.clearText();
        switch (model) {
            case INPUT_PWD:
                inputPwd = "";
                confirmPwd = "";
                tvTitle.setText("输入密码");
                tvContent.setText("退出青少年模式需要输入密码");
                forgetPwdLayout.setVisibility(VISIBLE);
                pwdErrorRemind.setVisibility(GONE);
                // Only the two entry steps open the keyboard; the other steps leave it as it is.
                pwdView.showKeyInput();
                break;
            case SETTING_PWD:
                inputPwd = "";
                confirmPwd = "";
                tvTitle.setText("设置密码");
                tvContent.setText("开启青少年模式需要设置密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                pwdView.showKeyInput();
                break;
            case REINTPUT_PWD:
                tvTitle.setText("确认密码");
                tvContent.setText("请输入确认密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
            case INPUT_OLD_PWD:
                tvTitle.setText("请输入原密码");
                tvContent.setText("重置密码需要验证您的身份");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(VISIBLE);
                pwdErrorRemind.setText("忘记密码");
                break;
            case INPUT_NEW_PWD:
                tvTitle.setText("请输入新密码");
                tvContent.setText("请输入新的四位数字密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
            case INPUT_NEW_PWD_AGAIN:
                tvTitle.setText("确认密码");
                tvContent.setText("请再次输入新密码");
                forgetPwdLayout.setVisibility(GONE);
                pwdErrorRemind.setVisibility(GONE);
                break;
        }
    }

    /**
     * Replaces the view that setModel and showPwdMismatch write to; the replacement gets no click
     * listener from this class.
     */
    public void setPwdErrorRemind(TextView pwdErrorRemind) {
        this.pwdErrorRemind = pwdErrorRemind;
    }

    public void setTeenagerPwdListener(TeenagerPwdListener listener) {
        this.listener = listener;
    }

    public void setTvPwdLayoutContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public void setTvPwdLayoutTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            pwdView.showKeyInput();
        }
    }


    /**
     * goTeenagerModel is called by SetPwdCallback, exitTeenagerModel by VerifyPwdCallback, back by
     * onBackPress and callPhone by the contact dialog.
     */
    public interface TeenagerPwdListener {
        void goTeenagerModel();

        void exitTeenagerModel();

        void back();

        void callPhone();
    }


    /**
     * 两次输入不一样
     */
    void showPwdMismatch() {
        // model is left unchanged, so the user stays on the same confirm step; the hint is
        // rewritten only for the two confirm steps.
        tvTitle.setText("确认密码");
        forgetPwdLayout.setVisibility(GONE);
        pwdErrorRemind.setVisibility(VISIBLE);
        pwdErrorRemind.setText("两次密码不一致");
        if (model == REINTPUT_PWD) {
            tvContent.setText("请输入确认密码");
        } else if (model == INPUT_NEW_PWD_AGAIN) {
            tvContent.setText("请再次输入新密码");
        }
        pwdView.clearText();
    }

    /**
     * 延时显示下一个模块
     */
    void delayShowNext(int model) {
        // setModel(msg.arg1) runs 500 ms later on the handler's thread; for example,
        // delayShowNext(REINTPUT_PWD) shows the confirm step half a second after the call.
        Message message = new Message();
        message.what = DELAY_SHOW_NEXT;
        message.arg1 = model;
        handler.sendMessageDelayed(message, 500);
    }
}
