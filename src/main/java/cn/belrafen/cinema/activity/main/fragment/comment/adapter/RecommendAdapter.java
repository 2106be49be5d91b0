package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.LimitLineTextView;
import cn.belrafen.cinema.view.MovieAnimationImageView;
import cn.belrafen.cinema.view.PileLayout;
import cn.belrafen.cinema.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.base.BaseAdapter;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * The rows come from mDataList, which is inherited from BaseAdapter; this class only reads it
 * while binding and empties it in cleanData.
 */
public class RecommendAdapter extends BaseAdapter<HomeMovieCommentEntity> {

    /**
     * Package-private so the listener classes in this package can run their network checks with
     * it; it is also used for resources, inflation and most Glide requests.
     */
    Context context;

    private boolean hideDate;//隐藏日期

    /**
     * Sizes are converted to pixels once, here: itemSize is the base_dimen_32 dimension truncated
     * to int and sets the square size of each live-user avatar, and the inflater created here is
     * the one used to inflate those avatars.
     */
    public RecommendAdapter(Context context,boolean hideDate){
        this.hideDate = hideDate;
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemSize = (int) context.getResources().getDimension(R.dimen.base_dimen_32);
        contentWidth = ScreenUtils.getScreenWidth(context) - ResolutionUtil.dp2px(context, 28);
        avatarSize = ResolutionUtil.dp2px(context, 49);
    }

    /**
     * Only clears the list; nothing here notifies the RecyclerView, so the caller has to do that.
     */
    public void cleanData() {
        mDataList.clear();
    }

    /**
     * The cast cannot fail, because onCreateViewHolder only ever creates CommentViewHolder. A null
     * entry skips all binding, so that row keeps whatever its views showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final HomeMovieCommentEntity commentEntity = mDataList.get(index);
        if (commentEntity != null) {
            //日期
            viewHolder.date.setText(commentEntity.createDateStr);
            // Gender ring: an empty or "0" gender hides the ring, "1" gives it a 4px stroke in the
            // first colour, and any other non-empty value gives it the second colour.
            if (!TextUtils.isEmpty(commentEntity.userGender) && !"0".equals(commentEntity.userGender)) {
                viewHolder.headCircle.setVisibility(View.VISIBLE);
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // also change other rows that share the same background resource.
                GradientDrawable bgShape = (GradientDrawable) viewHolder.headCircle.getBackground().mutate();
                if (commentEntity.userGender.equals("1")) {
                    bgShape.setStroke(4, Color.parseColor("#7dbeff"));
                } else {
                    bgShape.setStroke(4, Color.parseColor("#ff64a2"));
                }
            } else {
                viewHolder.headCircle.setVisibility(View.GONE);
            }
            // Only status 1 shows the real user name; any other status shows the have_written_off
            // string. The same status check also decides the avatar below and what
            // UserHeadClickListener does on a tap.
            if (commentEntity.status == 1) {
                viewHolder.userName.setText(commentEntity.userNameStr);
            } else {
                viewHolder.userName.setText(context.getResources().getString(R.string.have_written_off));
            }
            if (commentEntity.is_official) {
                viewHolder.selfTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selfTag.setVisibility(View.GONE);
            }
            // The avatar URL is a template: its <width> and <height> placeholders both become 80,
            // and Glide crops the result to a circle, falling back to userphoto_login on error.
            if (commentEntity.status == 1 && !TextUtils.isEmpty(commentEntity.userPic)) {
                String userUrl = commentEntity.userPic.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
                RequestOptions userOptions = new RequestOptions().error(R.drawable.userphoto_login).circleCrop()
                        .priority(Priority.HIGH);
                Glide.with(PumpkinGlobal.getInstance().mContext).load(userUrl).apply(userOptions).into(viewHolder.userHead);
            } else {
                viewHolder.userHead.setImageResource(R.drawable.userphoto_login);
            }
            viewHolder.userHead.setOnClickListener(new UserHeadClickListener(this,commentEntity));

            //评论内容
            viewHolder.content.requestLayout();
            viewHolder.content.setContent(commentEntity.commentContent);
            viewHolder.content.setLimitLineNumber(5);// 设置文本行数
            viewHolder.content.setKeyOpenText(false);// 设置是否需要展开全文
            // Both branches call setTextColor, so a recycled row always gets the colour of the
            // current comment; it gets null when there is no colour privilege.
            if (!TextUtils.isEmpty(commentEntity.commentColorPrivilege)){
                viewHolder.content.setTextColor(commentEntity.commentColorPrivilege);
            } else {
                viewHolder.content.setTextColor(null);
            }

            viewHolder.content.setLimitLineTextViewListener(new ContentClickListener(this,index,commentEntity));
            //评论图片
            final DetailCommentSplendidAndNormalEntity itemEntity = new DetailCommentSplendidAndNormalEntity();
            itemEntity.movieId = commentEntity.movieId;
            itemEntity.userId = commentEntity.userId;
            itemEntity.commentContent = commentEntity.commentContent;
            itemEntity.auditType = commentEntity.auditType;
            itemEntity.createDate = commentEntity.createDate;
            itemEntity.createDateStr = commentEntity.createDateStr;
            itemEntity.auditStatus = commentEntity.auditStatus;
            itemEntity.informStatus = commentEntity.informStatus;
            itemEntity.responseCount = commentEntity.responseCount;
            itemEntity.auditDate = commentEntity.auditDate;
            itemEntity.commentStatus = commentEntity.commentStatus;
            itemEntity.praiseCount = commentEntity.praiseCount;
            itemEntity.selfStatus = commentEntity.selfStatus;
            itemEntity.userPic = commentEntity.userPic;
            itemEntity.userGender = commentEntity.userGender;
            itemEntity.contentIndex = commentEntity.contentIndex;
            itemEntity.praise = commentEntity.praise;
            itemEntity.follow = commentEntity.follow;
            itemEntity._id = commentEntity._id;
            itemEntity.userNameStr = commentEntity.userNameStr;
            itemEntity.imagesUrl = commentEntity.imagesUrl;
            itemEntity.moviePosterUrl = commentEntity.moviePicStr;
            itemEntity.movieName = commentEntity.movieNameStr;
            itemEntity.status = commentEntity.status;
            itemEntity.commentColorPrivilege = commentEntity.commentColorPrivilege;
            itemEntity.commentColorPrivilegeName = commentEntity.commentColorPrivilegeName;
            itemEntity.widgetUrl = commentEntity.widgetUrl;
            itemEntity.widgetId = commentEntity.widgetId;
            itemEntity.user_level_str = commentEntity.user_level_str;

            //评论
            if (!TextUtils.isEmpty(commentEntity.responseCount)) {
                viewHolder.messageNum.setText(commentEntity.responseCount);
            } else {
                viewHolder.messageNum.setText(R.string.detail_comment_num);
            }
            //点赞
            if (!TextUtils.isEmpty(commentEntity.praiseCount)) {
                viewHolder.supportNum.setText(commentEntity.praiseCount);
            } else {
                viewHolder.supportNum.setText(R.string.detail_support_num);
            }
            //分享
            if (!TextUtils.isEmpty(commentEntity.shareCount)) {
                viewHolder.shareNum.setText(commentEntity.shareCount);
            } else {
                viewHolder.shareNum.setText(R.string.video_detail_share);
            }
            //是否点赞
            if (commentEntity.praise) {
                viewHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
            } else {
                viewHolder.supportIcon.setImageResource(R.drawable.icon_comment_no_support);
            }
            //图片
            CommentPicAdapter adapter = new CommentPicAdapter(context);
            if (commentEntity.imagesUrl != null) {
                if (commentEntity.imagesUrl.size() == 1) {
                    viewHolder.picList.setLayoutManager(new GridLayoutManager(context, 1));//每行1个
                } else if (commentEntity.imagesUrl.size() == 2 || commentEntity.imagesUrl.size() == 4) {
                    viewHolder.picList.setLayoutManager(new GridLayoutManager(context, 2));//每行2个
                } else {
                    viewHolder.picList.setLayoutManager(new GridLayoutManager(context, 3));//每行3个
                }
                viewHolder.picList.setAdapter(adapter);
                adapter.setData(commentEntity.imagesUrl);
                adapter.notifyDataSetChanged();
            } else {
                // Detaching the adapter keeps a recycled row from showing the previous comment's
                // pictures.
                viewHolder.picList.setAdapter(null);
            }
            // The listener is set even when imagesUrl is null; the adapter is then never attached
            // to picList, so no picture can be tapped.
            adapter.setOnCommentPicItemClick(new PicItemClickListener(this,itemEntity,index));
            //电影信息
            viewHolder.movieName.setText(commentEntity.movieNameStr);
            // The director and actor values are formatted into resource strings that hold their
            // labels.
            viewHolder.movieDirector.setText(context.getResources().getString(R.string.video_detail_director, commentEntity.movieDirector));
            viewHolder.movieActor.setText(context.getResources().getString(R.string.video_detail_actor, commentEntity.movieActorStr));
            viewHolder.medalName.setText(commentEntity.user_level_str);
            // The poster load below runs in both cases, so the poster view always gets a new
            // request for this row. A non-empty template is filled with width 98 and height 136.
            String moviePic = "";
            if (!TextUtils.isEmpty(commentEntity.moviePicStr)) {
                moviePic = commentEntity.moviePicStr.replace("<width>", String.valueOf(98)).replace("<height>", String.valueOf(136));
            }
            //显示图片
            RequestOptions movieOptions = new RequestOptions().placeholder(R.drawable.picdefault)
                    .error(R.drawable.picdefault).priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext).load(moviePic).apply(movieOptions)
                    .transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.moviePoster.getMoviePictureIv());

            String widgetUrl = commentEntity.widgetUrl;
            if (!TextUtils.isEmpty(widgetUrl)) {
                // Both placeholders get the base_dimen_136 dimension in pixels, truncated to int,
                // so the widget image is requested as a square.
                widgetUrl = widgetUrl.replace("<width>", (int) context.getResources().getDimension(R.dimen.base_dimen_136) + "").replace("<height>",
                        (int) context.getResources().getDimension(R.dimen.base_dimen_136) + "");
            }

            Glide.with(context).load(widgetUrl).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.widgetImage);
            //更多
            viewHolder.moreButton.setOnClickListener(new MoreClickListener(this,commentEntity,index));
            //留言
            viewHolder.messageLayout.setOnClickListener(new MessageClickListener(this,index,commentEntity));
            //支持
            viewHolder.supportLayout.setOnClickListener(new LikeClickListener(this,commentEntity,viewHolder));
            //分享
            viewHolder.shareLayout.setOnClickListener(new ShareClickListener(this,commentEntity));
            //收藏
            viewHolder.moviePoster.setCollectListener(new CollectClickListener(this,commentEntity));
            //点击电影信息进入电影详情
            viewHolder.movieDetailLayout.setOnClickListener(new DetailClickListener(this,commentEntity));
            // A comment with live data whose channel_img is non-empty and channel_name is non-null
            // is shown as a live channel card in place of the movie-detail block. Otherwise the
            // card is hidden and the movie block shown, so each row shows exactly one of the two.
            final HomeMovieCommentEntity.LiveDatas liveData = commentEntity.live_data;
            if (liveData != null && !TextUtils.isEmpty(liveData.channel_img) && liveData.channel_name != null) {
                viewHolder.channelLayout.setVisibility(View.VISIBLE);
                viewHolder.movieDetailLayout.setVisibility(View.GONE);
                // The channel GIF is a local drawable, loaded again on every bind of a channel
                // row.
                Glide.with(context).asGif()
                        .load(R.drawable.comment_channel)
                        .into(viewHolder.channelGif);
                String channelImgUrl = liveData.channel_img;
                if (!TextUtils.isEmpty(channelImgUrl)) {
                    // The channel image template is filled with the base_dimen_280 width and
                    // base_dimen_158 height, both in pixels and truncated to int.
                    channelImgUrl = channelImgUrl.replace("<width>", (int) context.getResources().getDimension(R.dimen.base_dimen_280) + "").replace("<height>",
                            (int) context.getResources().getDimension(R.dimen.base_dimen_158) + "");
                }
                Glide.with(context)
                        .load(channelImgUrl)
                        .placeholder(R.drawable.default_detail_poster_bg)
                        .error(R.drawable.default_detail_poster_bg)
                        .into(viewHolder.channelImage);
                viewHolder.channelMovieName.setText(liveData.channel_name);
                // The creator name and the live user count are formatted into the channel-owner
                // and watching-count resource strings.
                String channelUserStr = context.getString(R.string.act_search_live_item_channel_name_text, liveData.create_user_name);
                String channelNumerStr = context.getString(R.string.act_search_live_item_user_watching_text, liveData.live_user_count);
                viewHolder.channelUser.setText(channelUserStr);
                viewHolder.channelNumber.setText(channelNumerStr);
                // Removing the avatars from an earlier binding first keeps a recycled row from
                // piling up icons from several comments.
                viewHolder.channelIcons.removeAllViews();
                if (liveData.live_users != null) {
                    viewHolder.channelIcons.setVisibility(View.VISIBLE);
                    // One avatar item is inflated per live user on every bind; for example, 6
                    // users add 6 child views. They are inflated against channelIcons without
                    // attaching, then added explicitly after their layout params are set.
                    for (int i = 0; i < liveData.live_users.size(); i++) {
                        //用户头像条目
                        View view = inflater.inflate(R.layout.projectionhall_usericon_item, viewHolder.channelIcons, false);
                        //头像
                        CircleImageView imageView = view.findViewById(R.id.projectionhall_item_icon);
                        //环绕
                        View circle = view.findViewById(R.id.projectionhall_item_circle);
                        //显示环绕和设置环绕颜色
                        if (!TextUtils.isEmpty(liveData.live_users.get(i).user_gender) && !"0".equals(liveData.live_users.get(i).user_gender)) {
                            // Same ring rule as the author's avatar, but with a 3px stroke.
                            circle.setVisibility(View.VISIBLE);
                            GradientDrawable bgShape = (GradientDrawable) circle.getBackground().mutate();
                            if (liveData.live_users.get(i).user_gender.equals("1")) {
                                bgShape.setStroke(3, Color.parseColor("#7dbeff"));
                            } else {
                                bgShape.setStroke(3, Color.parseColor("#ff64a2"));
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the ring's space in the item, so
                            // avatars with and without a ring line up the same way.
                            circle.setVisibility(View.INVISIBLE);
                        }

                        // Square itemSize params replace whatever the inflated item had, so every
                        // avatar in the pile has the same size.
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemSize, itemSize);
                        view.setLayoutParams(params);

                        Glide.with(context)
                                .load(liveData.live_users.get(i).user_img)
                                .placeholder(R.drawable.userphoto_login)
                                .error(R.drawable.userphoto_login)
                                .into(imageView);

                        viewHolder.channelIcons.addView(view);
                    }

                } else {
                    // Only a null list hides the icon row; an empty list leaves it visible but
                    // with no avatars.
                    viewHolder.channelIcons.setVisibility(View.GONE);
                }
                //点击直播频道推荐信息频道进入频道
                viewHolder.channelLayout.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onClickChannel(commentEntity);
                    }
                });
                viewHolder.channelImage.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onClickMovieDetail(commentEntity);
                    }
                });

            } else {
                viewHolder.channelLayout.setVisibility(View.GONE);
                viewHolder.movieDetailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Package-private so the listener classes and the lambdas read it at tap time; setting it
     * before or after binding therefore has the same effect. While it is null, taps end after
     * their logging and network check.
     */
    OnRecommentCommentClickListener clickListener;

    public void setOnRecommentCommentClickListener(OnRecommentCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses this layout and holder type, which is what
        // allows the unconditional cast in onBindViewHolder.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomment_comment, null));
    }

    /**
     * Only used for the live-user avatar items; onCreateViewHolder builds its own inflater from
     * context.
     */
    private LayoutInflater inflater;
    // 观看用户头像大小
    private int itemSize;

    /**
     * An inner class, so its constructor can read the adapter's hideDate. The date is hidden once
     * per holder, and binding only sets its text, so it stays hidden when the holder is recycled.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        //头像性别环
        private View headCircle;
        //用户头像
        private ImageView userHead;
        //用户名
        private TextView userName;
        //评语发表日期
        private TextView date;
        //更多
        private ImageView moreButton;
        //评语内容
        LimitLineTextView content;
        //评语图片
        private RecyclerView picList;
        //电影信息
        private TextView movieName;
        private TextView movieDirector;
        private TextView movieActor;
        MovieAnimationImageView moviePoster;
        //分享数量
        private LinearLayout shareLayout;
        private TextView shareNum;
        //评语数量
        private LinearLayout messageLayout;
        private TextView messageNum;
        //支持数量
        private LinearLayout supportLayout;
        ImageView supportIcon;
        TextView supportNum;
        //进入电影详情
        RelativeLayout movieDetailLayout;
        ImageView widgetImage;
        TextView medalName;//勋章名字
        TextView selfTag;//官方标签

        //频道相关
        LinearLayout channelLayout;//频道根控件
        RoundImageView channelImage;//频道图片
        TextView channelMovieName;//频道名字
        TextView channelUser;//用户昵称
        TextView channelNumber;//参与人数
        PileLayout channelIcons;
        ImageView channelGif;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headCircle = itemView.findViewById(R.id.item_circle_recomment_user_head);
            userHead = itemView.findViewById(R.id.image_comment_recomment_user_head);
            userName = itemView.findViewById(R.id.text_comment_recomment_user_name);
            date = itemView.findViewById(R.id.text_comment_recomment_date);
            moreButton = itemView.findViewById(R.id.image_comment_recomment_more);
            content = itemView.findViewById(R.id.text_comment_recomment_content);
            picList = itemView.findViewById(R.id.recycler_pic_comment_recomment);
            movieName = itemView.findViewById(R.id.issue_comment_recomment_movie_name);
            movieDirector = itemView.findViewById(R.id.issue_comment_recomment_movie_doctor);
            movieActor = itemView.findViewById(R.id.issue_comment_recomment_movie_actor);
            moviePoster = itemView.findViewById(R.id.issue_comment_recomment_movie_poster);
            shareLayout = itemView.findViewById(R.id.ll_recommend_share);
            shareNum = itemView.findViewById(R.id.text_recommend_share_num);
            messageLayout = itemView.findViewById(R.id.ll_recommend_message);
            messageNum = itemView.findViewById(R.id.text_recommend_message_num);
            supportLayout = itemView.findViewById(R.id.ll_recommend_support);
            supportIcon = itemView.findViewById(R.id.image_recommend_support);
            supportNum = itemView.findViewById(R.id.text_recommend_support_num);
            movieDetailLayout = itemView.findViewById(R.id.layout_comment_movie_detail);
            widgetImage = itemView.findViewById(R.id.img_recommend_widget);
            medalName = itemView.findViewById(R.id.tv_medal_name);
            selfTag = itemView.findViewById(R.id.item_re_comment_tv_self);

            if (hideDate){
                date.setVisibility(View.GONE);
            }

            channelLayout = itemView.findViewById(R.id.comment_channel_root);
            channelImage = itemView.findViewById(R.id.comment_channel_img);
            channelMovieName = itemView.findViewById(R.id.comment_channel_moviename);
            channelUser = itemView.findViewById(R.id.comment_channel_user);
            channelNumber = itemView.findViewById(R.id.comment_channel_number);
            channelIcons = itemView.findViewById(R.id.comment_channel_icons);
            channelGif = itemView.findViewById(R.id.comment_channel_gif);
        }
    }

    // 屏幕宽度减去两侧边距
    private int contentWidth;
    private int avatarSize;

    /**
     * Callbacks the host registers through setOnRecommentCommentClickListener. Every position or
     * index argument is the row position captured when the row was bound.
     */
    public interface OnRecommentCommentClickListener {
        public void onClickUserHead(int userId);

        /**
         * isself receives the comment's selfStatus, colorcode its colour privilege string, and
         * index the row position.
         */
        public void onClickMore(String commentID, int userId, String userName, int isself, String colorcode, int index);

        public void onClickMovieDetail(HomeMovieCommentEntity movieDetailEntity);

        public void onClickMessage(int position, HomeMovieCommentEntity movieCommentEntity);

        public void onClickLike(String commentId, int position, boolean isLike);

        public void onClickChannel(HomeMovieCommentEntity movieDetailEntity);

        /**
         * picIndex is the tapped picture's place in the comment's image grid; index is the row
         * position.
         */
        public void onClickPicItem(DetailCommentSplendidAndNormalEntity itemEntity, int picIndex, int index);

        public void onClickShare(HomeMovieCommentEntity commentEntity);

        public void onCollectMovie(HomeMovieCommentEntity commentEntity, MovieAnimationImageView issueMoviePoster);
    }


}
