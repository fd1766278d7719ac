/*
 * Reports whether a statistics dispatch succeeded or failed.
 */
package com.tencent.stat;

interface StatDispatchCallback {
    void onDispatchFailure();

    void onDispatchSuccess();
}
