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
        // the disk opens once the user's disk info has come, which under load outlasts a quiet spell
        return StartTest.runWhile(from, s -> s == from);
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

    /** The decor view of the dialog shown last that is still showing. */
    static View dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int k = shown.size() - 1; k >= 0; k--) {
            if (shown.get(k).isShowing()) {
                return shown.get(k).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The view with this id in the showing dialogs, the one shown last first. */
    static View dialogView(Activity activity, int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int k = shown.size() - 1; k >= 0; k--) {
            if (shown.get(k).isShowing() && shown.get(k).findViewById(id) != null) {
                return shown.get(k).findViewById(id);
            }
        }
        throw new AssertionError("no dialog with " + activity.getResources().getResourceEntryName(id) + ": " + state(activity));
    }

    /** What the screen, the showing dialogs and the last toast say, for a failing check's message. */
    static String state(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(StartTest.texts(activity))
                .append(((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append(" / dialog ").append(StartTest.texts(d.getWindow().getDecorView()));
            }
        }
        View list = activity.findViewById(R.id.pds_file_list_view);
        if (list instanceof cn.belrafen.cinema.activity.pds.ui.PdsFileListView) {
            out.append(" / files");
            ((cn.belrafen.cinema.activity.pds.ui.PdsFileListView) list).getPdsFileAdapter().getData().forEach(f -> out.append(' ').append(f.getPDSFileTitle()));
        }
        return out.append(" / toast ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).toString();
    }

    /** Taps the view with this text (or its nearest ancestor that takes taps), on the activity or in the dialog shown last. */
    static void tap(Activity activity, String text) {
        View view = find(dialog(), text);
        tap(view != null ? dialog() : activity.getWindow().getDecorView(), text);
    }

    /** Taps the view with this text (or its nearest ancestor that takes taps) inside root. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + StartTest.texts(root) + " / dialog " + (dialog() == null ? "-" : StartTest.texts(dialog()))
                    + " / toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view with the id in the row that shows the text. */
    static View inRow(View root, String text, int id) {
        View row = find(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Signs in, opens the disk and taps 我的文件; returns my files. */
    static Activity myFiles(String phone) throws InterruptedException {
        Activity home = open(phone);
        tap(home, "我的文件");
        return StartTest.runUntilIdle(home);
    }

    /** The names my files' list holds, in its order. */
    static java.util.List<String> names(Activity files) {
        java.util.List<String> out = new java.util.ArrayList<>();
        ((cn.belrafen.cinema.activity.pds.ui.PdsFileListView) files.findViewById(R.id.pds_file_list_view)).getPdsFileAdapter().getData()
                .forEach(f -> out.add(f.getPDSFileTitle()));
        return out;
    }

    /** Long-presses the file named name in my files, then taps the action in the bar below. */
    static void act(Activity files, String name, String action) throws InterruptedException {
        row(files.findViewById(R.id.pds_file_list_view), name).performLongClick();
        StartTest.runUntilIdle(files);
        tap(files.findViewById(R.id.pds_file_opt), action);
        StartTest.runUntilIdle(files);
    }

    /** The file's record at the stand-in, or null. */
    static com.google.gson.JsonObject file(String id) {
        for (com.google.gson.JsonElement e : StartTest.backend.list("cloud_files")) {
            if (e.getAsJsonObject().get("file_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the file named name under root, as the file lists take their taps. */
    static View row(View root, String name) {
        View view = find(root, name);
        while (view != null && view.getId() != R.id.cl_file_container) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row \"" + name + "\" on " + StartTest.texts(root));
        }
        return view;
    }
}
