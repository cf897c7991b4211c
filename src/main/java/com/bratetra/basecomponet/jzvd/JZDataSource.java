package com.bratetra.basecomponet.jzvd;

/** What a video player plays: the url, its title, and whether it starts again at its end. */
public class JZDataSource {
    public final String url;
    public final String title;
    public boolean looping;

    public JZDataSource(String url) {
        this(url, null);
    }

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
