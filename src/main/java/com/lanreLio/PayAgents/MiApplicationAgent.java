/*
 * Starts the Xiaomi HyDJ SDK when the application is created, reading AppId and AppKey from the
 * same feedata_mi.xml that MiAgent uses. attachBaseContext does nothing here.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lanreLio.BasePayApplicationAgent;
import com.lanreLio.FeeInfo;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class MiApplicationAgent extends BasePayApplicationAgent {

    private String logTag = "MiApplicationAgent";

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    /**
     * Returns 0, not MiAgent's 106.
     */
    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public void onCreate(Application application) {
        FeeInfo fee = new FeeInfo();
        fee.loadXmlFile(application, MiAgent.PAYFILE);

        String appId = fee.getValue("AppId");
        String appKey = fee.getValue("AppKey");

        // When either key is missing the SDK is not initialised at all. Otherwise the callback
        // calls onInitSuccess on success and clears inited on failure.
        if (appId != null && appKey != null) {
            HyDJ.init(application, appId, appKey, new InitCallback() {
                @Override
                public void onInitCompleted() {
                    Log.w(logTag, "init success");
                    onInitSuccess();
                }

                @Override
                public void onInitFail(String s) {
                    Log.w(logTag, "init fail");
                    inited = false;
                }
            });
        }

    }
}
