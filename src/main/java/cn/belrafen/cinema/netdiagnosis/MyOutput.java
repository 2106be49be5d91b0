/*
 * Output implementation that writes each line to the error log under the tag MyOutput.
 */
package cn.belrafen.cinema.netdiagnosis;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class MyOutput implements Output {

    public static final String TAG = "MyOutput";

    @Override
    public void write(String string) {
        PkLog.e(TAG, "write line : " + string);
    }
}
