/*
 * Single shared SaveCallback that ignores the save result, for saves whose outcome needs no
 * handling.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import org.litepal.crud.callback.SaveCallback;

final class NoopSaveCallback implements SaveCallback {
    public static final NoopSaveCallback INSTANCE = new NoopSaveCallback();

    @Override
    public final void onFinish(boolean success) {
        // No-op
    }
}
