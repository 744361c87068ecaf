// Stand-in for Xiaomi's single-player pay SDK (billing, not rebuilt): its pay callback.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int code, String msg);
}
