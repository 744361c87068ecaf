// Stand-in for Xiaomi's single-player pay SDK (billing, not rebuilt): its init callback.
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String msg);
}
