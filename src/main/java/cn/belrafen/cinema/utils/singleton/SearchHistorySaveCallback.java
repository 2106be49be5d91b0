package cn.belrafen.cinema.utils.singleton;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.crud.callback.SaveCallback;

class SearchHistorySaveCallback implements SaveCallback {
   final SearchHistoryUpdateCallback  parentTask;

    SearchHistorySaveCallback(SearchHistoryUpdateCallback task) {
       this.parentTask = task;
   }

    @Override
    public void onFinish(boolean success) {
        PkLog.d("MqttClient","拷贝 搜索历史 " + parentTask.historyList.size() + " 条数据 " + success);
        // Runs after the async copy into LitePal; if the copy succeeded, search_history_tab is then
        // emptied on the held database handle.
        if (success) {
            parentTask.database.execSQL("delete from "+"search_history_tab");
        }

    }
}
