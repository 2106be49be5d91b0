/*
 * Replays a tapped search-history entry. It fills the editor with the entry's text and hides the
 * keyboard, then moves the entry to the end of the history list, saves the list and refreshes the
 * history views. Finally it posts message 1107 with the text, plus the type when there is one, to
 * the activity's handler to run the search.
 */
package cn.belrafen.cinema.activity.search;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import org.litepal.LitePal;

/**
 * 历史事件监听
 */
class HistoryItemClickListener implements View.OnClickListener {
    final String searchText;
    final String searchType;
    final SearchActivity2 activity;

    /**
     * searchText is the query text and searchType its type. If searchType is null, the message
     * bundle gets no "type" key.
     */
    HistoryItemClickListener(SearchActivity2 searchActivity, String searchText, String searchType) {
        this.activity = searchActivity;
        this.searchText = searchText;
        this.searchType = searchType;
    }

    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("Q11", this.searchText);
        // Raised before the editor text is replaced, so it is already set while the text changes.
        this.activity.skipSearch = true;
        this.activity.searchEdit.getText().clear();
        this.activity.searchEdit.setText(this.searchText);
        this.activity.searchEdit.setSelection(this.searchText.length());
        // Falls back to the tapped view's window token when nothing in the window has focus.
        View focus = this.activity.getCurrentFocus();
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (this.activity.historyList != null) {
            // Removes every earlier copy of the text; i-- re-checks the index the next item
            // shifted into. Example: [a, b, a] with "a" becomes [b], and the append below makes it
            // [b, a].
            for (int i = 0; i < this.activity.historyList.size(); i++) {
                if (this.searchText.equals(((SearchHistory) this.activity.historyList.get(i)).searchText)) {
                    this.activity.historyList.remove(i);
                    i--;
                }
            }
        }
        SearchHistory history = new SearchHistory();
        history.searchText = this.searchText;
        history.searchType = this.searchType;
        // With no list the method stops here, so no save, refresh or search message happens.
        if (this.activity.historyList == null) {
            return;
        }
        this.activity.historyList.add(history);
        // A copy goes to the background save because the list itself is cleared right after.
        LitePal.saveAllAsync(new ArrayList(this.activity.historyList));
        if (this.activity.historyList != null) {
            this.activity.historyList.clear();
        }
        this.activity.refreshSearchHistory();
        Message message = this.activity.messageHandler.obtainMessage();
        message.what = 1107;
        message.obj = this.searchText;
        Bundle bundle = new Bundle();
        if (this.searchType != null) {
            bundle.putString("type", this.searchType);
        }
        message.setData(bundle);
        this.activity.messageHandler.sendMessage(message);
    }
}
