// Stand-in for RxPermissions 0.9 (not served at that version): asks the activity for runtime
// permissions and emits the answers. Permissions already granted (ContextCompat.checkSelfPermission)
// are answered at once; the others are asked through a headless fragment's requestPermissions, and
// the answers come from its onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per name, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity host = fragment != null ? fragment.requireActivity() : activity;
            FragmentManager fragmentManager = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.ask(missing.toArray(new String[0]), emitter);
        });
    }

    /** Headless fragment that asks for permissions and passes the answers on. */
    public static class RequestFragment extends Fragment {

        private final List<ObservableEmitter<Permission>> pending = new ArrayList<>();

        void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
            int requestCode = pending.indexOf(null);
            if (requestCode < 0) {
                pending.add(emitter);
                requestCode = pending.size() - 1;
            } else {
                pending.set(requestCode, emitter);
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode < 0 || requestCode >= pending.size() || pending.get(requestCode) == null) {
                return;
            }
            ObservableEmitter<Permission> emitter = pending.set(requestCode, null);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
