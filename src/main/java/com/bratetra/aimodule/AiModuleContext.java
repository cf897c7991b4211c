package com.bratetra.aimodule;

import android.content.Context;

/**
 * The application context for the AI recognition module.
 */
public class AiModuleContext {
    private static Context context;

    public static void setContext(Context context) {
        AiModuleContext.context = context.getApplicationContext();
    }
}
