/*
 * Completion listener for HistoryDeleteCallback's save that ignores the success flag and does
 * nothing more.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import org.litepal.crud.callback.SaveCallback;

class HistorySaveDoneCallback implements SaveCallback {

    final HistoryDeleteCallback owner;


    HistorySaveDoneCallback(HistoryDeleteCallback owner) { this.owner = owner; }

    @Override public void onFinish(boolean success) { }
}
