/* Stand-in for Huawei HMF tasks' OnSuccessListener, which no Maven registry serves (Huawei's repository only). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
