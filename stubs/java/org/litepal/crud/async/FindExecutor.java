// Stands in for LitePal's FindExecutor: an async query for one row whose result goes to a FindCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

import java.util.concurrent.Callable;

public class FindExecutor<T> extends AsyncExecutor<FindCallback<T>, T> {

    public FindExecutor(Callable<T> work) {
        super(work, null);
    }

    public void listen(FindCallback<T> callback) {
        setCallback(callback);
    }

    @Override
    protected void deliver(FindCallback<T> callback, T result) {
        callback.onFinish(result);
    }
}
