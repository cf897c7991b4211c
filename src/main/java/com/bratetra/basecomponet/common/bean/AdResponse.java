package com.bratetra.basecomponet.common.bean;

import java.io.Serializable;

/**
 * The splash ad config: result.boot_index.result holds the ad shown at start.
 */
public class AdResponse implements Serializable {
    public Result result;

    public static class Result implements Serializable {
        public BootIndex boot_index;
    }

    public static class BootIndex implements Serializable {
        public Ad result;
    }

    public static class Ad implements Serializable {
        /** "0" image, "1" video */
        public String sub_type;
        /** shown from start_time to end_time, both in seconds */
        public long start_time;
        public long end_time;
        public AdvConfig adv_config;
    }

    public static class AdvConfig implements Serializable {
        public String img_url;
        public String video_url;
        /** "0" on every start, "1" once a day */
        public String show_time;
    }
}
