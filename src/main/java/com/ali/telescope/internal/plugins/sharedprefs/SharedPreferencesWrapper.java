/*
 * Wraps SharedPreferences so reads and listener calls pass straight to the delegate, while every
 * edit goes through EditorWrapper, which times commits. A commit longer than 500 ms makes it read
 * the backing file through reflection on SharedPreferencesImpl.mFile and send a
 * MainThreadBlockEvent with the file path, cost and size to the Telescope bean report. Apply from
 * the main thread defers that timed commit to one static executor, so deferred commits from all
 * wrappers and all files queue on it together.
 */
package com.ali.telescope.internal.plugins.sharedprefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockEvent;
import com.ali.telescope.internal.sync.Telescope;
import com.ali.telescope.util.ThreadUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SharedPreferencesWrapper implements SharedPreferences {

    private final SharedPreferences delegate;

    public SharedPreferencesWrapper(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        // Each call wraps a fresh delegate editor, and the delegate itself is passed on so
        // commitWithTiming can read its mFile by reflection.
        return new EditorWrapper(delegate.edit(),delegate);
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return delegate.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    static class EditorWrapper implements Editor {
        final Editor editor;
        /**
         * Used only as the target of the reflective mFile read; writes go through editor.
         */
        final SharedPreferences prefs;
        /// Single background thread that runs apply() requests
        final static Executor executor =
            new ThreadPoolExecutor(
                /* core pool size */ 0,
                /* max pool size */ 1,
                /* keep alive time = */ 1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>()
            );

        public EditorWrapper(Editor editor,SharedPreferences prefs) {
            this.editor = editor;
            this.prefs=prefs;
        }

        @Override
        public void apply() {
            // On the main thread the delegate's apply() puts the values in memory at once, as the
            // apply contract asks, and the timed commit is queued on a pool with core size zero, at
            // most one worker and an unbounded queue, so queued commits run in order; it waits for
            // the write and the idle worker exits after one second. Elsewhere it commits
            // synchronously. The commit result is dropped either way.
            if(ThreadUtil.isMainThread()){
                editor.apply();
                // The runnable holds this wrapper, so the later commit uses the same delegate
                // editor after apply has returned.
                executor.execute(new ApplyRunnable(this));
            }else{
                // Off the main thread the caller blocks for the whole commit, and that duration is
                // what gets measured.
                commitWithTiming();
            }
        }

        @Override
        public Editor clear() {
            // Put, remove and clear return this wrapper, so commit or apply chained on that
            // result is timed as well.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return commitWithTiming();
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key,value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            editor.putFloat(key,value);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            editor.putInt(key,value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            editor.putLong(key,value);
            return this;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            editor.putString(key,value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            editor.putStringSet(key,values);
            return this;
        }

        @Override
        public Editor remove(String key) {
            editor.remove(key);
            return this;
        }

        /**
         * Measures editor.commit in wall-clock milliseconds and returns its result unchanged
         * whether or not a report is sent.
         */
        final boolean commitWithTiming() {
            long t0 = System.currentTimeMillis();
            boolean ok = editor.commit();
            long timeCost = System.currentTimeMillis() - t0;
            // The bound is strict: a 500 ms commit is not reported, while one of 620 ms gives the
            // message SP cost too much timecost:620 file size: followed by the file's byte length.
            if (timeCost > 500) {
                File file = null;
                // Any failure in the lookup, such as a missing class or field or a delegate of
                // another class, is swallowed and leaves file null.
                try {
                    @SuppressLint("PrivateApi") Field field = Class.forName("android.app.SharedPreferencesImpl").getDeclaredField("mFile");
                    field.setAccessible(true);
                    file = (File) field.get(prefs);
                } catch (Exception ignored) {

                }
                // With no file found nothing is reported, so slow commits on preferences not
                // backed by SharedPreferencesImpl stay silent.
                if (file != null) {
                    String filePath=file.getAbsolutePath();
                    long size=file.length();
                    // The event time is taken after the commit ends, not at its start, and the
                    // event goes through the Telescope singleton rather than a plugin context.
                    MainThreadBlockEvent event = new MainThreadBlockEvent(System.currentTimeMillis(), filePath,"");
                    event.setThrowable(new Throwable("SP cost too much timecost:" +timeCost + " file size:" +size));
                    Telescope.getInstance().getBeanReport().send(event);
                }
            }
            return ok;
        }
    }
}
