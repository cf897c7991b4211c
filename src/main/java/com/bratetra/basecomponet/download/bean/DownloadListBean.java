package com.bratetra.basecomponet.download.bean;

import java.util.List;

/** The scenic packages that are on this device, as SmdownloadManager hands them over. */
public class DownloadListBean {
    public List<ScenicZip> result;
}
