package com.bratetra.basecomponet.mmkv;

/**
 * Video state kept on the device: the course videos watched to their end ("100").
 */
public class VideoMMKV extends BaseMMKV {
    private static final VideoMMKV INSTANCE = new VideoMMKV();

    private VideoMMKV() {
        super("video_mmkv");
    }

    public static VideoMMKV get() {
        return INSTANCE;
    }

    /** "100" once the video at url played to its end, else "". */
    public String getCourseCompleted(String url) {
        return prefs().getString("completed:" + url, "");
    }

    public void setCourseCompleted(String url) {
        prefs().edit().putString("completed:" + url, "100").apply();
    }
}
