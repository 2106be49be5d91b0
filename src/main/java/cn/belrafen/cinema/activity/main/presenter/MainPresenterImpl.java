/*
 * Presenter between the main view and the model. The three-argument getNewApp forwards to
 * MainModeImpl and passes itself as the callback. The one-argument getNewApp then relays the
 * returned AppInfoEntity to the view.
 */
package cn.belrafen.cinema.activity.main.presenter;

import cn.belrafen.cinema.activity.main.mode.MainMode;
import cn.belrafen.cinema.activity.main.mode.MainModeImpl;
import cn.belrafen.cinema.activity.main.mode.OnMainCallBack;
import cn.belrafen.cinema.activity.main.view.MainView;
import cn.belrafen.cinema.entity.AppInfoEntity;

public class MainPresenterImpl implements MainPresenter, OnMainCallBack {

    private MainView mainView;

    private MainMode mainMode;

    /**
     * The parameter is the main view that receives results; the model is created here, so each
     * presenter owns its own model.
     */
    public MainPresenterImpl(MainView orderView) {
        this.mainMode = new MainModeImpl();
        this.mainView = orderView;
    }


    @Override
    public void getNewApp(String channel, int versionCode, int appId) {
        mainMode.getNewApp(channel, versionCode, appId, this);
    }




    @Override
    public void getNewApp(AppInfoEntity response) {
        mainView.getNewApp(response);
    }


}
