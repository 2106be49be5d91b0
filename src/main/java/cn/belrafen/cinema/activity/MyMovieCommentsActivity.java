/*
 * Movie comment list screen built on BaseMovieCommentsActivity, serving either the signed-in user
 * or another user, chosen by the COMMENT_USER_ID intent extra. It sets the title, supplies the
 * empty-state image, tip and page enum, and picks action-log codes for share, text, comment, photo
 * and movie-detail clicks. WQ codes are used on one's own list and QT codes otherwise, with no
 * share code for other users. It also keeps a visible comment counter in step with the counts the
 * base class passes to updateAllCount.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum;
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager;
import cn.belrafen.cinema.user.activity.BaseMovieCommentsActivity;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * des：我的评论
 */

public class MyMovieCommentsActivity extends BaseMovieCommentsActivity {

    private static final String TAG = MyMovieCommentsActivity.class.getSimpleName();
    protected TextView tv_comment_number;
    protected LinearLayout ll_comment_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comments;
    }

    @Override
    public void initView() {
        super.initView();
        // Comparing the extra with the signed-in id chooses the "my comments" or "TA's comments"
        // title; a missing extra reads as 0.
        if(getIntent().getIntExtra("COMMENT_USER_ID", 0) == UserInfoGlobal.getInstance().getUserId()){
            setTitle(getResources().getString(R.string.my_comments));
        }else{
            setTitle(getResources().getString(R.string.ta_comments));
        }
        tv_comment_number = findViewById(R.id.tv_comment_number);
        ll_comment_layout = findViewById(R.id.ll_comment_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 for request code 0 reloads, and the reload starts from page 0 so the
        // list is replaced.
        if(resultCode == 5 && requestCode == 0){
            page = 0;
            getData();
        }
    }

    @Override
    public void sendLikeCommentLog(String replay_id, String comment_id, String pk_user_id, String like_status) {
        // The base log call runs first, and then the same like event is also reported to
        // HomeArrivalLogManager.
        super.sendLikeCommentLog(replay_id,comment_id,pk_user_id,like_status);
        HomeArrivalLogManager.INSTANCE.myFilmCommentPraise(replay_id,comment_id,pk_user_id,like_status);
    }

    @Override
    protected MovieCommentPageEnum getMovieCommentPageEnum() {
        return MovieCommentPageEnum.PAGE_MY_MOVIE_COMMENT_LIST;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_movie_comments_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_movie_comments_text;
    }

    @Override
    protected String getVCLogPageClickShare() {
        // Returning null for another user's list means no share-click code is given for it.
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0)) ? "WQ1" : null;
    }

    @Override
    protected String getVCLogPageClickText() {
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0)) ? "WQ2" :"QT4";
    }

    @Override
    protected String getVCLogPageClickComment() {
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0)) ? "WQ3" :"QT5";
    }

    @Override
    protected String getVCLogPageClickPhoto() {
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0)) ? "WQ4" :"QT6";
    }

    @Override
    protected String getVCLogPageClickMovieDetail(int position) {
        // Example: on one's own list, a tap on position 2 logs "WQ5|" plus that row's movie id;
        // the row is cast to MyMovieCommentBean.ContentBean to read it.
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0)) ?"WQ5|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId() :"QT7|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId();
    }

    @Override
    protected void updateAllCount(int size) {
        PkLog.d(TAG,"影评 $$$ " + size);
        if (size == 0) {
            ll_comment_layout.setVisibility(View.GONE);
            tv_comment_number.setText("");
        } else if (size == -1) {
            // The decrement only runs when the current text is numeric. Example: "3" becomes "2",
            // while "1" hides the layout and clears the text, as if the count reached 0.
            if (StringUtils.isNum(tv_comment_number.getText().toString().trim())) {
                int i = Integer.parseInt(tv_comment_number.getText().toString().trim());
                // A shown count of 0 or less is left unchanged.
                if (i > 0) {
                    if (i == 1) {
                        ll_comment_layout.setVisibility(View.GONE);
                        tv_comment_number.setText("");
                        return;
                    }
                    tv_comment_number.setText(String.valueOf(i - 1));
                    ll_comment_layout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_comment_number.setText(String.valueOf(size));
            ll_comment_layout.setVisibility(View.VISIBLE);
        }
    }
}
