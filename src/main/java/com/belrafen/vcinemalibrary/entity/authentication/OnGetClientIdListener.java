/*
 * Callback that reports whether getting a client id failed or succeeded, and passes the id on
 * success.
 */
package com.belrafen.vcinemalibrary.entity.authentication;

public interface OnGetClientIdListener {

	void onGetClientIdFailure();
	void onGetClientIdSuccess(String clientId);
}
