/*
 * Submits a comment report for one reason. After a network check, it wraps the reason in a
 * one-element list and sends one of two requests through the popup's presenter, chosen by the
 * static isReplyMode. One is a report for reportId and reportType; the other is a reply report for
 * the popup's commentId.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.GetReportBodyEntity;
import cn.belrafen.cinema.entity.report.ReportContent;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

class CommentReportSubmitListener implements View.OnClickListener {

    final CommentPopupWindow commentPopupWindow;
    final Context context;
    final String reason;
    final String reportId;
    final int reportType;

    CommentReportSubmitListener( CommentPopupWindow commentPopupWindow, Context context, String reason, String reportId, int reportType ) {
        this.commentPopupWindow = commentPopupWindow;
        this.context = context;
        this.reason = reason;
        this.reportId = reportId;
        this.reportType = reportType;
    }

    @Override
    public void onClick( View v ) {
        // 检查网络
        if ( !NetworkUtil.isNetworkAvailable( context ) ) {
            // Without a network, only a toast with duration 2000 is shown, and no request is built
            // or sent.
            ToastUtil.showToast( R.string.net_error_check_net, 2000 );
            return;
        }
        List<String> list = new ArrayList<>();
        list.add( reason );
        ReportContent content;
        if ( !CommentPopupWindow.isReplyMode ) {
            GetReportBody body = new GetReportBody();
            GetReportBodyEntity entity = new GetReportBodyEntity();
            // The reporting user comes from the global user info, and the free-text content field
            // is always sent empty.
            entity.user_id = UserInfoGlobal.getInstance().getUserId();
            entity.inform_type = list;
            entity.infrom_content = "";
            body.inform_contents = entity;
            body._id = reportId;
            body.type = reportType;
            commentPopupWindow.presenter.getReport( body );
        } else {
            content = new ReportContent( list, "" );
            // Reply mode ignores reportId and reportType. The commentId is turned into text by
            // string concatenation, so 42 becomes "42".
            ReportReplyBody replyBody = new ReportReplyBody( "" + commentPopupWindow.commentId, content );
            commentPopupWindow.presenter.reportReply( replyBody );
        }
    }
}
