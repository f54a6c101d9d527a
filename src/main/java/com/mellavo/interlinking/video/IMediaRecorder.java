package com.mellavo.interlinking.video;

/**
 * Description:记录音视频的接口
 */

public interface IMediaRecorder {
    /**
     * start recording
     */
    MediaObject startRecord();

    /**
     * stop recording
     */
    void stopRecord();

}
