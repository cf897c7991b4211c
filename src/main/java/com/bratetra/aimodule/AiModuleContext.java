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

    /** The photo taken or picked last, the one a recognition sends. */
    public static String getBitMapPath() {
        return new java.io.File(context.getCacheDir(), "ai_photo.jpg").getAbsolutePath();
    }
}
