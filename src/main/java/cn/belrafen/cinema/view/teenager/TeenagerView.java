/*
 * A screen for choosing between teenager and adult mode, holding two panels in one layout: a
 * chooser with two avatars and a rules panel. Clicking the teenager avatar swaps in the rules
 * panel when a listener is set, and the back arrow swaps the chooser back. The adult avatar and
 * the mode-turn text hand off to TeenagerListener. havePassword is only stored through
 * setHavaPassword.
 */
package cn.belrafen.cinema.view.teenager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.glide.CircleImageView;

public class TeenagerView extends RelativeLayout implements View.OnClickListener {

    private CircleImageView ivTeenager;
    private CircleImageView ivAdult;
    private TextView tvTeenager;
    private TextView tvAdult;
    private ImageView ivTitle;
    private boolean havePassword;

    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvModelTurn;
    private ViewGroup rulesLayout;
    private ViewGroup chooseLayout;
    private TeenagerListener listener;
    public TeenagerView(Context context) {
        super(context);
        initView();
    }

    public TeenagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeenagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Passing this as root attaches the inflated layout as children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.teenager_view_layout,this);
        ivTeenager = (CircleImageView) root.findViewById(R.id.iv_teenager);
        ivAdult = (CircleImageView) root.findViewById(R.id.iv_adult);
        tvTeenager = (TextView) root.findViewById(R.id.tv_teenager);
        tvAdult = (TextView) root.findViewById(R.id.tv_adult);
        ivTitle = (ImageView) root.findViewById(R.id.iv_teenager_title);
        tvTitle = (TextView) root.findViewById(R.id.tv_teenager_title);
        ivBack = (ImageView) root.findViewById(R.id.iv_teenager_back);
        tvModelTurn = (TextView) root.findViewById(R.id.tv_teenager_model_turn);
        rulesLayout = (ViewGroup) root.findViewById(R.id.ll_teenager_rules_layout);
        chooseLayout = (ViewGroup) root.findViewById(R.id.teenager_model_choose_layout);
        // Only these four views are routed to onClick.
        tvModelTurn.setOnClickListener(this);
        ivTeenager.setOnClickListener(this);
        ivAdult.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The teenager avatar does not call the listener; it only switches panels.
            case R.id.iv_teenager:
                    showTeenagerModel();

               break;
            case R.id.iv_adult:
                // Without a listener, a click on the adult avatar does nothing.
                if(listener!=null){
                    listener.goNormalHome();
                }
                break;
            // The mode-turn text in the rules panel leads to the teenager home.
            case R.id.tv_teenager_model_turn:
                if(listener!=null){
                    listener.goTeenagerHome();
                }
                break;
            // The back arrow restores the chooser and stays on this screen.
            case R.id.iv_teenager_back:
                showChooseModel();
                break;
        }
    }

    /**
     * Reverses showTeenagerModel: the rules are hidden, the chooser is shown and the image title
     * returns.
     */
    private void showChooseModel() {
        rulesLayout.setVisibility(GONE);
        chooseLayout.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
        ivTitle.setVisibility(VISIBLE);
    }

    private void showTeenagerModel() {
        // Without a listener the click does nothing, so the rules panel, whose turn-on text needs
        // the listener, is not shown.
        if(listener==null) return;
        // Swaps the chooser for the rules panel and the image title for a text title; the back
        // arrow swaps them back.
        chooseLayout.setVisibility(GONE);
        rulesLayout.setVisibility(VISIBLE);
        ivTitle.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText("青少年模式");
    }

    private void handlePassword(boolean showTeenagerModel) {
        if (showTeenagerModel) {
            boolean havePassword = this.havePassword;
        }
    }


    public void setHavaPassword(boolean havePassword) {
        this.havePassword = havePassword;
    }

    public void setTeenagerListener(TeenagerListener listener) {
        this.listener = listener;
    }

    /**
     * goNormalHome comes from the adult avatar, goTeenagerHome from the mode-turn text.
     */
    public interface TeenagerListener{
        void goNormalHome();
        void goTeenagerHome();
    }
}
