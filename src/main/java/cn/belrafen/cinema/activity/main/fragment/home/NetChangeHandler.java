/*
 * Network change listener that sets the page's lastTrailerUrl to an empty string on switching to
 * Wi-Fi and changes nothing on mobile data.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

class NetChangeHandler implements PumpkinGlobal.NetChangeListener {

    final FragmentHomePage page;


    NetChangeHandler(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void nowNetIsWifi() {
        page.lastTrailerUrl = "";
    }

    @Override
    public void nowNetIsMobile() { }
}
