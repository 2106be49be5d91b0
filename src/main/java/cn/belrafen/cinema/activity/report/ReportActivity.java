/*
 * Shows a report form for a comment, reply or user and submits it through the presenter. onCreate
 * reads the target id, user name, list type and a commit flag from the launching Intent. The user
 * picks one of six categories in a radio group and may add free text. On submit the click handler
 * builds a GetReportBody and passes it to ReportPresenterImpl. The result returns through the
 * IReportView callbacks, which show a toast and usually close the screen. The title uses
 * mReportUserName, so the extras must be read before initView runs.
 */
package cn.belrafen.cinema.activity.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.report.presenter.IReportPresenter;
import cn.belrafen.cinema.activity.report.presenter.ReportPresenterImpl;
import cn.belrafen.cinema.activity.report.view.IReportView;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.GetReportBodyEntity;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报界面
 */
public class ReportActivity extends PumpkinBaseActivity implements IReportView {

    private ImageView mLeftButton;//返回按钮
    private TextView mTopTitleContent;//标题
    private RadioGroup mLayoutReportRg;//单选组
    private TextView mReportBtn;//举报按钮
    private EditText mReportEditContent;//编辑框
    private TextView mReportTitle;//举报标题
    /**
     * Cleared and rebuilt on every submit, so it holds at most one entry: the category picked in
     * the radio group, or none.
     */
    private List<String> mReportContent = new ArrayList();//举报的文字内容
    /**
     * Index order matches the six radio button ids in the check listener, from report_content_one
     * as 0 to report_content_six as 5.
     */
    private String[] mReportContents = {"色情低俗", "政治敏感", "违法有害", "广告骚扰", "诈骗", "其他问题"};//举报的文字标题
    private boolean mReportReply;//是否是评论回复的举报
    private String mCommentId;//评论回复的id
    private String mReportUserName;//举报的用户名
    /**
     * Sent unchanged as the request body's type; it is 0 when the launching Intent has no
     * COMMENT_REPORT_TYPE extra.
     */
    private int mReportType;//举报的是那个列表中的内容
    /**
     * Null until a radio button is checked; it then keeps the label of the most recently checked
     * button.
     */
    private String mSingleReportText;//单选组的文字
    /**
     * When false, submit shows the success toast and closes without sending any request.
     */
    private boolean isCommit = true;
    private IReportPresenter mPresenter;//主持人

    /**
     * 初始化控件
     */
    private void initView() {
        mLeftButton = findViewById(R.id.left_button);
        mLeftButton.setVisibility(View.VISIBLE);
        mTopTitleContent = findViewById(R.id.top_title_content);
        mTopTitleContent.setText(R.string.report_title);

        mReportTitle = findViewById(R.id.report_title);
        // Inserts the reported user's name into the title_report_tip resource; the name is
        // whatever the Intent extra held.
        mReportTitle.setText(getResources().getString(R.string.title_report_tip,mReportUserName));
        mLayoutReportRg = findViewById(R.id.layout_report_rg);
        mReportEditContent = findViewById(R.id.report_edit_content);
        mReportBtn = findViewById(R.id.report_btn);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        mReportBtn.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Taps that NoFastClickUtils rejects do nothing at
                                              // all, so rapid repeated taps cannot queue duplicate
                                              // reports.
                                              if (NoFastClickUtils.noFastClick()) {
                                                  // Offline check runs first, so nothing is built or
                                                  // sent without a connection.
                                                  if (!NetworkUtil.isConnectNetwork(ReportActivity.this)) {
                                                      ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                                      return;
                                                  }
                                                  // Clearing first stops a category from an earlier
                                                  // tap being sent twice after a failed or blocked
                                                  // attempt.
                                                  mReportContent.clear();
                                                  if (!TextUtils.isEmpty(mSingleReportText)) {
                                                      mReportContent.add(mSingleReportText);
                                                  }
                                                  // Passes when a category is chosen or the text has
                                                  // non-blank content. A chosen category with empty
                                                  // text sends inform_type with one label; no category
                                                  // with text "spam" sends an empty list; neither, or
                                                  // only spaces, shows the report_content toast.
                                                  if ((!TextUtils.isEmpty(mSingleReportText) && mReportContent != null && mReportContent.size() != 0)
                                                          || mReportEditContent.getText().toString().trim().length() != 0) {
                                                      GetReportBody getReportBody = new GetReportBody();
                                                      GetReportBodyEntity getReportBodyEntity = new GetReportBodyEntity();
                                                      getReportBodyEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                                                      getReportBodyEntity.inform_type = mReportContent;
                                                      // The untrimmed text is sent; trimming is used only
                                                      // in the emptiness check above.
                                                      getReportBodyEntity.infrom_content = mReportEditContent.getText().toString();
                                                      getReportBody.inform_contents = getReportBodyEntity;
                                                      // Null when the launching Intent has no
                                                      // COMMENT_REPORT_ID extra, because getStringExtra
                                                      // returns null for a missing key.
                                                      getReportBody._id = mCommentId;
                                                      getReportBody.type= mReportType;
                                                      if(isCommit){
                                                          // Asynchronous; the outcome arrives later through
                                                          // getReportSuccess or onFailed on this activity.
                                                          mPresenter.getReport(getReportBody);
                                                      }else{
                                                          ToastUtil.showToast(R.string.report_success, 2000);
                                                          finish();
                                                      }
                                                  } else {
                                                      ToastUtil.showToast(R.string.report_content, 2000);
                                                  }
                                              }
                                          }
                                      }
        );

        mLeftButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               finish();
                                           }
                                       }
        );

        mLayoutReportRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed here leaves mSingleReportText unchanged.
                switch (checkedId) {
                    case R.id.report_content_one:
                        mSingleReportText = mReportContents[0];
                        break;
                    case R.id.report_content_two:
                        mSingleReportText = mReportContents[1];
                        break;
                    case R.id.report_content_three:
                        mSingleReportText = mReportContents[2];
                        break;
                    case R.id.report_content_four:
                        mSingleReportText = mReportContents[3];
                        break;
                    case R.id.report_content_five:
                        mSingleReportText = mReportContents[4];
                        break;
                    case R.id.report_content_six:
                        mSingleReportText = mReportContents[5];
                        break;
                }
            }
        });
    }

    /**
     * A result with non-null content counts as success and closes the screen. A null result or
     * null content shows the failure toast and keeps the form open for another try.
     */
    @Override
    public void getReportSuccess(ReportResult reportResult) {
        //举报成功
        if (reportResult != null && reportResult.content != null) {
            ToastUtil.showToast(R.string.report_success, 2000);
            finish();
        } else {
            ToastUtil.showToast(R.string.report_fail, 2000);
        }
    }

    /**
     * Every request failure closes the screen at once, and the error text is not shown.
     */
    @Override
    public void onFailed(String desc) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The presenter must exist before registerListener, because the submit handler calls it.
        mPresenter = new ReportPresenterImpl(this);
        mReportReply = getIntent().getBooleanExtra("COMMENT_REPORT_REPLY", false);
        mCommentId = getIntent().getStringExtra("COMMENT_REPORT_ID");
        mReportUserName = getIntent().getStringExtra("COMMENT_REPORT_USER_NAME");
        mReportType = getIntent().getIntExtra("COMMENT_REPORT_TYPE",0);
        // Defaults to true, so a report is sent unless the caller passes false explicitly.
        isCommit = getIntent().getBooleanExtra("is_comment_report_reply_commit",true);
        // Runs after the extras are read, so the title is formatted with the real user name.
        initView();
        registerListener();
    }

    /**
     * 举报的评论回复成功
     *
     * @param reportResult
     */
    @Override
    public void reportReplySuccess(ReportResult reportResult) {
        //举报评论回复成功
        if (reportResult != null && reportResult.content != null) {
            // Uses the same success rule as getReportSuccess: the content must be non-null,
            // otherwise the failure toast shows and the screen stays open.
            ToastUtil.showToast(R.string.report_success, 2000);
            finish();
        } else {
            ToastUtil.showToast(R.string.report_fail, 2000);
        }
    }
}
