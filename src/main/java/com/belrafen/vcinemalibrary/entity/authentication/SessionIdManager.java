/*
 * Keeps the session id in the LitePal row whose id is 1, and tells the one registered listener
 * after each save. Reading gives an empty string when that row does not exist.
 */
package com.belrafen.vcinemalibrary.entity.authentication;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.litepal.LitePal;

public class SessionIdManager {

	private static final String TAG = "SessionIdManager";

	public interface OnSessionIdChangedListener {
		void sessionChanged();
	}

	/**
	 * Only one listener is held, so setting another replaces it, and setting null stops
	 * notifications.
	 */
	private static OnSessionIdChangedListener listener;

	public static String getSessionId(){
		SessionBean sessionBean = LitePal.find(SessionBean.class, 1L);
		String id = "";
		if (sessionBean != null){
			id = sessionBean.getSessionId();
		}
		PkLog.d(TAG, "getSessionId = "+id);
		return id;
	}

	public static void saveOrUpdateSessionId(SessionBean sessionBean){
		// Updates the row matching id 1 or saves the bean when none matches, and notifies only
		// after the write so the listener can read the new value.
		sessionBean.saveOrUpdate("id = ?", String.valueOf(1));
		if (listener != null){
			listener.sessionChanged();
		}
	}

	public static void setOnSessionIdChangedListener(OnSessionIdChangedListener onSessionIdChangedListener){
		listener = onSessionIdChangedListener;
	}
}
