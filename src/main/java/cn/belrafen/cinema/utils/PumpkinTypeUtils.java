package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * Keeps the user's type from the server (user_type_int): the latest value, and the special type
 * 2 separately until a user of another type is seen.
 */
public class PumpkinTypeUtils {

    private static final String KEY_USER_TYPE = "PUMPKIN_USER_TYPE";
    private static final String KEY_TYPE = "PUMPKIN_TYPE";
    private static volatile PumpkinTypeUtils instance;

    private PumpkinTypeUtils() {
    }

    public static PumpkinTypeUtils getInstance() {
        if (instance == null) {
            synchronized (PumpkinTypeUtils.class) {
                if (instance == null) {
                    instance = new PumpkinTypeUtils();
                }
            }
        }
        return instance;
    }

    public void saveUserType(int userType) {
        SPUtils.getInstance().saveInt(KEY_USER_TYPE, userType);
    }

    public void saveType(int type) {
        SPUtils.getInstance().saveInt(KEY_TYPE, type);
    }

    public void clearType() {
        SPUtils.getInstance().saveInt(KEY_TYPE, 0);
    }
}
