/*
 * Shows a live room's chat: a list of bullet messages and welcome entries, a bottom input bar that
 * opens an input popup, and a paged emoji panel with two page dots. The hosting activity drives
 * it: it sets the room id, which can clear the list and request the room's history, and it pushes
 * arriving messages, welcome notices and emoji messages. While the user is at the bottom of the
 * list, the list follows new items. Sends, emoji taps and invite taps leave through listeners the
 * host supplies; if the activity implements the send interface, it becomes the send listener. The
 * live type, where 2 means private, is kept in the arguments and in saved state, and it picks the
 * log codes and whether the invite icon shows. initData attaches the adapter to the list that
 * initView looks up.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.privtecinema.BaseLiveActivity;
import cn.belrafen.cinema.activity.videoplay.adapter.LiveChatAdapter;
import cn.belrafen.cinema.activity.videoplay.adapter.LiveExpressionAdapter;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.live.ExpressionResult;
import cn.belrafen.cinema.entity.privatelive.ChatContent;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.LiveUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.glide.GlideUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.TouchListenerViewGroup;
import cn.belrafen.cinema.view.customdialog.SendBulletMessageDialog;
import cn.belrafen.cinema.view.pagerlayout.PagerGridLayoutManager;
import cn.belrafen.cinema.view.pagerlayout.PagerRecyclerview;
import cn.belrafen.cinema.view.popup_window.BaseInputPopWindow;
import cn.belrafen.cinema.view.popup_window.LiveChatInputPopWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.EmojiMsg;
import com.belrafen.vcinemalibrary.entity.WelcomeMsg;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播聊天的弹幕历史消息和输入控件
 */
public class LiveChatFragment extends BaseFragment2 implements LiveChatAdapter.AdapterActionCallback{
    static Set<String> userIdSet = new HashSet<>();

    /**
     * type类型，现在分私密直播和公开直播间
     */
    public static final String LIVE_CHAT_TYPE = "live_chat_type";

    /**
     * 聊天内容的RecycleView预览
     */
    RecyclerView chatRecyclerView;
    /**
     * 适配器
     */
    LiveChatAdapter chatAdapter;
    /**
     * 表情适配器
     */
    LiveExpressionAdapter expressionAdapter;
    /**
     * 表情的布局RecycleView
     */
    PagerRecyclerview expressionRecyclerView;
    /**
     * 底部输入框
     */
    TextView inputTipsView;
    /**
     * 表情图标
     */
    ImageView expressionImgView;
    /**
     * 图片图标
     */
    private ImageView inputImgView;

    /**
     * 点的布局
     */
    LinearLayout dotLayout;
    /**
     * The two page-indicator dots of the emoji panel. PagePageListener highlights dotView1 for
     * page 0 and dotView2 for every other page.
     */
    ImageView dotView1;
    ImageView dotView2;

    /**
     * 点击了图片之后的状态布局
     */
    LinearLayout imgLayout;
    TextView imgCueView;//当前的提示图片文字
    CircleImageView userIconView;//头像布局
    TextView usernameView;//用户名字
    /**
     * 发送布局
     */
    private View bottomSenderView;

    /**
     * 直播间类型（公开和私密）
     */
    int liveChatType;

    /**
     * 输入弹窗，发送的时候进行显示
     */
    private LiveChatInputPopWindow inputPopWindow;

    /**
     * 邀请图标
     */
    private ImageView inviteImgView;

    /**
     * 当前分页的行数
     */
    private static final int ROW_COUNT = 2;

    /**
     * 当前分页的列数
     */
    private static final int COLUMN_COUNT = 4;

    /**
     * 发送按钮
     */
    private TextView sendView;

    /**
     * 弹幕输入发送的事件监听器
     */
    private SendBulletMessageDialog.OnSendButtonClickListener sendButtonListener;
    /**
     * 是否在底部
     */
    boolean autoScroll = true;

    /**
     * 直播房间号
     */
    String channelId;

    /**
     * 当前的直播推荐关键词
     */
    private List<String> recommendBullets;

    private int scrollPosition = 0;

    /**
     * 用户挂件
     */
    private ImageView widgetImageView;
    /**
     * Shared by the invite icon in the bottom bar and the invite button inside the input popup.
     * While it is null, both taps do nothing.
     */
    private LiveChatInputPopWindow.OnInviteClickListener inviteListener;

    /**
     * 上次点击欢迎信息的时间，用于限制点击频率
     */
    private long lastWelcomeClickTime = 0;

    /**
     * @return 判断是否是私密直播
     */
    private boolean isPrivateLiveType() {
        // Only type 2 counts as private. Any other value counts as public, including the default 1
        // read from the arguments and the 0 left when there are no arguments.
        return liveChatType == 2;
    }

    /**
     * The room type goes into the arguments so onCreate can read it back on first creation. After
     * the fragment is recreated, onCreate reads the saved state instead.
     */
    public static LiveChatFragment newInstance(int liveRoomType) {

        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putInt(LIVE_CHAT_TYPE, liveRoomType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment keeps the type written by
        // onSaveInstanceState even if its arguments differ.
        if (savedInstanceState != null) {
            liveChatType = savedInstanceState.getInt(LIVE_CHAT_TYPE);
        } else {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    liveChatType = bundle.getInt(LIVE_CHAT_TYPE, 1);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LIVE_CHAT_TYPE, liveChatType);

    }

    /**
     * 加载历史弹幕列表
     */
    private void loadChatHistory() {
        // Requests history for the current channelId. Both callers make sure it is set first:
        // initData checks it for null, and setChannelId assigns it before calling.
        RequestManager.getChannelChatHistory(channelId, new ChatHistoryCallback(this));
    }

    /**
     * 加载表情列表
     */
    private void loadEmojiList() {
        // The emoji list is requested once per initData, whatever room is set.
        RequestManager.get_emoji_list(new ExpressionListCallback(this));
    }

    /**
     * 显示表情面板并关闭输入弹窗
     */
    final void showExpressionPanel() {
        // The panel and its dots are always shown or hidden together. This assumes the input popup
        // already exists, because only showInputPopWindow creates it.
        expressionRecyclerView.setVisibility(View.VISIBLE);
        dotLayout.setVisibility(View.VISIBLE);
        inputPopWindow.dismiss();
    }

    /**
     * 清空输入内容并恢复底部输入栏
     */
    public void clearInputText() {
        // The popup is null until it is first shown. In that case only its text clearing is
        // skipped, and the bottom bar is still reset to the grey hint with the emoji panel, dots
        // and send button hidden.
        BaseInputPopWindow inputPopWindow = getInputPopWindow();
        if (null != inputPopWindow) {
            inputPopWindow.clearInputText();
        }
        inputTipsView.setText(PumpkinApplication.getInstance().
                getApplicationContext().getString(R.string.frg_live_chat_edit_text_message_hint));
        inputTipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        expressionRecyclerView.setVisibility(View.GONE);
        dotLayout.setVisibility(View.GONE);
        sendView.setVisibility(View.GONE);
        // The invite icon comes back only in private rooms. In public rooms it keeps the hidden
        // state that initView gave it.
        if (liveChatType == 2) {
            inviteImgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the popup has been created for the first time.
     */
    public void dismissPopWindow() {
        PopupWindow inputPopWindow = getInputPopWindow();
        if(null!=inputPopWindow){
            inputPopWindow.dismiss();
        }
    }

    public BaseInputPopWindow getInputPopWindow() {
        return inputPopWindow;
    }

    @Override
    public void clickedHiToAll() {
        // Drops the say-hi entry from the list, then greets with an empty target.
        // clickedWelcomeUserAction, by contrast, passes one user's id.
        chatAdapter.removeSayHiItem();
        /**
         * 打招呼
         */
        VCLogGlobal vcLogGlobal = VCLogGlobal.getInstance();
        vcLogGlobal.setActionLog("FYT2");
        sayHello("");
    }

    @Override
    public void clickedUserHead(BulletDetail.BulletMessage entity) {
        handleHeaderClick(entity);
    }

    @Override
    public void clickedWelcomeUserAction(WelcomeMsg msg, int position) {
        //防止误点多次点击，设置两秒
        if(System.currentTimeMillis()-lastWelcomeClickTime>2*1000){
            lastWelcomeClickTime = System.currentTimeMillis();
            //打个招呼
            sayHello(msg.userId);
            //上传打招呼日志
            VCLogGlobal.getInstance().setActionLog("FYT1");
            // Uses the position the adapter reported for this entry, so only the welcome entry
            // that was tapped is removed.
            chatAdapter.removeWelcomeItem(position);
        }
    }

    @Override
    public void onLongClick(BulletDetail.BulletMessage body) {
        VCLogGlobal vcLogGlobal = VCLogGlobal.getInstance();
        vcLogGlobal.setActionLog("FYT7");
        // Prefills a mention such as "@Ann " to start a reply. The trailing space keeps the name
        // apart from what the user types next.
        showInputPopWindow(inputTipsView, "@" + body.getName() + " ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override
    protected void retry() {

    }

    @Override
    protected void initData() {
        // The adapter exists only from here on. setChannelId and setupOwnerId skip their adapter
        // work if they are called earlier; a room set before then loads its history here.
        chatAdapter = new LiveChatAdapter();
        chatAdapter.setActionCallback(this);
        chatRecyclerView.setAdapter(chatAdapter);
        if (channelId != null) {
            loadChatHistory();
        }

        loadEmojiList();
    }

    /**
     * 初始化view
     * @param view 根布局
     */
    @Override
    public void initView(View view) {
        //根布局
        final TouchListenerViewGroup rootView = view.findViewById(R.id.frg_live_fl_root);
        chatRecyclerView = view.findViewById(R.id.frg_live_chat_rv);

        widgetImageView = view.findViewById(R.id.frg_live_input_my_widget);
        // A vertical linear list, so the newest item sits at index getItemCount() - 1, which is
        // where the smooth scrolls below aim. ChatScrollListener keeps autoScroll up to date as
        // the user scrolls.
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatRecyclerView.addOnScrollListener(new ChatScrollListener(this));
        bottomSenderView = view.findViewById(R.id.frg_live_chat_bottom_sender);
        inputTipsView = view.findViewById(R.id.frg_live_chat_tv_input_tips);
        sendView = view.findViewById(R.id.frg_live_input_send);


        // Both listeners hold the fragment and read inputTipsView only when clicked, so they
        // always see the bar's current text.
        inputTipsView.setOnClickListener(new InputTipsClickListener(this));
        sendView.setOnClickListener(new SendClickListener(this));

        CircleImageView userImageView = view.findViewById(R.id.frg_live_input_my_self);
        String userIconUrl;
        int widgetSize;
        String widgetUrl;
        // With no logged-in user, the avatar gets an empty URL and an empty gender, and no widget
        // is shown.
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userIconUrl = userInfo.user_photo;
        } else {
            userIconUrl = "";
        }

        GlideUtils.loadCircleImageView(getContext(), userIconUrl,
                userImageView,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login);
        //根据性别设置相应的样子
        if (userInfo == null) {
            userImageView.handleGender("");
        } else {
            userImageView.handleGender(userInfo.user_gender);
        }

        // The dimension resource is converted to pixels and truncated to an int before it is put
        // into the URL.
        widgetSize = (int) getResources().getDimension(R.dimen.base_dimen_90);
        if (userInfo == null) {
            widgetUrl = "";
        } else {
            widgetUrl = userInfo.widgetUrl;
        }
        if (!TextUtils.isEmpty(widgetUrl)) {
            widgetImageView.setVisibility(View.VISIBLE);
            //替换开头URL中的<width>和<height>这两个标签。
            widgetUrl = widgetUrl.replace("<width>", widgetSize + "");
            widgetUrl = widgetUrl.replace("<height>", widgetSize + "");
            Glide.with(LiveChatFragment.this)
                    .load(widgetUrl)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(widgetImageView);
        } else {
            widgetImageView.setVisibility(View.GONE);
        }

        //表情RecycleView
        expressionRecyclerView = view.findViewById(R.id.frg_live_imgview);
        // Handles touches outside the emoji panel. A touch inside the input bar's on-screen
        // rectangle opens the popup anchored on the root. Any other touch hides the panel and its
        // dots and asks a live activity to show its invite image again. The lambda reads
        // dotLayout, which is assigned further down; it only runs on later touches, after initView
        // has returned.
        rootView.setOnOutsideTouchListener(expressionRecyclerView, (View view1, int touchX, int touchY) -> {
                Rect rect = new Rect();
                inputTipsView.getGlobalVisibleRect(rect);

                if ( rect.contains(touchX,touchY) ) {
                    showInputPopWindow(rootView, "");
                } else {
                    BaseLiveActivity activity = getLiveActivity();
                    if (activity != null) {
                        activity.showOrHideImageInvite(true);
                    }

                    expressionRecyclerView.setVisibility(View.GONE);
                    dotLayout.setVisibility(View.GONE);
                }
            });

        // Each page holds ROW_COUNT × COLUMN_COUNT = 2 × 4 = 8 emoji. Page changes reach
        // PagePageListener, which moves the dot highlight.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(ROW_COUNT, COLUMN_COUNT, 1);
        manager.setPageListener(new PagePageListener(this));
        expressionRecyclerView.setLayoutManager(manager);
        expressionRecyclerView.addOnScrollListener(new ChatScrollListener2(this));
        /**
         * 表情图片
         */
        inputImgView = view.findViewById(R.id.frg_live_input_img);
        /**
         * 邀请
         */
        inviteImgView = view.findViewById(R.id.frg_live_invite_img);

        // The emoji and invite buttons are registered as ignored views on the root, alongside the
        // outside-touch listener on the emoji panel.
        rootView.addIgnoreView(inputImgView);
        rootView.addIgnoreView(inviteImgView);
        // In public rooms the button logs ZB20. In private rooms it hides the activity's invite
        // image and logs FY52. In both cases it shows the panel and dots but, unlike
        // showExpressionPanel, leaves the input popup alone.
        inputImgView.setOnClickListener(v -> {
            if(!isPrivateLiveType()){
                VCLogGlobal.getInstance().setActionLog("ZB20");
            }else {
                BaseLiveActivity activity = getLiveActivity();
                if (activity != null) {
                    activity.showOrHideImageInvite(false);
                }

                VCLogGlobal.getInstance().setActionLog("FY52");
            }
            expressionRecyclerView.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
        });
        inviteImgView.setOnClickListener(v -> {
            if (inviteListener != null) {
                inviteListener.onInviteClicked();
            }
        });

        dotLayout = view.findViewById(R.id.frg_live_dotviewlinear);
        dotView1 = view.findViewById(R.id.frg_live_dotview1);
        dotView2 = view.findViewById(R.id.frg_live_dotview2);

        imgLayout = view.findViewById(R.id.frg_live_chat_imglinear);
        userIconView = view.findViewById(R.id.frg_live_chat_usericon);
        usernameView = view.findViewById(R.id.frg_live_chat_username);
        imgCueView = view.findViewById(R.id.frg_live_chat_imgcue);
        expressionImgView = view.findViewById(R.id.frg_live_chat_expression);

        // This is only the initial state. After this, the popup's dismiss listener and
        // clearInputText switch the invite icon for private rooms.
        if (liveChatType == 2) {
            inviteImgView.setVisibility(View.VISIBLE);
        } else {
            inviteImgView.setVisibility(View.GONE);
        }
    }

    /***
     * 发送按钮的点击事件
     * @param text 发送的文字
     */
    void sendMessage(String text) {
        // The log entry is written even when no listener is set. In that case the text is dropped.
        VCLogGlobal.getInstance().setActionLog("FYT9");
        if(null!=sendButtonListener){
            sendButtonListener.onSendClicked(text);
        }
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // An activity that implements the send interface becomes the listener here. A listener set
        // earlier with setOnInputTextSendListener is then overwritten, and one set after attaching
        // replaces the activity.
        if (context instanceof SendBulletMessageDialog.OnSendButtonClickListener) {
            sendButtonListener = (SendBulletMessageDialog.OnSendButtonClickListener) context;
        }
    }

    /**
     * 输入框
     *
     * @param windowAnchor 弹窗的锚点
     * @param hit          输入框的初始内容
     */
    void showInputPopWindow(View windowAnchor, String hit) {
        // Jumps the chat to its newest item before typing starts. The count check avoids aiming at
        // position -1 when the list is empty or not yet created.
        if(null!=chatAdapter&&chatAdapter.getItemCount()>0){
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount()-1);
        }

        // The popup is built once and reused, so its send, invite and dismiss listeners are
        // attached only on the first call.
        if (inputPopWindow == null) {
            inputPopWindow = new LiveChatInputPopWindow(getContext());
            inputPopWindow.setOnSendButtonClickListener(new ChatSendButtonListener(this));

            inputPopWindow.setInviteClickListener(() -> {
                if (inviteListener != null) {
                    inviteListener.onInviteClicked();
                }
            });
            //弹窗关闭后更新底部输入栏
            inputPopWindow.setOnDismissListener(() -> {
                // If the popup closes with no text, the bar goes back to the grey hint and the
                // send button is hidden. If a draft is left, the bar shows it in the light colour
                // with the send button, and private rooms hide invite to make room. Either way the
                // bar is shown again, since it is hidden while the popup is open.
                String s = inputPopWindow.getInputText();
                if (TextUtils.isEmpty(s)) {
                    inputTipsView.setText(PumpkinApplication.getInstance().
                            getApplicationContext().getString(R.string.frg_live_chat_edit_text_message_hint));
                    inputTipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                    sendView.setVisibility(View.GONE);
                    if (liveChatType == 2) {
                        inviteImgView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (liveChatType == 2) {
                        inviteImgView.setVisibility(View.GONE);
                    }
                    sendView.setVisibility(View.VISIBLE);
                    inputTipsView.setText(s);
                    inputTipsView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_efefef));
                }
                bottomSenderView.setVisibility(View.VISIBLE);
            });
        }
        // Private rooms log FY51. Public rooms log ZB14 together with the room id.
        if (isPrivateLiveType()) {
            VCLogGlobal.getInstance().setActionLog("FY51");
        }else {
            VCLogGlobal.getInstance().setActionLog("ZB14", channelId);
        }

        // The bottom bar is hidden while the popup covers it. The dismiss listener above shows it
        // again.
        bottomSenderView.setVisibility(View.GONE);
        // The starting text is passed on every open: empty from the input bar or from a touch on
        // it, and "@name " from a long press on a message.
        inputPopWindow.setEditValue(hit);
        inputPopWindow.setTYPE(liveChatType);
        inputPopWindow.showAtLocation(windowAnchor, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 把历史弹幕转换为列表数据
     */
    List<LiveChatAdapter.DataEntity> convertChatContents(List<ChatContent> chatContents) {
        // Copies each history item field by field into a bullet message, keeping the input order.
        // An empty list gives an empty result, and a null list throws NullPointerException from
        // the loop.
        List<LiveChatAdapter.DataEntity> entities = new ArrayList<>();
        for (ChatContent content : chatContents) {
            BulletDetail.BulletMessage message = new BulletDetail.BulletMessage();
            message.setColor(content.getColor());
            message.setContent(content.getContent());
            message.setHeadPortrait(content.getHead_portrait());
            message.setUserId(content.getUser_id());
            message.setName(content.getName());
            message.setGender(content.getGender());
            message.setUserLevel(content.getUse_level());
            message.setWidgetUrl(content.getWidget_url());
            entities.add(new LiveChatAdapter.DataEntity(message));
        }
        return entities;
    }


     /**
      * Bound to the main looper, so messages posted from showEmojiMsg are handled on the UI thread
      * whichever thread posts them. It is created along with the fragment instance.
      */
     Handler messageHandler = new ChatMessageHandler(this, Looper.getMainLooper());

    /**
     * 设置房间号并加载历史弹幕
     * @param channelId 房间号
     */
    public void setChannelId(String channelId) {
        // An empty id or the current id is ignored, so setting the same room twice neither clears
        // nor reloads its history. Switching rooms clears the old messages and loads the history
        // once initData has created the adapter (the history's reply needs it); before that,
        // initData loads it.
        if(!TextUtils.isEmpty(channelId) && !TextUtils.equals(channelId, this.channelId)){
            this.channelId = channelId;
            if (chatAdapter != null) {
                chatAdapter.clearData();
                loadChatHistory();
            }
        }
    }

    public void msgArrived(final BulletDetail.BulletMessage message){
        // Records the list's scroll Y before adding, so that when the user has scrolled up and
        // autoScroll is false, the list is put back at that offset instead of following the new
        // message.
        int position =  chatRecyclerView.getScrollY();
        chatAdapter.addData(new LiveChatAdapter.DataEntity(message));
        if(autoScroll){
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount()-1);
        }else {
            chatRecyclerView.scrollTo(0, position);
        }
    }

    private void handleHeaderClick(BulletDetail.BulletMessage entity) {
        // Private rooms hand the click to the live activity, and nothing happens if the host is
        // some other activity. Public rooms log ZB12 with the user id, then either open that
        // user's homepage with the id under COMMENT_USER_ID or, when offline, show a 2000 ms
        // network toast. Nothing happens once the fragment has no context.
        if (liveChatType == 2) {
            BaseLiveActivity activity = getLiveActivity();
            if (null != activity) {
                activity.onChatHeaderClicked(entity);
            }
        } else {
            Context context = getContext();
            if (null != context) {
                VCLogGlobal.getInstance().setActionLog("ZB12", String.valueOf(entity.getUserId()));
                if (NetworkUtil.isConnectNetwork(context)) {
                    Intent intent = new Intent(context, OtherHomepageActivity.class);
                    intent.putExtra("COMMENT_USER_ID", entity.getUserId());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }
        }
    }

    /**
     * @return 获取当前的页面
     */
    BaseLiveActivity getLiveActivity() {
        // Returns null when the fragment is detached or hosted by an activity that isn't a
        // BaseLiveActivity. Every caller checks for that.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseLiveActivity) {
            return (BaseLiveActivity) activity;
        }
        return null;
    }

    /**
     * 打招呼
     */
    private void sayHello(String target) {
        // Sends the greeting in the current room. The callback ignores both outcomes, so nothing
        // updates after the reply.
        RequestManager.liveSayHello(channelId, target,
                new SayHelloCallback(this)
        );
    }

    /**
     * 用户加入房间后通知
     *
     * @param welcomeMsg 欢迎消息
     */
    public void showWelcomeMsg(WelcomeMsg welcomeMsg) {
        // Skips the welcome for the logged-in user by comparing the numeric id as a string; for
        // example, id 42 matches "42". A welcome whose userId is null throws here.
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (welcomeMsg.userId.equals(String.valueOf(userId))) {
            return;
        }
        chatAdapter.addData(new LiveChatAdapter.DataEntity(welcomeMsg));
        if (autoScroll) {
            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            // Scrolls to the offset the list already has, so the view stays where the user left
            // it.
            chatRecyclerView.scrollTo(0, chatRecyclerView.getScrollY());
        }
    }

    /**
     * 显示表情消息
     *
     * @param text 表情消息
     */
    public void showEmojiMsg(boolean isGIF, final EmojiMsg text) {
        // Only GIF emoji messages are handled; others are ignored. The fields go into a what = 2
        // message, and any earlier what = 2 message still waiting in the queue is removed first,
        // so only the newest one stays queued.
        if (isGIF) {
            Message message = new Message();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("name", text.name);
            bundle.putString("content", text.content);
            bundle.putString("contentUrl", text.contentUrl);
            bundle.putString("headPortrait",text.headPortrait);
            message.setData(bundle);
            messageHandler.removeMessages(2);
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 移除指定用户的欢迎信息
     * @param userId 用户id
     */
    public void removeWelcome(String userId){
        // The count is read again on every pass, and position-- rechecks the same index after a
        // removal, in case the removal shifted the next entry into this index. For example, with a
        // list [welcome 5, welcome 5, bullet], removing "5" clears index 0 twice and then stops at
        // the bullet.
        for(int position = 0;position<chatAdapter.getItemCount();position++){
            if(null!=((LiveChatAdapter.DataEntity) chatAdapter.getMsgs().get(position)).welcomeMsg
                    && null != ((LiveChatAdapter.DataEntity) chatAdapter.getMsgs().get(position)).welcomeMsg.userId
                    && ((LiveChatAdapter.DataEntity) chatAdapter.getMsgs().get(position)).welcomeMsg.userId.equals(userId)){
                chatAdapter.removeWelcomeItem(position);
                position--;
            }
        }
    }

    /**
     * 设置OnInviteClickListener
     * @param inviteListener  点击邀请时的回调
     */
    public void setInviteClickListener(LiveChatInputPopWindow.OnInviteClickListener inviteListener) {
        // A null listener is allowed and turns invite taps into no-ops.
        this.inviteListener = inviteListener;
    }

    public void setOnInputTextSendListener(SendBulletMessageDialog.OnSendButtonClickListener onInputTextSendListener) {
        // Replaces the listener that onAttach may have taken from the activity.
        sendButtonListener = onInputTextSendListener;
    }

    /**
     * 设置ownerId
     * @param ownerId 房主id
     */
    public void setupOwnerId(String ownerId) {
        // Before initData creates the adapter, the call is ignored and the id is not kept, so it
        // has to be made again afterwards.
        if (null == chatAdapter)return;
        chatAdapter.setupOwnerId(ownerId);
    }

    /**
     * @param recommendBullets 推荐弹幕
     */
    public void setupRecommendBullet(List<String> recommendBullets) {
        this.recommendBullets = recommendBullets;
    }



    /**
     * 表情的点击事件
     */
    final LiveExpressionAdapter.OnExpressionClickListener expressionClickListener = position -> {
        List<ExpressionResult> emojiList =  LiveUtils.emojiList;
        // The position indexes the shared LiveUtils.emojiList only for logging, and only when that
        // list is non-empty: public rooms log ZB21 and private rooms log FY55, each with the emoji
        // type. The position is sent to the listener even when the list is missing.
        if (null != LiveUtils.emojiList) {
            if (null != LiveUtils.emojiList  && LiveUtils.emojiList.size() > 0) {
            ExpressionResult expressionResult = LiveUtils.emojiList.get(position);

                if (!isPrivateLiveType()) {
                    VCLogGlobal.getInstance().setActionLog("ZB21",expressionResult.emoji_type);
                }else {
                    VCLogGlobal.getInstance().setActionLog(
                            "FY55",expressionResult.emoji_type);
                }
            }
        }
        //表情的点击事件
        if (sendButtonListener != null) {
            sendButtonListener.onSendEmojiClicked(position);
        }
    };

    /**
     * 是否显示表情框
     */
    public boolean isExpressionShow(){
        // Returns false before initView has run, so the panel counts as hidden.
        if(null==expressionRecyclerView){
            return false;
        }
        return expressionRecyclerView.getVisibility() == View.VISIBLE;
    }
}
