package com.bratetra.basecomponet.download.bean;

/** A download record: its state (see ScenicZipDao), how far it got, in percent, and in bytes. */
public class ScenicZipInfo {
    public int scenicId;
    public String scenicName;
    public String versionId;
    public int downloadStatus;
    public float progress;
    public long originalFileLength;
    public long loadedFileLength;

    public int getScenicId() { return scenicId; }
    public int getDownloadStatus() { return downloadStatus; }
    public long getOriginalFileLength() { return originalFileLength; }

    public int getProgress() {
        return (int) progress;
    }
}
