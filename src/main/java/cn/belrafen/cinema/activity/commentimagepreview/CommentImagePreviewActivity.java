/*
 * Shows a swipeable pager of a comment's pictures, or of cloud-file pictures when no comment is
 * passed, together with the comment's author, text and like, reply and share counts. onCreate
 * builds the presenter, reads the intent extras, binds the views and then fills them; initData
 * needs both the fields from readIntentExtras and the views from initView, so that order must
 * hold. Likes and shares change the count strings on screen first, then send a request through the
 * presenter and set an activity result holding the parent position and the new count. The comment
 * detail page is opened for a result, and its returned counts are shown here and passed on in this
 * screen's own result. CommentImagePreviewShareListener changes shareCount, forwardCountText,
 * parentPosition, commentEntity and presenter directly, so those fields stay package-private.
 */
package cn.belrafen.cinema.activity.commentimagepreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentimagepreview.adapter.ImagePreviewAdapter;
import cn.belrafen.cinema.activity.commentimagepreview.presenter.CommentImagePreviewPresenterImpl;
import cn.belrafen.cinema.activity.commentimagepreview.presenter.ICommentImagePreviewPresenter;
import cn.belrafen.cinema.activity.commentimagepreview.view.ICommentImagePreviewView;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClickLikeButton;
import cn.belrafen.cinema.view.LimitLineTextView;
import cn.belrafen.cinema.view.viewpager.AlbumViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片预览Activity
 */
public class CommentImagePreviewActivity extends PumpkinBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ClickLikeButton.ClickLikeChangeListener, ICommentImagePreviewView {

    /**
     * 返回码，进入评论详情页，requestCode
     */
    private static final int REQUEST_COMMENT_DETAIL = 0;

    /**
     * 用户头像
     */
    private ImageView userHeadImage;

    /**
     * 用户挂件、装饰 头像
     */
    private ImageView widgetHeadImage;

    /**
     * 图片预览ViewPager
     */
    private AlbumViewPager imageViewPager;
    /**
     * 关闭图片按钮
     */
    private ImageView closeImageButton;
    /**
     * 图片预览位置
     */
    private TextView imageNumberText;
    /**
     * 转发view 的背景
     */
    private RelativeLayout forwardLayout;
    /**
     * 评论view 的背景
     */
    private RelativeLayout commentLayout;
    /**
     * 回复的次数
     */
    private TextView commentCountText;

    /**
     * 转发的次数
     */
    TextView forwardCountText;
    /**
     * 用户名称
     */
    private TextView userNameText;
    /**
     * 评论时间
     */
    private TextView commentTimeText;
    /**
     * 评论内容
     */
    private LimitLineTextView commentText;

    /**
     * 用户头像背景
     */
    private View circleUserHead;
    /**
     * 当前用户的id
     */
    private int currentUserId;

    /**
     * 等级名称
     */
    private TextView medalNameText;

    /**
     * 传入的评论信息
     */
    MovieCommentEntity commentEntity;

    /**
     * 图片地址
     */
    private List<String> imageUrls;
    /**
     * 云盘文件的图片地址（按文件预览时传入，不带评论）
     */
    private ArrayList<String> fileImageUrls;
    /**
     * 当前图片的位置
     */
    private int previewPosition;
    /**
     * 父评论的位置
     */
    int parentPosition;
    /**
     * 适配器
     */
    private ImagePreviewAdapter imagePreviewAdapter;

    /**
     * 是否控制器是否被隐藏
     */
    private boolean controllerHidden = false;

    /**
     * 评论的转发次数
     */
    String shareCount;

    /**
     * 评论的回复次数
     */
    private String responseCount;
    /**
     * 点赞次数
     */
    private String praiseCount;
    /**
     * 点赞按钮
     */
    private ClickLikeButton likeButton;

    /**
     * 点赞状态
     */
    private boolean praiseStatus;

    /**
     * 外部的图片控制器
     */
    private LinearLayout outsideImageController;

    /**
     * 从首页跳转的标记
     */
    private boolean fromLobbyJump;

    /**
     * 评论点赞以及分享的逻辑处理
     */
    ICommentImagePreviewPresenter presenter;

    /**
     * 设置是否显示外部的图片控制器.
     */
    private void setControllerHidden(boolean hidden) {

        // GONE removes the controller from layout instead of only hiding it; controllerHidden
        // records the state last applied.
        if (!hidden) {
            outsideImageController.setVisibility(View.VISIBLE);
        } else {
            outsideImageController.setVisibility(View.GONE);
        }
        controllerHidden = hidden;

    }

    /**
     * 获取意图携带的参数
     */
    private void readIntentExtras() {
        // The user id is read once here, and the like request later uses this value.
        currentUserId = UserInfoGlobal.getInstance().getUserId();
        // Null when the screen was started by openFileImagePreview, which puts only the file url
        // list; initData picks its branch on this.
        commentEntity = (MovieCommentEntity) getIntent().getSerializableExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE");
        // Both positions default to 0, so a missing extra opens the first picture.
        previewPosition = getIntent().getIntExtra("COMMENT_PIC_PREVIEW_POSITION", 0);
        parentPosition = getIntent().getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
        // Counts stay strings because they may arrive already shortened with a "W" suffix, which
        // the like and share handlers check for.
        shareCount = getIntent().getStringExtra("COMMENT_SHARE_COUNT");
        responseCount = getIntent().getStringExtra("COMMENT_RESPONSE_COUNT");
        praiseCount = getIntent().getStringExtra("COMMENT_PRAISE_COUNT");
        praiseStatus = getIntent().getBooleanExtra("COMMENT_PRAISE_STATUS", false);
        fromLobbyJump = getIntent().getBooleanExtra("FROM_LOBBY_JUMP", false);
        // Null unless the screen was started through openFileImagePreview.
        fileImageUrls = getIntent().getStringArrayListExtra("FILE_PREVIEW_IMAGE_URLS");
    }

    /**
     * 初始化数据.
     */
    private void initData() {

        // Created before either branch, so imageUrls is non-null even when nothing matches and
        // onPageSelected can call size().
        imageUrls = new ArrayList<>();
        if (commentEntity != null) {

            // Gender "1" draws a 4px blue ring, any other non-empty value a pink one, and an empty
            // gender hides the ring. The cast needs the circle_user_head background to be a
            // GradientDrawable.
            if (!TextUtils.isEmpty(commentEntity.user.getUser_gender())) {
                // 按性别设置头像边框颜色
                GradientDrawable background = (GradientDrawable) circleUserHead.getBackground();
                if (commentEntity.user.getUser_gender().equals("1")) {
                    background.setStroke(4, Color.parseColor("#7dbeff"));
                } else {
                    background.setStroke(4, Color.parseColor("#ff64a2"));
                }
            } else {
                circleUserHead.setVisibility(View.GONE);
            }

            // A user that is not valid gets the default avatar and the label "已注销" in place of a
            // name.
            if (commentEntity.user.isUserValid()) {

                // Stays "" when the avatar url is empty. Otherwise both size placeholders become
                // 80, so ".../<width>x<height>.jpg" turns into ".../80x80.jpg".
                String avatar_url = "";
                if (!TextUtils.isEmpty(commentEntity.user.getAvatar_url())) {
                    String avatarUrl = commentEntity.user.getAvatar_url();
                    avatarUrl = avatarUrl.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
                    avatar_url = avatarUrl;
                }
                RequestOptions mOptions = new RequestOptions()
                        .placeholder(R.drawable.userphoto_login)//默认图片
                        .error(R.drawable.userphoto_login)
                        .priority(Priority.HIGH)//图片请求优先级
                        .transform(new GlideCircleTransform(this));//圆形头像

                // Placeholder, error image, high priority and circle crop all come from mOptions,
                // with a cross-fade on load.
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(avatar_url)
                        .apply(mOptions)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(userHeadImage);
                userNameText.setText(commentEntity.user.getUser_name());
            } else {
                userHeadImage.setImageResource(R.drawable.userphoto_login);
                userNameText.setText("已注销");
            }
            /**
             * 加载挂件或装饰；
             */
            String widget_url = commentEntity.user.getWidget_url();
            // The widget size comes from the base_dimen_94 resource in pixels, cut to an int
            // before it replaces both placeholders.
            if (!TextUtils.isEmpty(widget_url)) {
                widget_url = widget_url.replace("<width>", "" + (int) getResources().getDimension(R.dimen.base_dimen_94))
                        .replace("<height>", "" + (int) getResources().getDimension(R.dimen.base_dimen_94));
            }

            // The widget load runs whether or not a url exists; only the placeholder replacement
            // depends on the url being non-empty.
            Glide.with(this)
                    .load(widget_url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(widgetHeadImage);
            commentText.setContent(commentEntity.comment_content);
            medalNameText.setText(commentEntity.user.getUser_level());

            // The privilege colour is applied only when the server sent one, so otherwise the
            // layout's text colour stays.
            if (!TextUtils.isEmpty(commentEntity.comment_color_privilege)) {
                // 设置评论的特权颜色
                commentText.setTextColor(commentEntity.comment_color_privilege);
            }

            // An empty or missing count falls back to the label string, so the button never shows
            // a blank.
            if (!TextUtils.isEmpty(praiseCount)) {
                likeButton.setText(praiseCount);
            } else {
                likeButton.setText(getResources().getString(R.string.detail_support_num));
            }

            if (!TextUtils.isEmpty(responseCount)) {
                commentCountText.setText(responseCount);
            } else {
                commentCountText.setText(R.string.detail_comment_num);
            }

            // This only selects the button. It never deselects it, so an unliked comment keeps the
            // button's default state.
            if (praiseStatus) {
                likeButton.setSelect(true);
            }

            commentTimeText.setText(commentEntity.created_at);

            if (!TextUtils.isEmpty(shareCount)) {
                forwardCountText.setText(shareCount);
            } else {
                forwardCountText.setText(R.string.video_detail_share);
            }
            List<String> imagesUrl = commentEntity.images_url;
            // The adapter is created only when the comment has pictures, so a comment without
            // pictures leaves the pager without an adapter.
            if (imagesUrl != null && imagesUrl.size() > 0) {
                for (int i = 0; i < commentEntity.images_url.size(); i++) {
                    imageUrls.add(commentEntity.images_url.get(i));
                }
                imagePreviewAdapter = new ImagePreviewAdapter(this, imageUrls);
                imageViewPager.setAdapter(imagePreviewAdapter);
            }
            // For example, previewPosition 2 with 5 pictures shows "3/5" and opens on the third
            // page. The position is not checked against the list size here.
            if (imageUrls != null && imageUrls.size() > 0) {
                imageNumberText.setText((previewPosition + 1) + "/" + imageUrls.size());
                imageViewPager.setCurrentItem(previewPosition);
            }
        } else if (fileImageUrls != null && fileImageUrls.size() > 0) {
            // A file preview shows only the pictures; the comment controls stay hidden.
            imageUrls.addAll(fileImageUrls);
            // Here the pager opens on its first page because setCurrentItem is not called, which
            // is why the counter starts at "1/".
            imagePreviewAdapter = new ImagePreviewAdapter(this, imageUrls);
            imageViewPager.setAdapter(imagePreviewAdapter);
            imageNumberText.setText("1/" + imageUrls.size());
            // A file preview has no comment, so the author, count and action controls are hidden.
            setControllerHidden(true);
        }

    }

    /**
     * Previews cloud-file pictures by their urls.
     */
    public static void openFileImagePreview(Context context, ArrayList<String> urls) {
        // The intent carries only the url list, so commentEntity reads as null and initData takes
        // the file branch.
        Intent intent = new Intent(context, CommentImagePreviewActivity.class);
        intent.putStringArrayListExtra("FILE_PREVIEW_IMAGE_URLS", urls);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Each view must be bound before initData runs, because initData writes straight into
        // these fields.
        circleUserHead = findViewById(R.id.circle_user_head);

        imageViewPager = (AlbumViewPager) findViewById(R.id.vp_comment_image);
        closeImageButton = (ImageView) findViewById(R.id.iv_close_image_preview);
        imageNumberText = (TextView) findViewById(R.id.tv_image_preview_number);

        forwardLayout = (RelativeLayout) findViewById(R.id.rl_forward);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
        forwardCountText = (TextView) findViewById(R.id.tv_forward_number);
        commentCountText = (TextView) findViewById(R.id.tv_comment_number);

        userHeadImage = (ImageView) findViewById(R.id.iv_user_head);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        commentTimeText = (TextView) findViewById(R.id.tv_comment_time);
        commentText = (LimitLineTextView) findViewById(R.id.tv_comment);
        medalNameText = (TextView) findViewById(R.id.tv_medal_name);
        outsideImageController = (LinearLayout) findViewById(R.id.ll_outside_img_controller);
        widgetHeadImage = (ImageView) findViewById(R.id.iv_user_head_widget);
        // Comment text is held to two lines.
        commentText.setLimitLineNumber(2);
        likeButton = (ClickLikeButton) findViewById(R.id.bt_click_like);
        likeButton.setClickLikeChangeListener(this);

        closeImageButton.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        // Page changes drive the "n/total" counter through onPageSelected.
        imageViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void clickLikeCancel() {
        // No unlike request is sent. The handler only shows a toast: a network error when offline,
        // otherwise the already-liked message.
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        }
    }

    @Override
    public void clickLikeSelect() {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // Null or "" becomes "1". A numeric count goes up by one, so "41" becomes "42", and "9999"
        // becomes "10000", which is shown as "1W". A count already in W form, such as "1.2W", is
        // left as it is, and in that case the button is not re-selected here.
        if (praiseCount != null) {
            if (!"".equals(praiseCount)) {
                // 以“W”表示的次数不再累加
                if (!praiseCount.contains("W") && !praiseCount.contains("w")) {
                    int tempComment = Integer.valueOf(praiseCount);
                    praiseCount = String.valueOf(tempComment + 1);
                    if (praiseCount.equals("10000")) {
                        praiseCount = "1W";
                    }
                    likeButton.setText(praiseCount);
                    likeButton.setSelect(true);
                }
            } else {
                praiseCount = String.valueOf(1);
                likeButton.setText(praiseCount);
                likeButton.setSelect(true);
            }
        } else {
            praiseCount = String.valueOf(1);
            likeButton.setText(praiseCount);
            likeButton.setSelect(true);
        }
        // The action log and the like request go out even when a W-form count was left unchanged.
        VCLogGlobal.getInstance().setActionLog("TP3");
        GetCommentLikeBody getCommentLikeBody = new GetCommentLikeBody();
        // Type 1 is sent with the comment id, the comment author's id and the liking user's id.
        getCommentLikeBody.movie_comment_id = commentEntity.comment_id;
        getCommentLikeBody.type = 1;
        getCommentLikeBody.movie_comment_user_id = commentEntity.user.getUser_id();
        getCommentLikeBody.praise_user_id = currentUserId;
        presenter.commentLike(getCommentLikeBody);

        // Result code 2 carries liked=true, the parent position and the new count so the opener
        // can update the right row. A later setResult call replaces it.
        Intent intent = new Intent();
        intent.putExtra("COMMENT_APPRAISE_STATUS", true);
        intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
        intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
        setResult(2, intent);
    }

    /**
     * A share commit needs no screen update, because the share listener already changed the count.
     */
    @Override
    public void commitCommentShareSuccess(CommentShareResult commonResult) {


    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commonResult) {

        // Each nested level is checked for null. A toast appears only when privilege_status is 1,
        // showing the server's codeDesc or a fallback string when that is empty.
        if (null != commonResult) {
            if (null != commonResult.content) {
                if (null != commonResult.content.data) {
                    if (commonResult.content.data.privilege_status == 1) {
                        if (!TextUtils.isEmpty(commonResult.content.codeDesc)) {
                            ToastUtil.showToast(commonResult.content.codeDesc, 2000);
                        } else {
                            ToastUtil.showToast(R.string.get_comment_power, 2000);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评论详情页返回数据显示
        if (requestCode == REQUEST_COMMENT_DETAIL && resultCode == RESULT_OK) {
            responseCount = data.getStringExtra("comment_num");
            praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
            praiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);

            if (!TextUtils.isEmpty(praiseCount)) {
                likeButton.setText(praiseCount);
            } else {
                likeButton.setText(getResources().getString(R.string.detail_support_num));
            }

            if (!TextUtils.isEmpty(responseCount)) {
                commentCountText.setText(responseCount);
            } else {
                commentCountText.setText(R.string.detail_comment_num);
            }

            // As in initData, a liked status selects the button but a false status does not
            // deselect it.
            if (praiseStatus) {
                likeButton.setSelect(true);
            }
            Intent intent = new Intent();
            intent.putExtra("COMMENT_APPRAISE_STATUS", praiseStatus);
            intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
            intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
            intent.putExtra("comment_num", responseCount);
            // Result code 3 passes all four values back to the opener and replaces any earlier
            // like result.
            setResult(3, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_forward:
                // 转发
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                } else {
                    VCLogGlobal.getInstance().setActionLog("TP2");
                    if (!NetworkUtil.isNetworkAvailable(CommentImagePreviewActivity.this)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    // The share link template is read from SPUtils. When it is empty, the tap does
                    // nothing and shows no message.
                    String share_comment_url_str = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
                    if (TextUtils.isEmpty(share_comment_url_str)) {
                        return;
                    }
                    String channel = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                    String device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    String app_version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                    // Each "<name>" placeholder in the template is replaced with the current user,
                    // movie, comment, channel, device, version and platform values. "<platform>"
                    // does not match inside "<platform_name>", so the order of the two
                    // replacements does not matter.
                    String replace = share_comment_url_str.replace("<user_id>", currentUserId + "");
                    replace = replace.replace("<movie_id>", commentEntity.movie.getMovie_id() + "");
                    replace = replace.replace("<comment_id>", commentEntity.comment_id);
                    replace = replace.replace("<channel>", channel);
                    replace = replace.replace("<device_id>", device_id);
                    replace = replace.replace("<app_version>", app_version);
                    replace = replace.replace("<platform>", PumpkinParameters.platform + "");
                    replace = replace.replace("<platform_name>", "APH");
                    // The poster is sized to a third of the screen width at 16:9. For example, a
                    // 1080px screen gives 360 by 202, since 360*9/16 = 202.5 is cut to 202.
                    int widthShare = ScreenUtils.getScreenWidth(CommentImagePreviewActivity.this) / 3;
                    int heightShare = widthShare * 9 / 16;
                    String movie_poster = commentEntity.movie.getMovie_poster();
                    if (!TextUtils.isEmpty(movie_poster)) {
                        movie_poster = movie_poster.replace("<width>", String.valueOf(widthShare));
                        movie_poster = movie_poster.replace("<height>", String.valueOf(heightShare));
                    } else {
                        // Without a poster the share dialog is not shown, and a data error toast
                        // appears.
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    UMShareUtils.showCommentShareDiaolog(CommentImagePreviewActivity.this, replace, movie_poster,
                            commentEntity.user.getUser_name(), commentEntity.movie.getMovie_name(), commentEntity.comment_content,
                            String.valueOf(0), 0);
                    // The result listener is set after the dialog opens; on a share result it
                    // updates the share count and commits the share.
                    UMShareUtils.setOnUMShareResultListener(new CommentImagePreviewShareListener(this));
                }
                break;
            case R.id.iv_user_head:
                // 评论人对应详情
                if (!NetworkUtil.isConnectNetwork(CommentImagePreviewActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                } else {
                    //个人信息
                    if (null != commentEntity) {
                        // Opens the comment author's home page using the author's user id. Nothing
                        // happens when there is no comment.
                        Intent intent = new Intent(CommentImagePreviewActivity.this, OtherHomepageActivity.class);
                        intent.putExtra("COMMENT_USER_ID", commentEntity.user.getUser_id());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_close_image_preview:
                // 退出当前Activity
                finish();
                break;
            case R.id.rl_comment:
                // 进入评论详情
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                } else {
                    VCLogGlobal.getInstance().setActionLog("TP1");
                    // The detail page gets the whole comment and page code "X64". Its reply comes
                    // back through onActivityResult under REQUEST_COMMENT_DETAIL.
                    Intent intent = new Intent(this, CommentDetailActivity.class);
                    intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", commentEntity);
                    intent.putExtra("FROM_LOBBY_JUMP", true);
                    intent.putExtra("FROM_PAGE_CODE", "X64");
                    startActivityForResult(intent, REQUEST_COMMENT_DETAIL);
                    // This break sits inside the else branch, so the offline path ends at the
                    // return above it.
                    break;
                }
        }
    }

    @Override
    protected boolean isNeedListenerQuickClick() {
        // Opts in to the quick-click listening that the base activity asks for through this hook.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the views, so it already exists when the first like or
        // share tap reaches it.
        setContentView(R.layout.activity_comment_image_preview);
        presenter = new CommentImagePreviewPresenterImpl(this);
        readIntentExtras();
        initView();
        initData();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The pager position starts at zero and is shown starting at one; position 0 of 4 pictures
        // shows "1/4".
        imageNumberText.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Presenter failures show nothing on this screen.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
}
