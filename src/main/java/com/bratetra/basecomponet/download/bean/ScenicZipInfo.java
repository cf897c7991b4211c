package com.bratetra.basecomponet.download.bean;

/** A download record: its state (see ScenicZipDao) and how far it got, in percent. */
public class ScenicZipInfo {
    public int downloadStatus;
    public float progress;

    public int getProgress() {
        return (int) progress;
    }
}
