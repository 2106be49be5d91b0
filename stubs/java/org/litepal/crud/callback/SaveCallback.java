// Stands in for LitePal's SaveCallback: tells whether an async save succeeded, on the main thread.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
