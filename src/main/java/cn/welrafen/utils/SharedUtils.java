/*
 * Static helpers over SPUtils preferences that hold the teenager-mode state and its limits, keyed
 * by the string constants below. Changing a key's text makes any value saved under the old text
 * unreachable.
 */
package cn.welrafen.utils;

import com.belrafen.vcinemalibrary.utils.SPUtils;

public class SharedUtils {

    public static final String TEENAGER_MODEL = "TEENAGER_MODEL"; //记录是青少年模式：是1 不是0
    public static final String TEENAGER_PAGE = "TEENAGER_PAGE"; //记录是用户是否进入过青少年模式页面，0 =否，1是

    public static final String TEENAGERS_START_TIME = "teenagers_start_time"; //青少年模式开始时间
    public static final String TEENAGERS_END_TIME = "teenagers_end_time"; //青少年模式结束时间
    public static final String LAST_OPEN_TEENAGERS_MODE_TIME = "lastOpenTeenagersModeTime";
    public static final String TEENAGERS_OFTEN_TIP = "teenagers_often_tip";// 不关闭 青少年模式弹窗信息
    public static final String SP_NEARBY_PEOPLE_REFRESH_INTERVAL = "nearby_people_refresh_interval";

    public static final String LAST_TEENAGERS_MODE_WATCH_TIME = "lastTeenagersModeWatchTime";

    public static final String TEENAGERS_ALL_WATCH_TIME = "teen_mode_limit_time";// 青少年模式限制观看时间

    public static final String TEENAGERS_WATCH_TIME_CACHE = "teenagersWatchTimeCache";

    public static boolean getIsTeenagerModel(){
        // Only the exact string "1" switches the mode on; any other stored value counts as off.
        if (SPUtils.getInstance().getString(TEENAGER_MODEL).equals("1")){
            return true;
        }
        return false;
    }
    public static String getTeenagerModelApiText(){
        // Gives "teen_mode" when the mode is on and "" otherwise, using the same "1" check as
        // getIsTeenagerModel.
        if (SPUtils.getInstance().getString(TEENAGER_MODEL).equals("1")){
            return "teen_mode";
        }
        return "";
    }
    public static void setTeenagerModel(String value){
        // Stores the value as given; pass "1" to turn the mode on, since anything else reads back
        // as off.
        SPUtils.getInstance().saveString(TEENAGER_MODEL,value);
    }
    public static int  getTeenagersAllWatchTime(){
        // Defaults apply only when nothing was saved: 40 here, 1 for the tip flag, and "6:00:00"
        // and "22:00:00" for the start and end times.
        return SPUtils.getInstance().getInt(TEENAGERS_ALL_WATCH_TIME,40);
    }

    public static   int getTeenagersOftenTip(){
       return SPUtils.getInstance().getInt(TEENAGERS_OFTEN_TIP,1);
    }
    public static String getTeenagersStartTime(){
        return SPUtils.getInstance().getString(TEENAGERS_START_TIME,"6:00:00");
    }
    public static String getTeenagersEndTime(){
        return SPUtils.getInstance().getString(TEENAGERS_END_TIME,"22:00:00");
    }


}
