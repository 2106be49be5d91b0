/*
 * LitePal save completion listener that ignores the result and only keeps a reference to the page.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import org.litepal.crud.callback.SaveCallback;

class SaveNoopCallback implements SaveCallback {

    final FragmentHomePage page;


    SaveNoopCallback(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void onFinish(boolean success) { }
}
