/*
 * Shows bottom-anchored dialogs for acting on a comment or reply: an action sheet with confirm,
 * cancel, an optional hide-this-user's-comments row and four report-reason rows, then follow-up
 * dialogs to confirm a report or a hide. State is kept in static fields such as the current
 * dialog, context, comment id and reply mode, so each new sheet overwrites what the previous one
 * set. A report reason goes through handleReport into a confirmation dialog. Its confirm button
 * sends a comment or reply report through the presenter, whose callbacks toast the outcome and
 * dismiss the dialog. The hide path ends by posting a refresh event on the EventBus.
 */
package cn.belrafen.cinema.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.report.presenter.IReportPresenter;
import cn.belrafen.cinema.activity.report.presenter.ReportPresenterImpl;
import cn.belrafen.cinema.activity.report.view.IReportView;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.GetReportBodyEntity;
import cn.belrafen.cinema.entity.report.ReportContent;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the report view for its own presenter, so the request it sends and the result callbacks
 * it receives go through the same object.
 */
public class CommentPopupWindow implements IReportView {

    public static final String TAG = "CommentPopupWindow";

    /**
     * Lazily created shared instance. Because the fields it uses are mostly static, all callers
     * share one set of dialog state.
     */
    private static CommentPopupWindow instance;
    /**
     * Picks which request the report confirmation sends. choiceItem sets it to false (comment
     * report) and showReplyReportDialog sets it to true (reply report).
     */
    static boolean isReplyMode = false;

    /**
     * Told the chosen reason label before the report confirmation opens. choiceItem's hide row
     * also reports to it.
     */
    private ClickReportListener clickReport;

    /**
     * The dialog most recently shown by any method here. The presenter callbacks and handleReport
     * dismiss it through this reference, and clearDialog only drops the reference without
     * dismissing.
     */
    public static Dialog dialog;
    /**
     * Read for the comment report body and the hide-refresh event. No method in this class assigns
     * it or commentType, so callers must set both before a report or hide is confirmed.
     */
    public static String commentId;
    public static int dialogType;
    public static int commentUserId;
    /**
     * Reused by handleReport and the hide row to build the next dialog. The dismiss listeners null
     * it only if it still holds the context they were created with.
     */
    public static Context context;
    public static int commentType;
    public static String mCommentColorPrivilege;

    /**
     * Sent as the target id when a reply report is confirmed; it is set only by
     * showReplyReportDialog.
     */
    private String replyUserId;

    /**
     * Page kinds passed as type. The code only checks whether type equals MOVIE_COMMENT_DETAIL,
     * which hides the report and hide rows and makes confirm take two taps.
     */
    public static final int MOVIE_DETAIL = 0;
    public static final int MOVIE_COMMENT_DETAIL = 1;
    public static final int MOVIE_COMMENT_LIST = 2;//影评列表页面
    public static final int FIND_LIST_DETAIL = 3;//发现列表页面

    /**
     * Page callbacks. onConfirmClick fires on the final confirm tap, onCancelClick on either
     * cancel button, and confirmPutBlackList when the hide is confirmed while the network is up.
     */
    public interface OnItemClickListener {
        void onConfirmClick();

        void onCancelClick();

        void confirmPutBlackList();
    }

    /**
     * Receives the Chinese label of the chosen report reason or hide action.
     */
    public interface ClickReportListener {
        void clickReport(String reportValue);
    }

    IReportPresenter presenter;

    /**
     * Registers this object as the presenter's view, so getReportSuccess, onFailed and
     * reportReplySuccess are called back here.
     */
    public CommentPopupWindow() {
        presenter = new ReportPresenterImpl(this);

    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check stops two threads from both constructing one.
     */
    public static CommentPopupWindow getInstance() {
        if (instance == null) {
            synchronized (CommentPopupWindow.class) {
                if (instance == null) {
                    instance = new CommentPopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and shows the comment action sheet. confirmStr and cancleStr are string resource ids.
     * It resets reply mode so a report confirmed from here is sent as a comment report.
     */
    public void choiceItem(Context context, final int type, int confirmStr, int cancleStr, int dialogType, int commentUserId, boolean isShowDeleteBlackList, String commentColorPrivilege, final OnItemClickListener clickListener) {
        PkLog.d(TAG, "---type--->" + type + "\n---dialogType--->" + dialogType + "\n---commentUserId--->" + commentUserId);
        this.dialogType = dialogType;
        this.commentUserId = commentUserId;
        this.context = context;
        this.isReplyMode = false;
        this.mCommentColorPrivilege = commentColorPrivilege;
        //类型 0，1，2，3分别对应电影详情页，短评详情页，长评列表页面和发现列表页面
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        this.dialog = dialog;
        // The identity check stops a dismissal of this sheet from clearing a context that a later
        // call has already stored.
        dialog.setOnDismissListener(d -> {
            if (CommentPopupWindow.context == context) {
                CommentPopupWindow.context = null;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_report, null);
        TextView textView = (TextView) view.findViewById(R.id.text_popup_delete_tip);
        TextView sure = (TextView) view.findViewById(R.id.text_sure);
        TextView cancle = (TextView) view.findViewById(R.id.text_cancle);
        RelativeLayout deleteComment = (RelativeLayout) view.findViewById(R.id.delete_comment);
        View view_line_sure = view.findViewById(R.id.line_sure);

        // When the confirm label resolves to the report label, the confirm button and its divider
        // are hidden and the sheet offers only the reason rows and cancel.
        String confirm = context.getResources().getString(confirmStr);
        if (confirm.equals("举报")) {
            view_line_sure.setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
        } else {
            sure.setText(confirmStr);
        }

        cancle.setText(cancleStr);

        //对于短评详情页面，不显示屏蔽影评功能
        if (type != MOVIE_COMMENT_DETAIL) {
            // Outside the short-comment detail page, the hide row follows isShowDeleteBlackList
            // and the report rows are revealed.
            if (isShowDeleteBlackList) {
                deleteComment.setVisibility(View.VISIBLE);
            } else {
                deleteComment.setVisibility(View.GONE);
            }

            LinearLayout ll_layout_layout = (LinearLayout) view.findViewById(R.id.ll_report_layout);
            ll_layout_layout.setVisibility(View.VISIBLE);
            //举报相关的控件
            View tv_report1 = view.findViewById(R.id.tv_report1);
            View tv_report2 = view.findViewById(R.id.tv_report2);
            View tv_report3 = view.findViewById(R.id.tv_report3);
            View tv_report4 = view.findViewById(R.id.tv_report4);
            // All four rows share one listener, which tells them apart by view id and maps each to
            // a reason label.
            tv_report1.setOnClickListener(reportClickListener);
            tv_report2.setOnClickListener(reportClickListener);
            tv_report3.setOnClickListener(reportClickListener);
            tv_report4.setOnClickListener(reportClickListener);
        }
        // On the short-comment detail page, the first tap only reveals the delete tip and leaves
        // the dialog open. A second tap, when the tip is visible, notifies the page and dismisses.
        // Other pages confirm on the first tap and hide the tip.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == MOVIE_COMMENT_DETAIL) {
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        if (clickListener != null) {
                            clickListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                } else {
                    textView.setVisibility(View.GONE);
                    if (clickListener != null) {
                        clickListener.onConfirmClick();
                    }
                    dialog.dismiss();
                }
                // Runs after either branch, so even the first tap that keeps the dialog open drops
                // the static reference to it.
                clearDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dialog.dismiss();
                clearDialog();
            }
        });

        // The hide row first tells clickReport, then closes this sheet and opens the hide
        // confirmation with the same page callbacks.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickReport != null) {
                    clickReport.clickReport("屏蔽此人影评");
                }
                dialog.dismiss();
                clearDialog();
                showBlackListResultDialog(CommentPopupWindow.context, clickListener);
            }
        });

        // Full width, content height, anchored to the bottom with the popup animation, so the
        // sheet slides up from the screen edge.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /**
     * 对回复及回复的回复进行
     */
    public void showReplyReportDialog(Context context, final int type, int confirmStr, int cancleStr, int dialogType, String replyUserId, boolean isShowDeleteBlackList,
                                      String commentColorPrivilege, final OnItemClickListener clickListener) {
        // Reply version of the action sheet: it stores replyUserId instead of commentUserId and
        // switches to reply mode so a confirmed report goes through presenter.reportReply.
        PkLog.d(TAG, "---type--->" + type + "\n---dialogType--->" + dialogType + "\n---commentUserId--->" + replyUserId);
        this.dialogType = dialogType;
        this.context = context;
        this.isReplyMode = true;
        this.replyUserId = replyUserId;
        this.mCommentColorPrivilege = commentColorPrivilege;
        //类型 0，1，2，3分别对应电影详情页，短评详情页，长评列表页面和发现列表页面
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        this.dialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (CommentPopupWindow.context == context) {
                CommentPopupWindow.context = null;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_report, null);
        TextView textView = (TextView) view.findViewById(R.id.text_popup_delete_tip);
        TextView sure = (TextView) view.findViewById(R.id.text_sure);
        TextView cancle = (TextView) view.findViewById(R.id.text_cancle);
        RelativeLayout deleteComment = (RelativeLayout) view.findViewById(R.id.delete_comment);
        View view_line_sure = view.findViewById(R.id.line_sure);

        String confirm = context.getResources().getString(confirmStr);
        if (confirm.equals("举报")) {
            view_line_sure.setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
        } else {
            sure.setText(confirmStr);
        }

        cancle.setText(cancleStr);

        //对于短评详情页面，不显示屏蔽影评功能
        if (type != MOVIE_COMMENT_DETAIL && isShowDeleteBlackList) {
            // Here the report rows appear only when isShowDeleteBlackList is true, and the hide
            // row is then forced hidden. Otherwise both keep the layout's default visibility.
            deleteComment.setVisibility(View.GONE);

            LinearLayout ll_layout_layout = (LinearLayout) view.findViewById(R.id.ll_report_layout);
            ll_layout_layout.setVisibility(View.VISIBLE);

            //举报相关的控件
            View tv_report1 = view.findViewById(R.id.tv_report1);
            View tv_report2 = view.findViewById(R.id.tv_report2);
            View tv_report3 = view.findViewById(R.id.tv_report3);
            View tv_report4 = view.findViewById(R.id.tv_report4);
            tv_report1.setOnClickListener(reportClickListener);
            tv_report2.setOnClickListener(reportClickListener);
            tv_report3.setOnClickListener(reportClickListener);
            tv_report4.setOnClickListener(reportClickListener);

        }
        // Confirm uses the same two-tap rule as choiceItem, through handleDialogConfirm.
        sure.setOnClickListener(v -> handleDialogConfirm(type, textView, clickListener, dialog, v));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dialog.dismiss();
                clearDialog();
            }
        });

        // Unlike choiceItem's hide row, this one skips clickReport and goes straight to the hide
        // confirmation.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clearDialog();
                showBlackListResultDialog(CommentPopupWindow.context, clickListener);
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /**
     * Two-tap confirm for the short-comment detail page. The first tap sets the tip visible and
     * returns with the dialog still open. The next tap calls onConfirmClick and dismisses. Any
     * other type confirms and dismisses at once. clearDialog runs in every case.
     */
    private static void handleDialogConfirm(final int type, TextView textView, OnItemClickListener clickListener, Dialog dialog, View v) {
        if (type == MOVIE_COMMENT_DETAIL) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            } else {
                if (clickListener != null) {
                    clickListener.onConfirmClick();
                }
                dialog.dismiss();
            }
        } else {
            textView.setVisibility(View.GONE);
            if (clickListener != null) {
                clickListener.onConfirmClick();
            }
            dialog.dismiss();
        }
        clearDialog();
    }

    /**
     * 举报选项的点击监听
     */
    private View.OnClickListener reportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each report row to the reason label that is sent to the server; ids not listed
            // here are ignored.
            switch (v.getId()) {
                case R.id.tv_report1:
                    //举报处理
                    handleReport("涉及辱骂攻击");
                    break;
                case R.id.tv_report2:
                    handleReport("涉及政治相关");
                    break;
                case R.id.tv_report3:
                    handleReport("涉及广告骚扰");
                    break;
                case R.id.tv_report4:
                    handleReport("涉及色情低俗");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理举报
     */
    void handleReport(String reportValue) {
        // Dismisses the action sheet before the confirmation replaces it in the static dialog
        // field, so the sheet is not left open under it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (clickReport != null) {
            clickReport.clickReport(reportValue);
        }

        // Uses the static context, comment id and type left by the last choiceItem or
        // showReplyReportDialog call.
        showReportCommentDialog(context, reportValue, commentId, commentType);
    }

    /**
     * 显示举报评论的dialog
     */
    private void showReportCommentDialog(Context context, final String reportValue, String commentId, final int commentType) {

        // Builds the report confirmation dialog and stores it as the static dialog, so the
        // presenter callbacks dismiss it when the request finishes.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        this.dialog = dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_report_comment_result, null);
        TextView sure = (TextView) view.findViewById(R.id.text_sure);
        TextView cancle = (TextView) view.findViewById(R.id.text_cancle);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, it only toasts and returns, leaving the dialog open and the button
                // enabled for a retry. Once online, the button is disabled before sending so
                // repeated taps send only one request.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                //举报短评，长评
                v.setEnabled(false);
                List<String> reports = new ArrayList<>();
                reports.add(reportValue);
                // In comment mode the body holds the current user id, a one-element reason list,
                // empty free text, the comment id and the comment type. In reply mode it holds
                // just the reply user id and the same reason list.
                if (!isReplyMode) {
                    GetReportBody getReportBody = new GetReportBody();
                    GetReportBodyEntity getReportBodyEntity = new GetReportBodyEntity();
                    getReportBodyEntity.user_id = UserInfoGlobal.getInstance().getUserId();
                    getReportBodyEntity.inform_type = reports;
                    getReportBodyEntity.infrom_content = "";
                    getReportBody.inform_contents = getReportBodyEntity;
                    getReportBody._id = commentId;
                    getReportBody.type = commentType;
                    presenter.getReport(getReportBody);
                } else {
                    ReportContent reportContent = new ReportContent(reports, "");
                    // String concatenation turns a null replyUserId into the text "null" instead
                    // of throwing.
                    ReportReplyBody reportReplyBody = new ReportReplyBody(replyUserId + "", reportContent);
                    presenter.reportReply(reportReplyBody);
                }
            }
        });

        // Cancel closes without any listener call. The report-reason callback has already fired in
        // handleReport.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearDialog();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /**
     * 评论举报后接口返回的内容
     */
    @Override
    public void getReportSuccess(ReportResult reportResult) {

        // Success callback for a comment report: it toasts and dismisses whichever dialog the
        // static field holds, normally the report confirmation.
        ToastUtil.showToast(R.string.repoort_success, 2000);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    @Override
    public void onFailed(String msg) {
        // Shared failure path for both comment and reply reports; the dialog is closed on failure
        // too, so the user must reopen the sheet to retry.
        ToastUtil.showToast(R.string.repoort_failed, 2000);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 举报回复
     */
    @Override
    public void reportReplySuccess(ReportResult reportResult) {
        // Reply report success; it is handled the same way as a comment report success.
        ToastUtil.showToast(R.string.repoort_success, 2000);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置举报
     */
    public void setClickReport(ClickReportListener l) {
        // The listener is held on the shared instance, so it stays in place for later sheets until
        // it is replaced.
        clickReport = l;
    }

    /**
     * 显示是否屏蔽影评的dialog
     */
    void showBlackListResultDialog(final Context context, final OnItemClickListener clickListener) {
        // Confirmation for hiding a user's comments. It calls the page back, then asks other
        // screens to refresh through an event carrying the static commentId.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        this.dialog = dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_report_result, null);
        TextView sure = (TextView) view.findViewById(R.id.text_sure);
        TextView cancle = (TextView) view.findViewById(R.id.text_cancle);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, the dialog stays open and nothing is notified.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // The refresh event is posted only together with confirmPutBlackList, so with a
                // null listener the dialog just closes.
                if (clickListener != null) {
                    clickListener.confirmPutBlackList();
                    //发送首页刷新影评
                    MessageEvent messageEvent = new MessageEvent("msg_notification_home_refresh");
                    messageEvent.setObject(commentId);
                    EventBus.getDefault().post(messageEvent);
                }
                dialog.dismiss();
                clearDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                dialog.dismiss();
                clearDialog();
            }
        });

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);


        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }


    /**
     * Drops the static reference only and does not dismiss; a dialog still on screen stays
     * visible.
     */
    static void clearDialog() {
        if (dialog != null) {
            dialog = null;
        }
    }

}
