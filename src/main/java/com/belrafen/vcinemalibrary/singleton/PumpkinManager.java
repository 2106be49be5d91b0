package com.belrafen.vcinemalibrary.singleton;

import android.content.Context;

import com.belrafen.vcinemalibrary.request.contcact.GetTokenInterface;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * What the library needs from the app: its context (set by BaseApplication), the token source
 * (set by the app at start) and the signed-in user, read from UserInfoGlobal.
 */
public class PumpkinManager {

    public static Context mContext;

    private static volatile PumpkinManager instance;

    private GetTokenInterface tokenInterface;

    private PumpkinManager() {
    }

    public static PumpkinManager getInstance() {
        if (instance == null) {
            synchronized (PumpkinManager.class) {
                if (instance == null) {
                    instance = new PumpkinManager();
                }
            }
        }
        return instance;
    }

    public GetTokenInterface getTokenInterface() {
        return tokenInterface;
    }

    public void setTokenInterface(GetTokenInterface tokenInterface) {
        this.tokenInterface = tokenInterface;
    }

    public int getUserId() {
        return UserInfoGlobal.getInstance().getUserId();
    }

    public String getUserPhone() {
        return UserInfoGlobal.getInstance().getPhone();
    }
}
