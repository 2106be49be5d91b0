package cn.belrafen.cinema.notice.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap on the other user's comment text (or on its "more" label) counts as a tap on the row it
 * sits in (layout_parent) and goes to the adapter's child-click listener.
 */
class LimitLineListener implements LimitLineTextView.LimitLineTextViewListener {
    final MessageCommandMeAdapter adapter;
    final SystemNoticeListBean.ContentBean item;

    LimitLineListener(MessageCommandMeAdapter adapter, SystemNoticeListBean.ContentBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void clickContent() {
        clickRow();
    }

    @Override
    public void clickOpenText() {
        clickRow();
    }

    private void clickRow() {
        BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
        int position = adapter.getData().indexOf(item);
        if (listener == null || position < 0) {
            return;
        }
        View row = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.layout_parent);
        if (row != null) {
            listener.onItemChildClick(adapter, row, position);
        }
    }
}
