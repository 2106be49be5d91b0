/*
 * Maps the four report-reason rows, by the clicked view's id, to fixed reason strings and passes
 * the chosen one to the popup's handleReport. Clicks from any other view are ignored.
 */
package cn.belrafen.cinema.view;

import android.view.View;

import cn.belrafen.cinema.R;

class CommentReportReasonListener implements View.OnClickListener{

    final CommentPopupWindow commentPopupWindow;

    CommentReportReasonListener( CommentPopupWindow commentPopupWindow ) {
        this.commentPopupWindow = commentPopupWindow;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.tv_report1:
                // Each row has its own fixed text, which handleReport receives as the report
                // reason.
                commentPopupWindow.handleReport( "\u6d89\u53ca\u8fb1\u9a82\u653b\u51fb" );
                break;
            case R.id.tv_report2:
                commentPopupWindow.handleReport( "\u6d89\u53ca\u653f\u6cbb\u76f8\u5173" );
                break;
            case R.id.tv_report3:
                commentPopupWindow.handleReport( "\u6d89\u53ca\u5e7f\u544a\u9a9a\u6270" );
                break;
            case R.id.tv_report4:
                commentPopupWindow.handleReport( "\u6d89\u53ca\u8272\u60c5\u4f4e\u4fd7" );
                break;
            default:
                break;
        }
    }
}
