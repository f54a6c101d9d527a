package com.mellavo.interlinking.video;

/**
 * What a recording made by an IMediaRecorder returns.
 */
public class MediaObject {
}
