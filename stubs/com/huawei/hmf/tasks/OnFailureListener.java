/* Stand-in for Huawei HMF tasks' OnFailureListener, which no Maven registry serves (Huawei's repository only). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
