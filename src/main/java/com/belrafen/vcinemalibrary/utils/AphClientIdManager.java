package com.belrafen.vcinemalibrary.utils;

import com.belrafen.vcinemalibrary.entity.authentication.Constants;
import com.belrafen.vcinemalibrary.entity.authentication.OnGetClientIdListener;

/**
 * The app's client id (cid): kept in SharedPreferences and a file; when there is none yet, the
 * app is asked to get one from the server, and a local id stands in if that fails.
 */
public class AphClientIdManager extends AbsClientManager {

    private static final String TAG = "AphClientIdManager";

    private static volatile AphClientIdManager instance;

    private OnNeedRequestServiceListener listener;

    private AphClientIdManager() {
    }

    public static AphClientIdManager getInstance() {
        if (instance == null) {
            synchronized (AphClientIdManager.class) {
                if (instance == null) {
                    instance = new AphClientIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finds the stored client id; the listener hears whether one was found or must be requested.
     */
    public void init(OnNeedRequestServiceListener listener) {
        this.listener = listener;
        initClientId();
    }

    /**
     * Keeps the client id the server issued.
     */
    public void save(String clientId) {
        onGetClientIdSuccess(clientId);
    }

    @Override
    protected String createLocalClientId() {
        return DeviceUtils.genRandomStr();
    }

    @Override
    protected boolean saveClientIdToSharedPreferences(String id) {
        SPUtils.getInstance();
        return SPUtils.sharedPreferences.edit().putString(Constants.SP_CLIENT_ID, id).commit();
    }

    @Override
    protected String getClientIdFromSharedPreferences() {
        return SPUtils.getInstance().getString(Constants.SP_CLIENT_ID);
    }

    @Override
    protected void localFindClientId() {
        if (listener != null) {
            listener.localHaveId();
        }
    }

    @Override
    protected void onFailedToGetIdThreeTimes() {
        PkLog.e(TAG, "client id could not be had from the server; using " + getClientId());
        if (listener != null) {
            listener.localHaveId();
        }
    }

    @Override
    protected void generateClientIdFromService(OnGetClientIdListener viewListener) {
        if (listener != null) {
            listener.request(viewListener);
        }
    }

    /**
     * The app's side of getting a client id.
     */
    public interface OnNeedRequestServiceListener {

        /** No id is stored: get one from the server and report to the given listener. */
        void request(OnGetClientIdListener listener);

        /** A stored id was found. */
        void localHaveId();
    }
}
