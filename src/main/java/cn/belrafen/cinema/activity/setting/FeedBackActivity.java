/*
 * Collects user feedback from a star rating, a set of toggled tags and free text, and sends it to
 * the server. Tag clicks build a pipe-joined string in submitContent. On submit, the typed text is
 * Base64-encoded and joined on, and the result goes into a FeedBack request together with the
 * rating. Preferences keep a count of successful sends and the time the current count started, and
 * the submit path uses them to refuse more than four sends within one hour. A successful send
 * closes the screen, while a failure shows the server's message and keeps the form open.
 */
package cn.belrafen.cinema.activity.setting;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.FeedBack;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.MyRatingBar;
import cn.belrafen.cinema.view.taggroup.TagGroup;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 反馈界面
 */
public class FeedBackActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private final String TAG = FeedBackActivity.class.getName();
    /**
     * Rating as whole stars, 0 until the user picks one; with no tags and no text, a 0 rating
     * makes the submission empty.
     */
    int level = 0;


    ImageView leftButton;
    TextView topTitleContent;
    TextView tvSubmit;
    EditText etFeedback;
    ScrollView svContent;
    MyRatingBar myRatingBar;
    TagGroup tagGroup;
    /**
     * Pipe-joined selected tags, for example "A|B|"; during submit it briefly holds the full
     * payload and is then restored to the tags.
     */
    String submitContent;
    private int mScroeHeight;

    private void init() {
        leftButton.setVisibility(View.VISIBLE);
        topTitleContent.setText(R.string.i_need_feedback);
        // Focus is cleared and the keyboard hidden so the screen opens without the keyboard
        // covering the rating and tags.
        etFeedback.clearFocus();
        hideSoftInput(etFeedback);
        //获取焦点点击 使可拉动
        etFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent MotionEvent) {
                // Scrolling to the bottom on touch brings the text field into view; returning
                // false lets the EditText still handle the touch and take focus.
                svContent.fullScroll(ScrollView.FOCUS_DOWN);
                return false;
            }
        });
        myRatingBar.setClickable(true);
        myRatingBar.setStar(0.0f);
        // Full steps make the bar pick whole stars; the listener also truncates the value with an
        // int cast.
        myRatingBar.setStepSize(MyRatingBar.StepSize.Full);
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                PkLog.d("RatingBar", "RatingBar-Count=" + RatingCount);
                level = (int) RatingCount;
            }
        });

        String[] str = getResources().getStringArray(R.array.feedback_lables);
        tagGroup.setTags(str);
        // 标签的点击监听
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

            @Override
            public void onTagClick(String tag, boolean isChoice) {

                if (isChoice) {
                    if (submitContent != null && !"".equals(submitContent)) {
                        // Selecting a tag appends "tag|"; selecting A then B gives "A|B|".
                        submitContent = submitContent + tag.toString() + "|";
                    } else {
                        submitContent = tag.toString() + "|";
                    }
                } else {
                    if (submitContent != null && submitContent.toString().contains("|")) {
                        // Deselecting removes that tag's "tag|" segment, so deselecting A from
                        // "A|B|" leaves "B|"; a string with no pipe is reset to empty.
                        submitContent = submitContent.replace(tag + "|", "");
                    } else {
                        submitContent = "";
                    }

                }
            }
        });
    }

    private void initView() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        topTitleContent = (TextView) findViewById(R.id.top_title_content);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        svContent = (ScrollView) findViewById(R.id.sv_content);
        myRatingBar = (MyRatingBar) findViewById(R.id.rb);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);

        leftButton.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }


    /**
     * @param feedBack 提交反馈
     */
    private void submitFeedback(FeedBack feedBack) {
        RequestManager.add_feedback(feedBack, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity stringEntity) {
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.feedback_submit_successd, 2000);
                submitContent = "";
                // On success the count goes up by one, and when it was 0 the current time is
                // stored first, so the one-hour window is measured from the first send.
                int feedbackCount = SPUtils.getInstance().getInt("feedbackcount");
                if (feedbackCount == 0) {
                    SPUtils.getInstance().saveLong("feedbacktime", System.currentTimeMillis());
                }
                feedbackCount++;
                SPUtils.getInstance().saveInt("feedbackcount", feedbackCount);
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailed(String message) {
                dismissProgressDialog();
                ToastUtil.cancelToast();
                ToastUtil.showToast(message);
            }

            @Override
            public void onNetError(String message) {
                // A network error gets the same handling as a server failure: the dialog is
                // dismissed and the message is shown.
                onFailed(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Any click hides the keyboard before it is handled.
        hideSoftInput(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;

            case R.id.tv_submit:
                showProgressDialog(FeedBackActivity.this);
                // Tag selection as it stood before the text was added, kept for another submit.
                String selectedTags = submitContent;
                try {
                    if (submitContent != null && !"".equals(submitContent)) {
                        // With tags and text, the payload is the tags followed by the encoded
                        // text, for example "B|" plus the Base64 of the text.
                        if (etFeedback.getText().toString().trim() != null && etFeedback.getText().toString().trim().length() > 0) {
                            String remarkContent = etFeedback.getText().toString().trim();
                            remarkContent = Base64.encodeToString(remarkContent.getBytes(), Base64.DEFAULT);
                            submitContent = submitContent + remarkContent;
                        } else if (submitContent.contains("|")) {
                            // With tags and no text, everything from the last pipe onward is
                            // dropped, so "A|B|" becomes "A|B".
                            submitContent = submitContent.substring(0, submitContent.toString().lastIndexOf("|"));
                        }
                    } else {
                        // With text only, the payload is the encoded text on its own.
                        if (etFeedback.getText().toString().trim() != null && etFeedback.getText().toString().trim().length() > 0) {
                            String remarkContent = etFeedback.getText().toString().trim();
                            remarkContent = Base64.encodeToString(remarkContent.getBytes(), Base64.DEFAULT);
                            submitContent = remarkContent;
                        }
                    }

                    // The submit is refused only when there are no tags, no text and no rating; a
                    // rating alone is enough to send.
                    if ((submitContent == null || "".equals(submitContent)) && (level == 0)) {
                        dismissProgressDialog();
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.submit_empty, 2000);
                        return;
                    }
                    int feedbackCount = SPUtils.getInstance().getInt("feedbackcount");
                    long feedbackDataTime = SPUtils.getInstance().getLong("feedbacktime");
                    long currentTime = System.currentTimeMillis();
                    // Example: four sends, the first made 20 minutes ago, mean this attempt is
                    // refused and the form closes without sending.
                    if (feedbackCount >= 4 && currentTime - feedbackDataTime <= 60 * 60 * 1000) {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.submit_too_freq, 2000);
                        submitContent = "";
                        finish();
                        return;
                    } else if (currentTime - feedbackDataTime > 60 * 60 * 1000) {
                        feedbackCount = 0;
                        SPUtils.getInstance().saveInt("feedbackcount", 0);
                    }
                    FeedBack feedBack = new FeedBack();
                    feedBack.user_id = UserInfoGlobal.getInstance().getUserId();
                    feedBack.phone = LoginUserManager.getInstance().getUserInfo().user_phone;
                    feedBack.content = submitContent;
                    feedBack.satisfaction = level;
                    // The same payload string is sent as both content and remark.
                    feedBack.remark = submitContent;
                    submitContent = selectedTags;
                    submitFeedback(feedBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mScroeHeight = BitmapFactory.decodeResource(getResources(), R.drawable.ratingbar_pre_icon).getHeight();
        // initView must run before init, because init uses the views that initView looks up.
        initView();
        init();

    }


    @Override
    protected void onDestroy() {
        // Writes an exit action log before the base teardown.
        VCLogGlobal.getInstance().setActionLog("W0");
        super.onDestroy();

    }

}
