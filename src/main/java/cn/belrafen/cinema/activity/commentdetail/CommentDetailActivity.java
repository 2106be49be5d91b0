/*
 * Shows one comment in full, with a paged list of its responses below and an input bar for
 * answering it. onCreate reads the intent extras and then builds the views, since fromLobby
 * decides which header parts show. Each onResume asks the presenter for the comment and for page 0
 * of its responses. The presenter answers through the ICommentDetailView callbacks: the detail
 * fills the list header, and each list page replaces or extends the adapter according to
 * pageIndex. pageIndex, sortType and isListEnd drive paging. isReplyingToReply and replyBody
 * decide whether the send button answers the main comment or replies to one response.
 */
package cn.belrafen.cinema.activity.commentdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.commentdetail.adapter.CommentDetailAdapter;
import cn.belrafen.cinema.activity.commentdetail.presenter.CommentDetailPresenterImpl;
import cn.belrafen.cinema.activity.commentdetail.presenter.ICommentDetailPresenter;
import cn.belrafen.cinema.activity.commentdetail.view.ICommentDetailView;
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.utils.glide.GlideCircleTransform;
import cn.belrafen.cinema.utils.SoftKeyBoardListener;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;
import cn.belrafen.cinema.view.MaxTextLengthFilter;
import cn.belrafen.cinema.view.MovieAnimationImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.common.view.library.precyclerview.view.LoadingFooter.State;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentBean.ReplyCommentInfo;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One class plays three roles: it receives presenter results, it receives row actions from
 * CommentDetailAdapter, and onClick dispatches clicks on its own views by view id.
 */
public class CommentDetailActivity extends PumpkinBaseActivity implements ICommentDetailView, CommentDetailAdapter.OnCommentDetailClickListener, View.OnClickListener
{
	private static final String TAG = "CommentDetailActivity";
	EditText commentEditText;
	ICommentDetailPresenter presenter;
	CommentDetailAdapter commentAdapter;
	private LRecyclerView recyclerView;
	/**
	 * Load-more checks this flag and returns early while it is set. This file only ever clears it.
	 */
	private boolean isRefreshing = false;
	/**
	 * Set when a list page comes back empty. After that, load-more only shows the end footer and
	 * requests nothing. A non-empty page clears it again.
	 */
	private boolean isListEnd = false;
	/**
	 * Either "best" or "new". It is sent with every list request and changed only by setSortOrder.
	 */
	private String sortType = "best";
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;
	ImageView attentionButton;
	private TextView officialBadge;
	private ImageView backButton;
	LinearLayout responseLayout;
	private TextView movieNameText;
	private TextView directorText;
	private TextView actorText;
	MovieAnimationImageView moviePoster;
	private ImageView shareButton;
	private RecyclerView picRecycler;
	private RelativeLayout movieDetailLayout;
	Button sendButton;
	private TextView sortBestText;
	private TextView sortNewestText;
	private View tabLayout;
	LinearLayout commentHolder;
	private TextView commentButton;
	private TextView likeButton;
	private View genderRing;
	private ImageView userAvatar;
	private ImageView userWidget;
	private TextView userNameText;
	private TextView medalText;
	private TextView dateText;
	private ImageView moreButton;
	private TextView contentText;
	private TextView responseCountText;
	/**
	 * Zero-based page of responses. When a result arrives, 0 means replace the adapter data and
	 * any higher value means append.
	 */
	private int pageIndex;
	/**
	 * Used only for the item count given to the footer helpers, (pageIndex + 1) * 30. With
	 * pageIndex 1 that is 60.
	 */
	private static final int PAGE_SIZE = 30;
	int commentUserId;
	/**
	 * The comment all detail, list, like and share requests refer to. It comes from the intent
	 * extras.
	 */
	String commentId;
	/**
	 * Echoed back to the lobby in the result intent so the caller can locate the row it opened.
	 */
	int lobbyPosition;
	/**
	 * Subtracted from the sort tab's top offset when the comment button scrolls the list to the
	 * responses.
	 */
	int headerOffset;
	/**
	 * Read by the header pre-draw listener on every frame to decide whether the follow word shows.
	 */
	boolean isFollowing;
	boolean isPraised;
	/**
	 * Kept as the server's text. It may be an abbreviated figure holding "W" or "w", which the
	 * like handler leaves as it is.
	 */
	String praiseCount;
	boolean fromLobby;
	private int movieId;
	boolean fromMovieDetail;
	/**
	 * Built by onClickComment and read by the send branch and replyTargetCommentSuccess. It is
	 * cleared after a reply succeeds.
	 */
	private ReplyCommentBody replyBody;
	/**
	 * While true, send posts replyBody as a reply to one response. While false, it posts a
	 * response to the main comment.
	 */
	boolean isReplyingToReply;
	/**
	 * The main comment's colour string, as received. It is passed into action logs and the reply
	 * popup.
	 */
	String colorPrivilege;
	private static final int DEFAULT_FLAG = 0;
	/**
	 * Page code for action logs. It keeps "XX" unless the intent carries FROM_PAGE_CODE. Runs
	 * opened from the movie detail log "X25" instead.
	 */
	String pageCode = "XX";
	static final int ATTENTION_HIDE_DELAY = 1000;
	static final int MSG_HIDE_ATTENTION = 10000;
	/**
	 * Set just before a refetch that follows a posted or deleted response. The next list result
	 * then scrolls once and resets it.
	 */
	private boolean scrollOnRefresh;
	/**
	 * Row callback handed in by onClickReplyMore. deleteReplySuccess runs it after the server
	 * confirms a reply deletion.
	 */
	private Runnable pendingDeleteCallback;
	NewCommentDetailBean commentDetail;
	/**
	 * Delayed messages on this handler hide the followed icon again. See AttentionHideHandler.
	 */
	final AttentionHideHandler attentionHandler = new AttentionHideHandler(this);
	Runnable detailRunnable=new CollectSuccessRunnable(this);

	/**
	 * Missing extras fall back to null, 0 or false, so commentId may stay null if no source
	 * supplies it.
	 */
	private void readIntentExtras() {
		MovieCommentEntity comment = (MovieCommentEntity) getIntent().getSerializableExtra("JUMP_COMMENT_DETAIL_PAGE");
		if (comment != null) {
			commentUserId = comment.user.getUser_id();
			commentId = comment.comment_id;
		}
		fromLobby = getIntent().getBooleanExtra("FROM_LOBBY_JUMP", false);
		lobbyPosition = getIntent().getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
		fromMovieDetail = getIntent().getBooleanExtra("IS_FROM_MOVIE_DETAIL", false);
		// This block runs after the MovieCommentEntity extra is read. For a jump from the
		// speed-detail page, its id and user id therefore replace any values taken from the
		// entity.
		if (getIntent().getBooleanExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", false)) {
			commentId = getIntent().getStringExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID");
			commentUserId = getIntent().getIntExtra("FROM_PUMPKIN_SPEED_USER_ID", 0);
		}
		movieId = getIntent().getIntExtra("MOVIE_ID", 0);
		// getStringExtra returns null when the extra is absent, and the "XX" default is kept then.
		String fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
		if (fromPageCode != null) {
			pageCode = fromPageCode;
		}
	}

	/**
	 * Needs commentDetail to be non-null. It runs on every detail result: on each resume, and
	 * after a response is posted or deleted. Most views are therefore set again from the latest
	 * data on each call.
	 */
	private void bindCommentDetail() {
		NewCommentDetailBean.CommentUser commentUser = commentDetail.getUser();
		// The follow control is hidden entirely on the viewer's own comment. For others, an
		// unfollowed valid user gets the follow icon; a followed or deregistered user gets an
		// invisible button. The click listener is attached in both of those cases.
		if (commentUser.getUser_id() != UserInfoGlobal.getInstance().getUserId()) {
			isFollowing = commentUser.getIs_follow();
			if (!isFollowing  && commentUser.isUserValid()) {
				attentionButton.setImageResource(R.drawable.icon_no_attention);
			} else {
				attentionButton.setVisibility(View.INVISIBLE);
			}
			attentionButton.setOnClickListener(new FollowClickListener(this,commentUser));
		} else {
			attentionButton.setVisibility(View.GONE);
		}
		if (commentDetail.getUser().isIs_official()) {
			officialBadge.setVisibility(View.VISIBLE);
		} else {
			officialBadge.setVisibility(View.GONE);
		}
		// Gender "1" draws a 4 px blue ring around the avatar. Any other non-empty value except
		// "0" draws a pink ring. An empty value or "0" hides the ring.
		String sex = commentDetail.getUser().getUser_gender();
		if (!TextUtils.isEmpty(sex) && !"0".equals(sex)) {
			genderRing.setVisibility(View.VISIBLE);
			GradientDrawable ring = (GradientDrawable) genderRing.getBackground();
			if (sex.equals("1"))
				ring.setStroke(4, Color.parseColor("#7dbeff"));
			else ring.setStroke(4, Color.parseColor("#ff64a2"));
		} else {
			genderRing.setVisibility(View.GONE);
		}
		if (commentUser.isUserValid()) {
			String avatarUrl;
			// The avatar URL is a template. Its "<width>" and "<height>" markers are replaced with
			// 80. With no avatar URL an empty string is loaded, and the request falls back to
			// userphoto_login for placeholder and error.
			if (!TextUtils.isEmpty(commentUser.getAvatar_url())) {
				avatarUrl = commentUser.getAvatar_url().replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
			} else avatarUrl = "";
			RequestOptions headOptions = new RequestOptions().placeholder(R.drawable.userphoto_login).error(R.drawable.userphoto_login).priority(Priority.HIGH).transform(new GlideCircleTransform(this));
			Glide.with(PumpkinGlobal.getInstance().mContext).load(avatarUrl).apply(headOptions).transition(new DrawableTransitionOptions().crossFade()).into(userAvatar);
			userNameText.setText(commentUser.getUser_name());
		} else {
			// A deregistered user gets the default picture and the have_written_off text instead
			// of a name.
			userAvatar.setImageResource(R.drawable.userphoto_login);
			userNameText.setText(getResources().getText(R.string.have_written_off));
		}

		String userWidgetUrl = commentUser.getWidget_url();
		if (!TextUtils.isEmpty(userWidgetUrl)) {
			// Both template markers take the pixel value of base_dimen_136, truncated to int. With
			// no widget URL the widget view is left untouched.
			userWidgetUrl = userWidgetUrl.replace("<width>", (int) getResources().getDimension(R.dimen.base_dimen_136) + "").replace("<height>", (int) getResources().getDimension(R.dimen.base_dimen_136) + "");
			Glide.with(this).load(userWidgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(userWidget);
		}
		medalText.setText(commentUser.getUser_level());
		dateText.setText(commentDetail.getCreated_at());
		moreButton.setOnClickListener(new CommentMenuClickListener(this,commentUser));
		if (!TextUtils.isEmpty(commentDetail.getComment_content())) {
			contentText.setText(commentDetail.getComment_content());
		}
		if (!TextUtils.isEmpty(commentDetail.getComment_color_privilege())) {
			// colorPrivilege is stored before parsing, so it keeps the raw string even when
			// Color.parseColor rejects it. A rejected colour falls back to #cccccc.
			try {
				colorPrivilege = commentDetail.getComment_color_privilege();
				contentText.setTextColor(Color.parseColor(commentDetail.getComment_color_privilege()));
			}
			catch (Exception e) {
				e.printStackTrace();
				contentText.setTextColor(Color.parseColor("#cccccc"));
			}
		}
		if (!TextUtils.isEmpty(commentDetail.getMovie().getMovie_name())){
			movieNameText.setText(commentDetail.getMovie().getMovie_name());
		}
		directorText.setText(getResources().getString(R.string.video_detail_director, commentDetail.getMovie().getMovie_director()));
		actorText.setText(getResources().getString(R.string.video_detail_actor, commentDetail.getMovie().getMovie_actor()));
		String bitmapUrl;
		if (!TextUtils.isEmpty(commentDetail.getMovie().getMovie_poster())) {
			// The poster template is filled with 98 by 136. An empty poster loads the empty
			// string, with picdefault as placeholder and error.
			bitmapUrl = commentDetail.getMovie().getMovie_poster().replace("<width>", String.valueOf(98)).replace("<height>", String.valueOf(136));
		} else bitmapUrl = "";
		RequestOptions options = new RequestOptions().placeholder(R.drawable.picdefault).error(R.drawable.picdefault).priority(Priority.HIGH);
		Glide.with(PumpkinGlobal.getInstance().mContext).load(bitmapUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(moviePoster.getMoviePictureIv());
		String commentCount = commentDetail.getResponse_count();
		// A count is shown top-aligned through setTopText. With no count the button shows its
		// centred word label instead.
		if (!TextUtils.isEmpty(commentCount)) {
			responseCountText.setText(commentDetail.getResponse_count());
			setTopText(commentButton, commentCount);
		} else {
			setCenteredText(commentButton, "评论");
		}
		isPraised = commentDetail.getIs_praise();
		// The filled like icon is applied only when the comment is already liked. It uses the
		// drawable's minimum size as its bounds, as setCompoundDrawables requires.
		if (isPraised) {
			Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_comment_support);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			likeButton.setCompoundDrawables(drawable, null, null, null);
		}
		praiseCount = commentDetail.getPraise_count();
		if (!TextUtils.isEmpty(praiseCount)) {
			setTopText(likeButton, praiseCount);
		} else {
			setCenteredText(likeButton, "点赞");
		}
		// Column count follows the number of images: 1 image gets 1 column, 2 or 4 get 2 columns
		// (a 2×2 square for four), and any other count gets 3. For example, 5 images lay out as 3
		// plus 2.
		if (commentDetail.getImages_url() != null && commentDetail.getImages_url().size() > 0) {
			CommentPicAdapter commentPicAdapter = new CommentPicAdapter(this);
			commentPicAdapter.setData(commentDetail.getImages_url());
			if (commentDetail.getImages_url().size() == 1) {
				picRecycler.setLayoutManager(new GridLayoutManager(this, 1));
				picRecycler.setAdapter(commentPicAdapter);
			} else if (commentDetail.getImages_url().size() == 2 || commentDetail.getImages_url().size() == 4) {
				picRecycler.setLayoutManager(new GridLayoutManager(this, 2));
				picRecycler.setAdapter(commentPicAdapter);
			} else {
				picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
				picRecycler.setAdapter(commentPicAdapter);
			}
			// Tapping a picture logs it and, when online, opens the preview with request code 0.
			// The image list, counts and like state of this comment are copied into a
			// MovieCommentEntity for the preview.
			commentPicAdapter.setOnCommentPicItemClick(position -> {
				if (fromMovieDetail)
					VCLogGlobal.getInstance().setActionLog("XY3", "X25" + "|" + commentDetail.getComment_color_privilege());
				else
					VCLogGlobal.getInstance().setActionLog("XY3", pageCode + "|" + commentDetail.getComment_color_privilege());

				if (commentDetail != null) {
					if (NetworkUtil.isConnectNetwork(this)) {
						MovieCommentEntity commentResult = new MovieCommentEntity();
						commentResult.comment_id = commentDetail.getComment_id();
						commentResult.comment_color_privilege = commentDetail.getComment_color_privilege();
						commentResult.comment_content = commentDetail.getComment_content();
						commentResult.user = commentDetail.getUser();
						commentResult.images_url = commentDetail.getImages_url();
						commentResult.movie = commentDetail.getMovie();
						Intent intent = new Intent(this, CommentImagePreviewActivity.class);
						intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", commentResult);
						intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", position);
						intent.putExtra("COMMENT_RESPONSE_COUNT", commentDetail.getResponse_count());
						intent.putExtra("COMMENT_PRAISE_COUNT", commentDetail.getPraise_count());
						intent.putExtra("COMMENT_PRAISE_STATUS", commentDetail.getIs_praise());
						this.startActivityForResult(intent, 0);
					} else {
						ToastUtil.showToast(R.string.net_error_check_net, 2000);
					}
				}
			});
		}
		// The movie block opens that movie's detail page with an empty category. It only shows
		// when the page was opened from the lobby.
		movieDetailLayout.setOnClickListener((view) -> {
			if (fromMovieDetail)
				VCLogGlobal.getInstance().setActionLog("XY4", commentDetail.getMovie().getMovie_id() +"|" + "X25" + "|" + commentDetail.getComment_color_privilege());
			else
				VCLogGlobal.getInstance().setActionLog("XY4", commentDetail.getMovie().getMovie_id()+"|" + pageCode+"|" + commentDetail.getComment_color_privilege());
			Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
			intent.putExtra("MOVIE_ID", commentDetail.getMovie().getMovie_id());
			intent.putExtra("CATEGORY_ID", "");
			startActivity(intent);
		});
		moviePoster.setCollectListener(new CollectMovieListener(this));
	}

	/**
	 * Must run after readIntentExtras, because fromLobby decides whether the share button and the
	 * movie block show.
	 */
	@SuppressLint("WrongViewCast")
	private void initView() {
		emptyLayout = findViewById(R.id.empty_layout);
		emptyImage = findViewById(R.id.image_empty);
		emptyText = findViewById(R.id.text_empty);
		backButton = findViewById(R.id.left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		((TextView)findViewById(R.id.top_title_content)).setText(R.string.comment_detail_title);
		shareButton = findViewById(R.id.img_right);
		shareButton.setImageResource(R.drawable.icon_comment_detail_share);
		shareButton.setOnClickListener(this);
		if (fromLobby) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}

		recyclerView = findViewById(R.id.list);
		responseLayout = findViewById(R.id.layout_comment_response);
		// The header is inflated without a parent and later added as the LRecyclerViewAdapter
		// header. It therefore sits before every response row, which is why row positions
		// elsewhere are offset by one.
		View headerView = LayoutInflater.from(this).inflate(R.layout.view_comment_detail_head, null);
		tabLayout = headerView.findViewById(R.id.head_comment_tab_layout);
		officialBadge = headerView.findViewById(R.id.item_re_comment_tv_self);
		genderRing = headerView.findViewById(R.id.item_circle_comment_detail_user_head);
		userAvatar = headerView.findViewById(R.id.image_comment_detail_user_head);
		userAvatar.setOnClickListener(this);
		userWidget = headerView.findViewById(R.id.img_comment_detail_user_widget);
		attentionButton = headerView.findViewById(R.id.image_comment_detail_attention);
		// The word 关注 (over the image) shows while the button offers to follow: not while it is hidden or shows the followed icon.
		View attentionWord = headerView.findViewById(R.id.text_comment_detail_attention);
		// Runs before each draw of the header and returns true so drawing goes on. The word copies
		// the button's visibility unless the user is already followed.
		headerView.getViewTreeObserver().addOnPreDrawListener(() -> { attentionWord.setVisibility(isFollowing ? View.INVISIBLE : attentionButton.getVisibility()); return true; });
		userNameText = headerView.findViewById(R.id.text_comment_detail_user_name);
		dateText = headerView.findViewById(R.id.text_comment_detail_date);
		moreButton = headerView.findViewById(R.id.image_comment_detail_more);
		contentText = headerView.findViewById(R.id.text_comment_detail_content);
		picRecycler = headerView.findViewById(R.id.comment_detail_pic_recycler);
		medalText = headerView.findViewById(R.id.tv_medal_name);
		movieDetailLayout = headerView.findViewById(R.id.layout_comment_movie_detail);
		movieNameText = headerView.findViewById(R.id.comment_detail_movie_name);
		directorText = headerView.findViewById(R.id.comment_detail_movie_doctor);
		actorText = headerView.findViewById(R.id.comment_detail_movie_actor);
		moviePoster = headerView.findViewById(R.id.comment_detail_movie_poster);
		sortBestText = headerView.findViewById(R.id.header_act_comment_detail_tv_sort_great);
		sortNewestText = headerView.findViewById(R.id.header_act_comment_detail_tv_sort_newest);
		sortNewestText.setOnClickListener(this);
		sortBestText.setOnClickListener(this);
		if (fromLobby) {
			movieDetailLayout.setVisibility(View.VISIBLE);
		} else {
			movieDetailLayout.setVisibility(View.GONE);
		}
		responseCountText = headerView.findViewById(R.id.comment_detail_num);
		commentAdapter = new CommentDetailAdapter(this);
		commentAdapter.setOnCommentDetailClickListener(this);
		LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
		recyclerView.setAdapter(mLRecyclerViewAdapter);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		// Pull-to-refresh is off, so new data arrives only through onResume, sorting, posting,
		// deleting and load-more.
		recyclerView.setHasFixedSize(true);
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.smoothScrollToPosition(0);
		recyclerView.setLScrollListener(new RecyclerScrollListener (this));
		mLRecyclerViewAdapter.addHeaderView(headerView);
		commentEditText = findViewById(R.id.edit_comment_response);
		sendButton = findViewById(R.id.btn_send_comment_response);
		sendButton.setOnClickListener(this);
		commentEditText.addTextChangedListener(new ResponseTextWatcher(this));
		// Uses the same 2000 figure that the send handler checks against.
		commentEditText.setFilters(new InputFilter[] { new MaxTextLengthFilter(2000, false) });
		// Ignored while the footer is loading. Otherwise, if more pages may exist and the network
		// is up, it shows the loading footer, advances pageIndex and requests that page. Example:
		// at pageIndex 0 the footer gets 30 and page 1 is requested.
		recyclerView.setOnLoadMoreListener(() -> {
			State state = RecyclerViewStateUtils.getFooterViewState (recyclerView);
			if (state == State.Loading || isRefreshing) {
				return;
			}
			if (!isListEnd ) {
				if (NetworkUtil.isNetworkValidate(this)) {
					RecyclerViewStateUtils.setFooterViewState(this,recyclerView, (pageIndex + 1) * PAGE_SIZE, State.Loading, null);
					pageIndex++;
					presenter.getCommentList(commentId, sortType, pageIndex);
				} else {
					if (state == State.Loading || isRefreshing) {
						isRefreshing = false;
						recyclerView.refreshComplete();
						mLRecyclerViewAdapter.notifyDataSetChanged();
					}
					// Offline, pageIndex is not advanced, so the next scroll to the bottom asks
					// for the same page again.
					recyclerView.removeFooter();
					ToastUtil.showToast(R.string.net_error_check_net, 3000);
				}
			} else {
				// 收起加载完成View
				RecyclerViewStateUtils.setPayRecordFooterViewState(this,recyclerView, (pageIndex + 1) * PAGE_SIZE, State.TheEnd, null);
			}
		});
		commentHolder = findViewById(R.id.act_comment_dtl_ll_comment_holder);
		findViewById(R.id.act_comment_dtl_tv_keyboard).setOnClickListener(this);
		commentButton = findViewById(R.id.act_comment_dtl_tv_comment);
		likeButton = findViewById(R.id.act_comment_dtl_tv_like);
		commentButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		// Keyboard show and hide events are handled by KeyboardVisibilityListener, which holds
		// this activity.
		SoftKeyBoardListener.setListener(this, new KeyboardVisibilityListener(this));
	}

	@Override
	public void deleteReplySuccess(ReportResult result) {
		ToastUtil.showToast(result.content.msg, 3000);
		if (pendingDeleteCallback != null)
			pendingDeleteCallback.run();
	}

	@Override
	public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
		// Only a result whose content code is 3003 counts as a successful delete. A null body or
		// content counts as a failure.
		if (result == null || result.content == null || result.content.code != 3003) {
			ToastUtil.showToast(R.string.delete_comment_fail, 2000);
		} else {
			ToastUtil.showToast(R.string.delete_comment_success, 2000);
		}
	}

	@Override
	public void getAddOrDelReviewSuccess(AddOrDelReviewResult body, int type) {
		pageIndex = 0;
		if (type == 4) {
			// && binds tighter than ||, so a non-null result fails only when its code is neither
			// 3000 nor 3001. Code 3001 therefore succeeds just like 3000.
			if (body == null || body.content == null || body.content.code != 3000
					&& body.content.code != 3001) {
				if (body != null && body.content != null) {
					ToastUtil.showToast(body.content.message, 2000);
				} else {
					ToastUtil.showToast(R.string.comment_fail, 2000);
				}
			} else {
				commentEditText.getText().clear();
				SoftInputUtil.hideSoftInput(commentEditText.getContext(), commentEditText.getWindowToken());
				// A privilege_status of 1 means the server attached a notice. Its message is
				// shown, or get_comment_power when the message is empty. Any other status shows
				// the plain success toast.
				if (body.content.data == null || body.content.data.privilege_status != 1) {
					ToastUtil.showToast(R.string.comment_success, 2000);
				} else {
					if (TextUtils.isEmpty(body.content.message)) {
						ToastUtil.showToast(R.string.get_comment_power, 2000);
					} else {
						ToastUtil.showToast(body.content.message, 2000);
					}
				}
				// After posting, the detail is fetched again for the new count and page 0 is
				// reloaded. scrollOnRefresh makes that reload scroll once.
				scrollOnRefresh = true;
				GetCommentDetailBody commentDetailBody = new GetCommentDetailBody();
				commentDetailBody.comment_id = commentId;
				presenter.getCommentDetail(commentDetailBody);
				pageIndex = 0;
				presenter.getCommentList(commentId, sortType, pageIndex);
			}
		} else {
			if (body == null || body.content == null || body.content.code != 3003) {
				ToastUtil.showToast(R.string.delete_comment_fail, 2000);
			} else {
				ToastUtil.showToast(R.string.delete_comment_success, 2000);
				// A confirmed delete refreshes in the same way as an add.
				scrollOnRefresh = true;
				GetCommentDetailBody commentDetailBody = new GetCommentDetailBody();
				commentDetailBody.comment_id = commentId;
				presenter.getCommentDetail(commentDetailBody);
				pageIndex = 0;
				presenter.getCommentList(commentId, sortType, pageIndex);
			}
		}
	}

	@Override
	public void getAttentionSuccess(AttentionResult body) {
		// Any result with content counts as success. The follow icon is not changed here.
		if (body == null || body.getContent() == null) {
			ToastUtil.showToast(R.string.attention_fail, 2000);
		} else {
			ToastUtil.showToast(R.string.attention_success, 2000);
		}
	}

	@Override
	public void getCommentDetailSuccess(NewCommentDetailBean body) {
		// An empty comment text is handled like a missing comment. The empty notice replaces both
		// the list and the input bar, and commentDetail keeps its earlier value.
		if (body == null || TextUtils.isEmpty(body.getComment_content())) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.no_comment_detail);
			emptyText.setText(R.string.no_comment_detail);
			responseLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
		} else {
			responseLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
			commentDetail = body;
			bindCommentDetail();
		}
	}

	@Override
	public void getCommentLikeSuccess(CommentLikeResult body) {
		if (body != null && body.content != null && body.content.data != null
				&& body.content.data.privilege_status == 1) {
			if (TextUtils.isEmpty(body.content.codeDesc)) {
				ToastUtil.showToast(R.string.get_comment_power, 2000);
			} else {
				ToastUtil.showToast(body.content.codeDesc, 2000);
			}
		}
	}

	@Override
	public void getCommentListSuccess(List<NewCommentBean> list) {
		dismissProgressDialog();
		if (list != null && list.size() > 0) {
			if (pageIndex == 0) {
				commentAdapter.setDataList(list);
			} else {
				commentAdapter.addDataList(list);
			}
			isListEnd = false;
		} else {
			isListEnd = true;
			if (pageIndex == 0) {
				commentAdapter.cleanData();
			}
		}
		if (isRefreshing) {
			isRefreshing = false;
			recyclerView.refreshComplete();
		}
		RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
		if (scrollOnRefresh) {
			// The item count comes from the inner adapter, not counting the header. With 3 or more
			// responses the list jumps to position 2; with fewer it jumps to the top. Example: 5
			// responses scroll to position 2.
			if (commentAdapter.getItemCount() >= 3) {
				recyclerView.scrollToPosition(2);
			} else {
				recyclerView.scrollToPosition(0);
			}
		}
		// Cleared here so later pages keep the user's scroll position.
		scrollOnRefresh = false;
	}

	@Override
	public void getReplyListCommentSuccess(String replyId, List<ReplyCommentInfo> replyList) {
		dismissProgressDialog();
		commentAdapter.addReplyListComment(replyId, replyList);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// A followed state shows the followed icon and hides it after
			// ATTENTION_HIDE_DELAY ms (1000) through the handler.
			if (resultCode == RESULT_OK) {
				isFollowing = data.getBooleanExtra("COMMENT_ATTENTION_STATUS", false);
				if (isFollowing) {
					attentionButton.setImageResource(R.drawable.icon_already_attention);
					attentionHandler.sendEmptyMessageDelayed(MSG_HIDE_ATTENTION, ATTENTION_HIDE_DELAY);
				} else {
					attentionButton.setVisibility(View.VISIBLE);
					attentionButton.setImageResource(R.drawable.icon_no_attention);
				}
			} else if (resultCode == 2) {
				// Result code 2 updates the like fields that onBackPressed sends back to the
				// lobby.
				praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
				isPraised = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
			} else if (resultCode == 4) {
				data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
				data.getStringExtra("COMMENT_SHARE_COUNT");
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (fromLobby) {
			Intent intent = new Intent();
			if (commentDetail!=null){
				intent.putExtra("comment_num", commentDetail.getResponse_count());
			}
			intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", lobbyPosition);
			intent.putExtra("COMMENT_APPRAISE_STATUS", isPraised);
			intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
			setResult(RESULT_OK, intent);
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_SINGLE_COMMENT").putExtra("COMMENT_ID", commentId));
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//顶部分享
			case R.id.img_right:
				// Nothing is shared until the detail has loaded.
				PkLog.d(TAG,"XY2"+"  mFromPageCode " + pageCode);
				if (commentDetail == null) {
					break;
				}
				if (fromMovieDetail) {
					VCLogGlobal.getInstance().setActionLog("XY2", commentDetail.getComment_id() + "|" + "X25"+"|" + commentDetail.getComment_color_privilege());
				} else {
					VCLogGlobal.getInstance().setActionLog("XY2", commentDetail.getComment_id()+ "|" + pageCode+"|" + commentDetail.getComment_color_privilege());
				}
				if (NetworkUtil.isNetworkAvailable(this)) {
					// The share link is a stored template. Its markers for user, movie, comment,
					// channel, device, app version and platform are filled in. If no template is
					// stored, the click does nothing further and no toast appears.
					String commentResponseUrl = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
					if (!TextUtils.isEmpty(commentResponseUrl)) {
						String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
						String sdCard = UserInfoGlobal.getInstance().getmDeviceId();
						String deviceInfo = DeviceUtils.getDeviceInfo();
						String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
						commentResponseUrl = commentResponseUrl.replace("<user_id>",  commentUserId+ "").replace("<movie_id>", commentDetail.getMovie().getMovie_id()+"").replace("<comment_id>", commentDetail.getComment_id()).replace("<channel>", channelNo).replace("<device_id>", sdCard).replace("<device_info>", deviceInfo).replace("<app_version>", version).replace("<platform>", String.valueOf(PumpkinParameters.platform)).replace("<platform_name>", "APH");
						String shareImageUrl = "";
						// The poster for the share card is a third of the screen wide at 16:9. A
						// 1080 px screen gives 360 × 202, since 360 × 9 / 16 = 202.5 truncates to
						// 202. The avatar at 80 × 80 is used only when there is no poster.
						final int SPLIT_RATIO = 3;
						if (!TextUtils.isEmpty(commentDetail.getMovie().getMovie_poster())) {
							int posterWidth = ScreenUtils.getScreenWidth(this) / SPLIT_RATIO;
							int posterHeight = posterWidth * 9 / 16;
							shareImageUrl = commentDetail.getMovie().getMovie_poster().replace("<width>", String.valueOf(posterWidth)).replace("<height>", String.valueOf(posterHeight));
						} else if (!TextUtils.isEmpty(commentDetail.getUser().getAvatar_url())) {
							shareImageUrl = commentDetail.getUser().getAvatar_url().replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
						}
						UMShareUtils.showCommentShareDiaolog(this, commentResponseUrl, shareImageUrl
								, commentDetail.getUser().getUser_name(), commentDetail.getMovie().getMovie_name(), commentDetail.getComment_content(), "" + 0, 0);
						UMShareUtils.setOnUMShareResultListener(new ShareResultListener(this));
					}
				} else {
					ToastUtil.showToast(R.string.net_error_check_net, 2000);
				}
				break;
			case R.id.left_button:
				// Does the same as onBackPressed: result for the lobby, refresh broadcast, finish.
				if (fromLobby) {
					Intent intent = new Intent();
					if (commentDetail!=null){
						intent.putExtra("comment_num", commentDetail.getResponse_count());
					}
					intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", lobbyPosition);
					intent.putExtra("COMMENT_APPRAISE_STATUS", isPraised);
					intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
					setResult(RESULT_OK, intent);
				}
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_SINGLE_COMMENT").putExtra("COMMENT_ID", commentId));
				finish();
				break;
			case R.id.btn_send_comment_response:
				//评论回复点击
				if (isReplyingToReply) {
					VCLogGlobal.getInstance().setActionLog("XY23");
				} else {
					if (fromMovieDetail) {
						VCLogGlobal.getInstance().setActionLog("XY9", commentDetail.getUser().getUser_id() + "|" + "X25"+"|" + commentDetail.getComment_color_privilege());
					} else {
						VCLogGlobal.getInstance().setActionLog("XY9", commentDetail.getUser().getUser_id() + "|" + pageCode+"|" + commentDetail.getComment_color_privilege());
					}
				}
				if (NetworkUtil.isConnectNetwork(this)) {
					// Text that is empty after trimming is rejected first. A main-comment response
					// then needs at least 5 characters of untrimmed text, a reply may not exceed
					// 200, and nothing may exceed 2000. Example: "hi" as a response shows the
					// no-content toast.
					if (commentEditText != null && !TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
						if (!isReplyingToReply && commentEditText.getText().toString().length() < 5) {
							ToastUtil.showToast(R.string.comment_response_no_content, 2000);
						} else {
							if (isReplyingToReply && commentEditText.getText().toString().length() > 200) {
								ToastUtil.showToast(R.string.reply_comment_length_too_long_tips, 2000);
							} else if (commentEditText.getText().toString().length() > 2000) {
								ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
							}
							else {
								if (commentDetail != null) {
									if (isReplyingToReply) {
										replyBody.reply_content = commentEditText.getText().toString();
										presenter.replyTargetUserComment(replyBody);
									} else {
										// A new response to the main comment uses type 1. The type
										// 4 passed with it routes the result to the add branch of
										// getAddOrDelReviewSuccess.
										CommitAddOrDelReviewBody addBody = new CommitAddOrDelReviewBody();
										addBody._id = commentDetail.getComment_id();
										addBody.comment_user_id = commentDetail.getUser().getUser_id();
										addBody.comment_id = commentDetail.getComment_id();
										addBody.response_content = commentEditText.getText().toString();
										addBody.type = 1;
										addBody.user_id = UserInfoGlobal.getInstance().getUserId();
										presenter.commitAddOrDelReview(addBody, 4);
									}
								}
							}
						}
					} else {
						if (isReplyingToReply) {
							ToastUtil.showToast(R.string.comment_response_content_empty, 2000);
						} else {
							ToastUtil.showToast(R.string.comment_response_no_content, 2000);
						}
					}
				} else {
					ToastUtil.showToast(R.string.net_error_check_net, 2000);
				}
				break;
			case R.id.image_comment_detail_user_head:
				// Opening the author's page only proceeds when vipStatus is 2. Other values ignore
				// the tap.
				if (PumpkinGlobal.getInstance().vipStatus != 2) {
					return;
				}
				if (NetworkUtil.isConnectNetwork(this)) {
					if (fromMovieDetail) {
						VCLogGlobal.getInstance().setActionLog("XY11", commentDetail.getUser().getUser_id() + "|" + "X25"+"|" + commentDetail.getComment_color_privilege());
					} else {
						VCLogGlobal.getInstance().setActionLog("XY11", commentDetail.getUser().getUser_id() + "|" + pageCode+"|" + commentDetail.getComment_color_privilege());
					}
					if (commentDetail.getUser().isUserValid()) {
						Intent intent = new Intent(this, OtherHomepageActivity.class);
						intent.putExtra("COMMENT_USER_ID", commentDetail.getUser().getUser_id());
						startActivityForResult(intent, 0);
					} else {
						ToastUtil.showToast(R.string.user_has_not_used, 2000);
					}
				} else {
					ToastUtil.showToast(R.string.net_error_check_net, 2000);
				}
				break;
				//顶部标签切换
				case R.id.header_act_comment_detail_tv_sort_great:setSortOrder(true);break;
				case R.id.header_act_comment_detail_tv_sort_newest:setSortOrder(false);break;
				//底部功能按钮
				case R.id.act_comment_dtl_tv_comment:{
				VCLogGlobal.getInstance().setActionLog("XY21");
				if (commentAdapter.getDataList().size() > 0) {
					recyclerView.stopScroll();
					int top = tabLayout.getTop();
					recyclerView.scrollBy(0,top - headerOffset);
				}
				};break;
				case R.id.act_comment_dtl_tv_keyboard:{
				// Swaps the bottom action bar for the input bar, addresses the hint to the
				// comment's author and opens the keyboard.
				VCLogGlobal.getInstance().setActionLog("XY26");
				responseLayout.setVisibility(View.VISIBLE);
				commentHolder.setVisibility(View.GONE);
				commentEditText.setHint("@" + commentDetail.getUser().getUser_name());
				commentEditText.requestFocus();
				SoftInputUtil.showSoftInput(commentEditText);
			};break;
				case R.id.act_comment_dtl_tv_like:
				// The like is optimistic: the request is sent, and the icon and count change at
				// once. Examples: "12" becomes 13; "1.2W" stays as it is; null or empty becomes 1.
				// Text that fails to parse counts as 0, so it also shows 1.
				if (isPraised) {
					ToastUtil.showToast(R.string.already_like_comment, 2000);
				} else {
					VCLogGlobal.getInstance().setActionLog("XY22");
					GetCommentLikeBody likeBody = new GetCommentLikeBody();
					likeBody.movie_comment_id = commentId;
					likeBody.type = 1;
					likeBody.movie_comment_user_id = commentUserId;
					likeBody.praise_user_id = UserInfoGlobal.getInstance().getUserId();
					presenter.commentLike(likeBody);
					Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_comment_support);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					likeButton.setCompoundDrawables(drawable, null, null, null);
					isPraised = true;
					if (praiseCount != null && !"".equals(praiseCount) ) {
						if (!praiseCount.contains("W") && !praiseCount.contains("w")) {
							int praiseNum = 0;
							try {
								praiseNum = Integer.parseInt(praiseCount);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							setTopText(likeButton, String.valueOf(praiseNum + 1));
						} else {
							setTopText(likeButton, praiseCount);
						}
					} else {
						setTopText(likeButton, String.valueOf(1));
					}
				}
				break;
		}
	}

	@Override
	public void onClickCollapse(NewCommentBean commentInfo) {
		commentAdapter.collapseComment(commentInfo);
		VCLogGlobal.getInstance().setActionLog("XY19");
	}

	@Override
	public void onClickComment(final int userId, final String commentId, final String userName,final String responseId) {
		isReplyingToReply = true;
		replyBody = new ReplyCommentBody();
		replyBody.reply_comment_id = commentId;
		replyBody.reply_user_id = userId;
		replyBody.response_id = responseId;
		replyBody.replyUserName = userName;
		if (!commentEditText.hasFocus()) {
			commentEditText.requestFocus();
			SoftInputUtil.showSoftInput(commentEditText);
		}
		commentEditText.setHint("@" + userName);
		commentHolder.setVisibility(View.GONE);
		responseLayout.setVisibility(View.VISIBLE);
		VCLogGlobal.getInstance().setActionLog("XY21");
	}

	@Override
	public void onClickExpand(int userId, String commentId, int pageIndex) {
		showProgressDialog(this);
		VCLogGlobal.getInstance().setActionLog("XY18");
		presenter.getReplyList(userId + "", commentId, pageIndex);
	}

	@Override
	public void onClickHead(int userId) {
		if (NetworkUtil.isConnectNetwork(this)) {
			Intent intent = new Intent(this, OtherHomepageActivity.class);
			intent.putExtra("COMMENT_USER_ID", userId);
			this.startActivity(intent);
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	@Override
	public void onClickLike(String commentId, int userId, boolean isPraise) {
		if (fromMovieDetail) {
			VCLogGlobal.getInstance().setActionLog("XY12", commentId + "|" + "X25");
		} else {
			VCLogGlobal.getInstance().setActionLog("XY12", commentId+ "|" + pageCode);
		}
		if (isPraise) {
			ToastUtil.showToast(R.string.already_like_comment, 2000);
		} else {
			GetCommentLikeBody likeBody = new GetCommentLikeBody();
			likeBody.comment_response_id = commentId;
			likeBody.type = 2;
			likeBody.comment_response_user_id = userId;
			likeBody.praise_user_id = UserInfoGlobal.getInstance().getUserId();
			presenter.commentLike(likeBody);
		}
	}

	@Override
	public void onClickMore(int commentUserId, String commentId, String commentContent, String userName, int privilegeStatus,int commentUserPermissions,NewCommentBean comment) {
		if (fromMovieDetail) {
			VCLogGlobal.getInstance().setActionLog("XY5", "X25"+"|" + colorPrivilege);
		} else {
			VCLogGlobal.getInstance().setActionLog("XY5", pageCode+"|" + colorPrivilege);
		}
		if (privilegeStatus == 0) {
			CommentPopupWindow.commentId = commentId;
			CommentPopupWindow.commentType = 2;
			CommentPopupWindow.getInstance().choiceItem(this, privilegeStatus, R.string.report_title, R.string.cacel, 1,commentUserId,true,"", new ReportCommentListener(this,commentContent,commentId,userName,commentUserId));
		} else {
			CommentPopupWindow.getInstance().choiceItem(this, privilegeStatus, R.string.delete, R.string.cacel, 1, commentDetail.getUser().getUser_id(), false,"", new DeleteCommentListener(this,commentContent,commentId,commentUserId));
		}
	}

	@Override
	public void onClickReplyMore(ReplyCommentInfo replyInfo,Runnable runable) {
		this.pendingDeleteCallback = runable;
		int status = replyInfo.getSelf_status();
		int resId = status == 1 ? R.string.delete : R.string.report_title;
		if (status == 0) {
			VCLogGlobal.getInstance().setActionLog("XY16");
		}
		CommentPopupWindow.getInstance().showReplyReportDialog(this, status, resId, R.string.cacel, 1,replyInfo.getReply_id(),true,colorPrivilege, new ReplyReportCallback(this,status,replyInfo));
	}

	@Override
	public void onCollapseFinished(int position) {
		recyclerView.scrollToPosition(position + 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail);
		presenter = new CommentDetailPresenterImpl(this);
		readIntentExtras();
		initView();
	}

	@Override
	public void onFail(String errorMessage, int requestType) {
		dismissProgressDialog();
		if (requestType == 0) {
			if (TextUtils.isEmpty(errorMessage)) {
				ToastUtil.showToast(R.string.comment_fail, 2000);
			} else {
				ToastUtil.showToast(errorMessage, 2000);
			}
		} else if (requestType == 1) {
			ToastUtil.showToast(R.string.delete_comment_fail, 2000);
		} else if (requestType == 2) {
			ToastUtil.showToast(R.string.report_fail, 2000);
		} else if (requestType == 3) {
			ToastUtil.showToast(R.string.attention_fail, 2000);
		} else if (requestType == 9) {
			ToastUtil.showToast(R.string.delete_fail, 2000);
		} else {
			ToastUtil.showToast(errorMessage, 2000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NetworkUtil.isConnectNetwork(this)) {
			pageIndex = 0;
			if (!dialogIsShowing ()) {
				showProgressDialog(this);
			}
			GetCommentDetailBody commentDetailBody = new GetCommentDetailBody();
			commentDetailBody.comment_id = commentId;
			presenter.getCommentDetail(commentDetailBody);
			presenter.getCommentList(commentId, sortType, pageIndex);
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	@Override
	public void replyTargetCommentSuccess(String replyId, String message) {
		commentEditText.setText("");
		commentEditText.clearFocus();
		SoftInputUtil.hideSoftInput(commentEditText.getContext(), commentEditText.getWindowToken());
		ToastUtil.showToast(message,3000);
		ReplyCommentInfo reply=new ReplyCommentInfo();
		NewCommentDetailBean.CommentUser replyUser=new NewCommentDetailBean.CommentUser();
		UserInfo userInfo= LoginUserManager.getInstance().getUserInfo();
		replyUser.setUser_id(userInfo.user_id);
		replyUser.setUser_name(userInfo.user_nickname);
		replyUser.setUser_level(userInfo.user_gender);
		replyUser.setAvatar_url(userInfo.user_photo);
		replyUser.setUser_gender(userInfo.user_gender);
		// The author tag is set only when the replying user wrote the main comment.
		replyUser.setIdentity_tag(commentUserId==userInfo.user_id?"作者" : "");
		NewCommentBean.ReplyUserInfo replyTargetUser=new NewCommentBean.ReplyUserInfo();
		replyTargetUser.setReply_user_id(replyBody.reply_user_id);
		replyTargetUser.setReply_user_name(replyBody.replyUserName);
		reply.setReply_user(replyTargetUser);
		reply.setUser(replyUser);
		reply.setReply_id(replyId);
		reply.setReply_content(replyBody.reply_content);
		reply.setCreated_at("刚刚");
		reply.setSelf_status(1);
		commentAdapter.addReplyComment(replyBody.response_id,reply);
		isReplyingToReply = false;
		replyBody = null;
	}

	/**
	 * Word labels are centred. Counts go through setTopText, which aligns them to the top instead.
	 */
	private void setCenteredText(TextView view, String text) {
		view.setGravity(Gravity.CENTER);
		view.setText(text);
	}

	private void setSortOrder(boolean isBestSelected) {
		// Offline, the tabs and sortType stay as they were.
		if (!NetworkUtil.isConnectNetwork(this)) {
			ToastUtil.showToast(R.string.text_no_network, 3000);
			return;
		}
		final Drawable switchOn = ContextCompat.getDrawable(this, R.drawable.bg_comment_detail_switch_off);
		final int whiteColor = ContextCompat.getColor(this ,R.color.color_efefef);
		final int grayColor = ContextCompat.getColor(this ,R.color.color_9f9f9f);
		// The chosen tab gets the switch background and the light colour; the other loses its
		// background and turns grey.
		if (isBestSelected) {
			sortBestText.setBackground(switchOn);
			sortBestText.setTextColor(whiteColor);
			sortNewestText.setTextColor(grayColor);
			sortNewestText.setBackground(null);
		} else {
			sortNewestText.setBackground(switchOn);
			sortNewestText.setTextColor(whiteColor);
			sortBestText.setTextColor(grayColor);
			sortBestText.setBackground(null);
		}
		sortType = isBestSelected ? "best" : "new";
		String eventId = isBestSelected ? "XY24" : "XY25";
		VCLogGlobal.getInstance().setActionLog(eventId);
		showProgressDialog(this);
		// Changing the sort always restarts at page 0 with a progress dialog.
		pageIndex = 0;
		presenter.getCommentList(commentId, sortType, pageIndex);
	}

	@Override
	public void commitCommentShareSuccess(CommentShareResult body) {

	}

	/**
	 * Holds the activity weakly, so a queued hide message does not keep a closed screen in memory.
	 * Messages are ignored once the activity is gone or finishing.
	 */
	static class AttentionHideHandler extends Handler {
		private final WeakReference<CommentDetailActivity> activityRef;

		public AttentionHideHandler(CommentDetailActivity activity) {
			this.activityRef = new WeakReference <>(activity);
		}

		@Override
		public void handleMessage(@NotNull Message msg) {
			super.handleMessage(msg);
			CommentDetailActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (msg.what == MSG_HIDE_ATTENTION) {
				// Other pending hide messages are removed, so hiding happens only once even when
				// several were queued.
				activity.attentionHandler.removeMessages(MSG_HIDE_ATTENTION);
				activity.attentionButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Used wherever a count replaces a button's label.
	 */
	private void setTopText(TextView view ,String result) {
		view.setGravity(Gravity.TOP);
		view.setText(result);
	}
}
