package com.bratetra.basecomponet.download;

import com.bratetra.basecomponet.common.bean.MuseumBean;

/** Posted on the EventBus when a venue's AR package has been downloaded. */
public class DownloadCompleteEvent {
    private final MuseumBean bean;

    public DownloadCompleteEvent(MuseumBean bean) { this.bean = bean; }

    public MuseumBean getBean() { return bean; }
}
