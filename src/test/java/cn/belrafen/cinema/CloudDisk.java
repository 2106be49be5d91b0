package cn.belrafen.cinema;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.utils.CodeJumpUtils;

/** What the cloud disk's tests do on screen: open the disk as a push or banner's code does, find and tap views by their text. */
final class CloudDisk {
    private CloudDisk() {
    }

    /** Signs in and opens "my cloud disk" (module code 640019); returns the screen the app then shows. */
    static Activity open(String phone) throws InterruptedException {
        return open(StartTest.signIn(StartTest.backend, phone));
    }

    /** Opens "my cloud disk" again from the screen shown. */
    static Activity open(Activity from) throws InterruptedException {
        CodeJumpUtils.INSTANCE.jumpActivity("640019", null, -1);
        return StartTest.runUntilIdle(from);
    }

    /** The shown view whose text is text, in root, or null. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The decor view of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** Taps the view with this text (or its nearest ancestor that takes taps), on the activity or in the dialog shown last. */
    static void tap(Activity activity, String text) {
        View view = find(dialog(), text);
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + StartTest.texts(activity) + " / dialog " + (dialog() == null ? "-" : StartTest.texts(dialog()))
                    + " / toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
