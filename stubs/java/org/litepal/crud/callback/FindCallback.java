// Stands in for LitePal's FindCallback: receives the row found by an async query (null when none), on the main thread.
package org.litepal.crud.callback;

public interface FindCallback<T> {
    void onFinish(T t);
}
