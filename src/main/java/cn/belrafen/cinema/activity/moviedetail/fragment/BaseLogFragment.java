/*
 * Gives fragments a helper that fills a UserActionBean with an action, its id, content, page type
 * and the current user id from UserInfoGlobal. onCreate records the concrete subclass's simple
 * name, which the three-argument overload reads to choose the page type.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrafen.cinema.action.UserActionBean;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class BaseLogFragment extends Fragment
{
    /**
     * Stays empty until onCreate runs, so the three-argument overload called earlier takes the
     * else branch.
     */
    private String fragmentName = "";
    /**
     * The caller supplies the page type directly here, unlike the three-argument overload.
     */
    public UserActionBean createUserActionBean(int action, String action_id, String action_log, String page_type)
    {
        UserActionBean userActionBean = new UserActionBean();
        userActionBean.setAction(action);
        userActionBean.setAction_id(action_id);
        userActionBean.setAction_content(action_log);
        userActionBean.setPage_type(page_type);
        userActionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return userActionBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass returns the runtime subclass, so this holds a name like DetailSimilarFragment
        // rather than BaseLogFragment.
        fragmentName = this.getClass().getSimpleName();
        PkLog.d("nihao","base   name    :    "+fragmentName);
    }

    //todo 埋点方法
    public UserActionBean createUserActionBean(int action,String action_id,String action_log)
    {

        UserActionBean userActionBean = new UserActionBean();
        userActionBean.setAction(action);
        userActionBean.setAction_id(action_id);
        userActionBean.setAction_content(action_log);
        // Both branches set page type "0", so the result does not yet depend on the fragment name.
        if (fragmentName.equals("FragmentHomePage"))
        {
            userActionBean.setPage_type("0");
        }
        else
        {
            //todo 这里对于其他的界面的埋点逻辑未做修改处理，默认传0
            userActionBean.setPage_type("0");
        }
        userActionBean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        return userActionBean;
    }
}
