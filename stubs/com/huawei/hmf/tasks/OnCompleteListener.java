/* Stand-in for Huawei HMF tasks' OnCompleteListener, which no Maven registry serves (Huawei's repository only). */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
