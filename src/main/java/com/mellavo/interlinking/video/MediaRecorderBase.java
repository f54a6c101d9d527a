/*
 * Empty abstract base that joins the surface, camera-preview and recorder contracts.
 */
package com.mellavo.interlinking.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public abstract class MediaRecorderBase implements SurfaceHolder.Callback, Camera.PreviewCallback,IMediaRecorder{

}
