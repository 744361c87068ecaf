/*
 * Base for agents that start from the Application's attachBaseContext and onCreate. A subclass
 * calls onInitSuccess once it is ready, and nothing clears the flag.
 */
package com.lanreLio;

import android.app.Application;
import android.content.Context;

public abstract class BasePayApplicationAgent {

    protected boolean inited = false;

    public abstract void attachBaseContext(Application application, Context base);

    public abstract int getPayType();

    public abstract void onCreate(Application application);

    public boolean isInited() {
        return inited;
    }

    protected void onInitSuccess() {
        inited = true;
    }
}
