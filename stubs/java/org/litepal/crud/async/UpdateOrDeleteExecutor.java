// Stands in for LitePal's UpdateOrDeleteExecutor: an async update or delete whose row count goes to an UpdateOrDeleteCallback.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<UpdateOrDeleteCallback, Integer> {

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work, 0);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        setCallback(callback);
    }

    @Override
    protected void deliver(UpdateOrDeleteCallback callback, Integer result) {
        callback.onFinish(result);
    }
}
