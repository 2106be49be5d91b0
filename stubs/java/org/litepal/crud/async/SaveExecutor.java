// Stands in for LitePal's SaveExecutor: an async save whose outcome goes to a SaveCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<SaveCallback, Boolean> {

    public SaveExecutor(Callable<Boolean> work) {
        super(work, false);
    }

    public void listen(SaveCallback callback) {
        setCallback(callback);
    }

    @Override
    protected void deliver(SaveCallback callback, Boolean result) {
        callback.onFinish(result);
    }
}
