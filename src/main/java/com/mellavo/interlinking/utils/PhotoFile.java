package com.mellavo.interlinking.utils;

import java.io.File;

/**
 * One image held by PhotoManager: the picked file (or, for an image already on the server, its
 * address), the address it was uploaded to, and how far its upload has got.
 */
public class PhotoFile {
    /** Added, not sent yet. */
    public static final int STATUS_WAIT = 0;
    /** Being shrunk before sending. */
    public static final int STATUS_COMPRESSING = 1;
    /** Being sent. */
    public static final int STATUS_UPLOADING = 2;
    /** On the server; webUrl holds its address. */
    public static final int STATUS_SUCCESS = 3;
    /** The last try failed; the next upload round tries again. */
    public static final int STATUS_FAIL = 4;

    private final String srcFilePath;
    private String webUrl;
    private volatile int uploadStatus;
    /** The shrunk copy PhotoManager made of the picked file, if any. */
    private File compressedFile;

    PhotoFile(String srcFilePath, String webUrl, int uploadStatus) {
        this.srcFilePath = srcFilePath;
        this.webUrl = webUrl;
        this.uploadStatus = uploadStatus;
    }

    /** The picked file's path, or the address of an image that was on the server already. */
    public String getSrcFilePath() {
        return srcFilePath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** One of the STATUS_ values; 3 (STATUS_SUCCESS) once uploaded. */
    public int getUploadStatus() {
        return uploadStatus;
    }

    void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    File getCompressedFile() {
        return compressedFile;
    }

    void setCompressedFile(File compressedFile) {
        this.compressedFile = compressedFile;
    }
}
