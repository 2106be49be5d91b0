/*
 * Invitation dialog built from a channel entry: a title, a movie name and a user line, an optional
 * poster, and ignore and confirm buttons. The layout is built in initViews from onCreate; with no
 * channel info the dialog dismisses itself at once. show and dismiss switch ShakeUtil's shake off
 * and back on, so it stays off while the dialog is shown. Both buttons dismiss first, then pass
 * the stored message, and for confirm also the join type, to the listener.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.ChannelInfoEntity;
import cn.belrafen.cinema.entity.MsgEntity;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.view.RoundImageView;

import com.bumptech.glide.Glide;

public class JoinInProjectionHallDialog extends Dialog {
    private Context context;
    private ChannelInfoEntity channelInfo;
    private String joinType;
    private MsgEntity msg;
    /**
     * Cap on text width, chosen by whether a poster is shown and reduced by leftMargin once layout
     * has run.
     */
    private int maxTextWidth;
    private int leftMargin;

    public JoinInProjectionHallDialog(Context context, ChannelInfoEntity channelInfo, String joinType, MsgEntity msg) {
        super(context, R.style.customer_dialog_style);
        this.context = context;
        this.channelInfo = channelInfo;
        this.joinType = joinType;
        this.msg = msg;
    }

    private ClickListenerInterface clickListener;

    private void initViews() {

        //设置返回键监听
        setOnKeyListener(new JoinInProjectionBackKeyListener(this));
        // Without channel data there is nothing to show; dismiss here also reopens shake, undoing
        // the close done in show.
        if (channelInfo == null) {
            dismiss();
            return;
        }
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_joinin_projectionhall, null);
        setContentView(mView);//导入布局
        TextView projection_title = (TextView) mView.findViewById(R.id.joinin_projection_title);//标题
        TextView moviename = (TextView) mView.findViewById(R.id.joinin_projection_moviename);//电影名称
        TextView username = (TextView) mView.findViewById(R.id.joinin_projection_movieuser);//用户名称
        RoundImageView moviePic = (RoundImageView) mView.findViewById(R.id.joinin_projection_movieimg);//电影图片

        TextView doCancel = (TextView) mView.findViewById(R.id.dialog_joinin_ignore);//取消
        TextView doConfirm = (TextView) mView.findViewById(R.id.dialog_joinin_now);//确认

        LinearLayout joinin_projection_movielinear = (LinearLayout) mView.findViewById(R.id.joinin_projection_movielinear);
        leftMargin = (int) context.getResources().getDimension(R.dimen.base_dimen_28);
        // The cast requires the row's parent in the layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) joinin_projection_movielinear.getLayoutParams();
        // With no share image the poster is hidden and text is centered across the wider
        // base_dimen_584 width with no margin; otherwise the row wraps its content beside the
        // poster, left-aligned, within base_dimen_376.
        if (TextUtils.isEmpty(channelInfo.share_img)) {
            maxTextWidth = (int) context.getResources().getDimension(R.dimen.base_dimen_584);
            leftMargin = 0;
            moviePic.setVisibility(View.GONE);
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = 0;
            moviename.setGravity(Gravity.CENTER);
            username.setGravity(Gravity.CENTER);
        } else {
            maxTextWidth = (int) context.getResources().getDimension(R.dimen.base_dimen_376);
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = leftMargin;
            moviename.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            username.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            moviePic.setVisibility(View.VISIBLE);
            // Glide shows the default poster both while loading and when loading fails.
            Glide.with(getContext()).load(channelInfo.share_img).placeholder(R.drawable.default_detail_poster_bg).error(R.drawable.default_detail_poster_bg).into(moviePic);
        }
        joinin_projection_movielinear.setLayoutParams(layoutParams);
        projection_title.setText(channelInfo.share_title);// 提示语
        moviename.setText(channelInfo.share_sub_title);//电影名称
        username.setText(channelInfo.desc);//用户名称
        // Runs after the pending layout pass and removes the row's margin from the cap; e.g. if
        // the dimensions resolve to 376 and 28 pixels, each line is cut with an ellipsis at 348
        // pixels. Without a poster the margin is 0 and the full width applies.
        joinin_projection_movielinear.post(() -> {
            maxTextWidth = maxTextWidth - leftMargin;
            moviename.setMaxWidth(maxTextWidth);
            username.setMaxWidth(maxTextWidth);
            moviename.setEllipsize(TextUtils.TruncateAt.END);
            username.setEllipsize(TextUtils.TruncateAt.END);
            moviename.setSingleLine(true);
            username.setSingleLine(true);
        });
        // joinType must not be null, since equals is called on it. Codes other than the three
        // listed keep the layout's own confirm text.
        if (joinType.equals("810001")) {
            doConfirm.setText(context.getResources().getString(R.string.joinin_projectionhall_now));
        } else if (joinType.equals("41")) {
            doConfirm.setText(context.getResources().getString(R.string.joinin_activity_now));
        } else if (joinType.equals("1")) {
            doConfirm.setText(context.getResources().getString(R.string.watch_movie));
        }
        // Dismissing first means the listener runs after shake is reopened; with no listener the
        // tap only closes the dialog.
        doCancel.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onCancel(msg);
            }
        });
        doConfirm.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onJoinIn(joinType, msg);
            }
        });
    }

    @Override
    public void dismiss() {
        ShakeUtil.getInstance().openShake();
        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(); // 初始化
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    @Override
    public void show() {
        ShakeUtil.getInstance().closeShake();
        super.show();
    }

    public interface ClickListenerInterface {
        void onCancel(MsgEntity msgEntity);

        void onJoinIn(String joinType, MsgEntity msgEntity);
    }
}
