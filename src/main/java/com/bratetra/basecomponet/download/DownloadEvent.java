/*
 * An unchanging snapshot of one download's state that carries the file type and id so subscribers
 * can match it to their row; DownloadService builds a new one for each change.
 */
package com.bratetra.basecomponet.download;

/**
 * A download's progress, posted sticky: status 2 downloading, 5 done, 7 failed (errorCode says
 * why); progress in percent.
 */
public class DownloadEvent {
    public final String fileType;
    public final int fileId;
    public final int status;
    /**
     * A float percent from 0 to 100; events for failures carry 0.
     */
    public final float progress;
    private final String scenicName;
    /**
     * Null except on failure events, where DownloadService puts the exception's message, which may
     * itself be null.
     */
    private final String errorCode;

    public DownloadEvent(String fileType, int fileId, int status, float progress, String scenicName, String errorCode) {
        this.fileType = fileType;
        this.fileId = fileId;
        this.status = status;
        this.progress = progress;
        this.scenicName = scenicName;
        this.errorCode = errorCode;
    }

    /**
     * Returns the same value as the public fileId field.
     */
    public int getId() {
        return fileId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
