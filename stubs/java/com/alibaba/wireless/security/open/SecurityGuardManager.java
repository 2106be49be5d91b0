// Stand-in for Alibaba SecurityGuard / JAQ (com.alibaba.wireless.security): the entry to its components. The vendor's native security
// library is not here, so no component is available: getInterface throws SecException.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public <T> T getInterface(Class<T> type) throws SecException {
        throw new SecException("security component not available: " + type.getName());
    }
}
