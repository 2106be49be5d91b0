/*
 * Times getSharedPreferences on the wrapped context, reports calls over 500 ms with the same
 * reflective mFile lookup and MainThreadBlockEvent as the editor, and returns every result inside
 * a SharedPreferencesWrapper so later commits are timed too.
 */
package com.ali.telescope.internal.plugins.sharedprefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockEvent;
import com.ali.telescope.internal.sync.Telescope;

import java.io.File;
import java.lang.reflect.Field;

public class SlowPrefsContextWrapper extends ContextWrapper {

    private final Context wrapped;

    public SlowPrefsContextWrapper(Context base) {
        super(base);
        this.wrapped = base;
    }

    @Override
    public Context getBaseContext() {
        // When the wrapped context is itself a ContextWrapper, its own base is returned, so
        // callers see one level below base rather than base.
        if (wrapped instanceof ContextWrapper) {
            return ((ContextWrapper) wrapped).getBaseContext();
        }
        return super.getBaseContext();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        long t0 = System.currentTimeMillis();
        SharedPreferences sharedPreferences = super.getSharedPreferences(name, mode);
        long timeCost = System.currentTimeMillis() - t0;
        // Only this one call's duration counts; a failed reflective lookup leaves file null and
        // nothing is reported, but the preferences are still returned.
        if (timeCost > 500) {
            File file = null;
            try {
                @SuppressLint("PrivateApi") Field field = Class.forName("android.app.SharedPreferencesImpl").getDeclaredField("mFile");
                field.setAccessible(true);
                file = (File) field.get(sharedPreferences);
            } catch (Exception ignored) {

            }
            if (file != null) {
                String filePath=file.getAbsolutePath();
                long size=file.length();
                MainThreadBlockEvent event = new MainThreadBlockEvent(System.currentTimeMillis(), filePath,"");
                event.setThrowable(new Throwable("SP cost too much timecost:" +timeCost + " file size:" +size));
                Telescope.getInstance().getBeanReport().send(event);
            }
        }
        // Each call builds a new wrapper, so two calls for the same name give distinct wrapper
        // objects.
        return new SharedPreferencesWrapper(sharedPreferences);
    }
}
