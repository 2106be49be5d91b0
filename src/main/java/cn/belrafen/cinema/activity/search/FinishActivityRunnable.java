/*
 * Runnable that finishes the given search activity when run, for code that expects a Runnable.
 */
package cn.belrafen.cinema.activity.search;

/**
 * 关闭搜索页面
 */
class FinishActivityRunnable implements Runnable {
    final SearchActivity2 activity;

    FinishActivityRunnable(SearchActivity2 searchActivity) {
        this.activity = searchActivity;
    }

    public void run() {
        this.activity.finish();
    }
}
