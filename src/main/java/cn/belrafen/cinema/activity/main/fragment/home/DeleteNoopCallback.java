/*
 * LitePal update-or-delete completion callback that ignores the affected row count and only holds
 * the page reference.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteNoopCallback implements UpdateOrDeleteCallback {

    final FragmentHomePage page;


    DeleteNoopCallback(FragmentHomePage page) { this.page = page; }

    @Override
    public void onFinish(int rowsAffected) { }
}
