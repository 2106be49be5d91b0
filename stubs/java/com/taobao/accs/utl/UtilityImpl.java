// Stand-in for the Aliyun push transport (ACCS, com.taobao.accs) utility: the app's external
// files directory (its files directory when there is no external storage).
package com.taobao.accs.utl;

import android.content.Context;

import java.io.File;

public class UtilityImpl {
    public static File getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
