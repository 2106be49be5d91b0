/*
 * Handler on the given looper that keeps a reference to a ProjectScreenView; its switch has no
 * cases, so each message goes straight to the base Handler.handleMessage.
 */
package cn.belrafen.cinema.projectscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProjectScreenHandler extends Handler {
    final ProjectScreenView view;

    ProjectScreenHandler(ProjectScreenView projectScreenView, Looper looper) {
        super(looper);
        this.view = projectScreenView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        }
        super.handleMessage(message);
    }
}
