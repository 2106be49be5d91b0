/*
 * Holds weak references to two activities, the one recorded as currently shown and the one
 * recorded as making a request, in one eagerly created instance. Callers store each with its
 * setter and read it back later. A getter returns null if nothing was stored or the activity has
 * since been garbage collected.
 */
package cn.belrafen.cinema.activity.alipush;

import android.app.Activity;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;

public class ActivityShowingManager {
    private static ActivityShowingManager sInstance = new ActivityShowingManager();

    /**
     * Weak, so that holding the reference never keeps a finished activity in memory; each setter
     * replaces the whole reference.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private WeakReference<Activity> sRequestActivityWeakRef;

    private ActivityShowingManager() {

    }

    public static ActivityShowingManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        if(currentActivity!=null){
            PkLog.d("nihao","getCurrentActivity name:"+currentActivity.getComponentName());
        }
        return currentActivity;
    }

    public Activity getRequestActivity() {

        return sRequestActivityWeakRef != null ? sRequestActivityWeakRef.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public void setRequestActivity(Activity activity) {
        sRequestActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
