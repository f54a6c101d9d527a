package com.mellavo.interlinking.downlaod;

import com.mellavo.interlinking.listener.HttpProgressOnNextListener;

/**
 * One download: the address to fetch, the file to write it to, and the listener that hears its
 * start, progress, result and end.
 */
public class DownInfo {
    private final String url;
    private final HttpProgressOnNextListener listener;
    private String savePath;
    /** Bytes read so far and the whole length (0 while unknown). */
    private long readLength;
    private long countLength;

    public DownInfo(String url, HttpProgressOnNextListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public HttpProgressOnNextListener getListener() {
        return listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getReadLength() {
        return readLength;
    }

    void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    void setCountLength(long countLength) {
        this.countLength = countLength;
    }
}
