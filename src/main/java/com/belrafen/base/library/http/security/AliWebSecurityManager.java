/*
 * Produces AVMP signatures over strings through the Alibaba Security Guard sign component, which
 * one lazily created shared instance holds. avmpSign initializes the component on first use from
 * the context stored by an earlier initWebSecurity call. Until initialization succeeds, avmpSign
 * returns an empty string.
 */
package com.belrafen.base.library.http.security;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.alibaba.wireless.security.open.SecurityGuardManager;

public class AliWebSecurityManager {

	private final String TAG = AliWebSecurityManager.class.getSimpleName();

	private boolean initialized = false;
	private IJAQAVMPSignComponent signComponent = null;
	private Context context;
	private static AliWebSecurityManager instance;

	public static AliWebSecurityManager getInstance() {
		if (instance == null) {
			synchronized (AliWebSecurityManager.class) {
				if (instance == null) {
					instance = new AliWebSecurityManager();
				}
			}
		}
		return instance;
	}

	private AliWebSecurityManager() {

	}

	/**
	 * Returns the signature bytes decoded as UTF-8. A null or empty content is signed as zero
	 * bytes. If initialization fails or signing throws, the result is an empty string.
	 */
	public synchronized String avmpSign(String content) {
		String s = "";
		if (initialized || initWebSecurity(context)) {
			if(TextUtils.isEmpty(content)) {
				content = "";
			}
			try {
				byte[] result = signComponent.avmpSign(3, content.getBytes("UTF-8"));
				try {
					s = new String(result, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * The sign component belongs to the device, so the signed-in user does not change it.
	 */
	public synchronized boolean initWebSecurity(Context context, int userId) {
		return initWebSecurity(context);
	}

	public synchronized boolean initWebSecurity(Context context) {
		this.context = context;
		// Fetches the component again whenever the last attempt did not succeed, so a failed
		// initialization is retried on the next call.
		if(!initialized || signComponent == null) {
			try {
				SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(this.context);
				signComponent = securityGuardManager.getInterface(IJAQAVMPSignComponent.class);
				initialized = signComponent.initialize();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return initialized;
	}
}
