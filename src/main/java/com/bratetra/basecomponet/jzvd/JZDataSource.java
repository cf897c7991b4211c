package com.bratetra.basecomponet.jzvd;

/** What a video player plays: the video's address. */
public class JZDataSource {
    public final String url;

    public JZDataSource(String url) {
        this.url = url;
    }
}
