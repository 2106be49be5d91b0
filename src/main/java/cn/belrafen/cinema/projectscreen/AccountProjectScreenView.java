/*
 * Full-screen overlay shown after casting starts: it inflates its layout into itself, shows a
 * title, image and message through setData, and forwards taps on the back area to a registered
 * listener via BackClickListener. While attached to a window it raises the global
 * PumpkinStaticManager.isProjectScreenDoing flag and lowers it on detach, so other code can tell a
 * casting screen is up. Its root consumes touches so views beneath it don't react.
 */
package cn.belrafen.cinema.projectscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;

/**
 * 投屏成功后界面
 */
public class AccountProjectScreenView extends RelativeLayout implements View.OnTouchListener{

    private RelativeLayout rootView;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;

    private ImageView logoImage;
    private TextView msgText;
    private TextView videoNameText;

    /**
     * Package-private so BackClickListener can read it at click time; while null, back taps do
     * nothing.
     */
    OnAccountProjectScreenBackClick backClickListener;


    /**
     * Every constructor calls initView, so the child view fields are set as soon as construction
     * ends.
     */
    public AccountProjectScreenView(Context context) {
        super(context);
        initView(context);
    }

    public AccountProjectScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AccountProjectScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag follows the window lifetime: set here, cleared on detach.
        PumpkinStaticManager.isProjectScreenDoing = true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PumpkinStaticManager.isProjectScreenDoing = false;
    }

    /**
     * 设置数据
     *
     * @param videoName 影片名称
     * @param logoRes 界面图片
     * @param msg 提示语
     */
    public void setData(String videoName, int logoRes, String msg){
        // String.valueOf shows a null name or message as the text "null" rather than throwing.
        videoNameText.setText(String.valueOf(videoName));
        logoImage.setImageResource(logoRes);
        msgText.setText(String.valueOf(msg));
        // Also raises the flag, even if called before attach; detaching still clears it.
        PumpkinStaticManager.isProjectScreenDoing = true;
    }

    /**
     * 投屏成功后界面按返回键监听
     *
     * @param listener 监听
     */
    public void setOnAccountProjectScreenBackClick(OnAccountProjectScreenBackClick listener){
        this.backClickListener = listener;
    }

    private void initView(Context context){
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView is the view itself.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_account_project_screen_view,this);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        msgText = (TextView) findViewById(R.id.tv_msg);
        videoNameText = (TextView) findViewById(R.id.tv_video_name);

        backLayout.setOnClickListener(new BackClickListener(this));
        rootView.setOnTouchListener(this);
    }

    /**
     * Returning true consumes every touch reaching the root; child views such as the back area
     * still get touches first, so their clicks keep working.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //屏蔽点击事件
        return true;
    }

    public interface OnAccountProjectScreenBackClick{
        void onAccountProjectScreenBackClick();
    }

}
