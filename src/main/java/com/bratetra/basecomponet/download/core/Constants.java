package com.bratetra.basecomponet.download.core;

/** Shared values of the download and player parts. */
public class Constants {
    /** The cover of the video or audio loaded last (shown by the notification and the players). */
    public static String coverImg = "";
    /** The payment screen's kind: a course order. */
    public static final int OPENTYPE_COURSE = 2;
    /** Set while the AI recognition screen is open, so that it is not opened twice. */
    public static boolean isInAIActiivty = false;
}
