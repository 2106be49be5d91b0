package cn.belrafen.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 内存卡挂载状态的广播接收：an external card (or storage volume) being mounted, or unmounted,
 * removed or ejected, is passed to the registered listeners with the volume's path. Listeners are
 * held weakly.
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SDCardBroadcastReceiver";

    public interface SDCardNotifyListener {
        /** A card was mounted at path and can be used. */
        void onSDCardMounted(String path);

        /** The card at path is no longer usable (unmounted, removed or ejected). */
        void onSDCardUnmounted(String path);
    }

    private final List<WeakReference<SDCardNotifyListener>> listeners = new ArrayList<>();

    /** The storage broadcasts this receiver handles; they carry a file: uri. */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addDataScheme("file");
        return filter;
    }

    public void addListener(SDCardNotifyListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(SDCardNotifyListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<SDCardNotifyListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                SDCardNotifyListener l = iterator.next().get();
                if (l == null || l == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String path = data == null ? null : data.getPath();
        PkLog.d(TAG, "onReceive " + action + " " + path);
        boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(action);
        List<SDCardNotifyListener> current = new ArrayList<>();
        synchronized (listeners) {
            for (WeakReference<SDCardNotifyListener> ref : listeners) {
                SDCardNotifyListener l = ref.get();
                if (l != null) current.add(l);
            }
        }
        for (SDCardNotifyListener l : current) {
            if (mounted) {
                l.onSDCardMounted(path);
            } else {
                l.onSDCardUnmounted(path);
            }
        }
    }
}
