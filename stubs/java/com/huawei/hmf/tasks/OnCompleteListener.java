// Stand-in for Huawei HMS Push (com.huawei.hms / com.huawei.hmf): called when a task is done.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
