/*
 * Runnable that stores one HomeResult object in shared preferences under the HOME_LISTVIEW_DATE
 * key.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.entity.home.HomeResult;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class SaveHomeResultTask implements Runnable {

    final HomeResult result;
    final FragmentHomePage page;


    SaveHomeResultTask(FragmentHomePage owner, HomeResult homeResult) { this.page = owner;this.result = homeResult; }

    @Override
    public void run() {
        try {
            SPUtils.getInstance().saveObject("HOME_LISTVIEW_DATE", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
