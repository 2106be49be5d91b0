// Stands in for LitePal's FindMultiExecutor: an async query for rows whose list goes to a FindMultiCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> extends AsyncExecutor<FindMultiCallback<T>, List<T>> {

    public FindMultiExecutor(Callable<List<T>> work) {
        super(work, new ArrayList<>());
    }

    public void listen(FindMultiCallback<T> callback) {
        setCallback(callback);
    }

    @Override
    protected void deliver(FindMultiCallback<T> callback, List<T> result) {
        callback.onFinish(result);
    }
}
