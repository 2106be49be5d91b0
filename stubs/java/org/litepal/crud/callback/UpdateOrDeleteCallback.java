// Stands in for LitePal's UpdateOrDeleteCallback: receives the number of rows an async update or delete changed, on the main thread.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
