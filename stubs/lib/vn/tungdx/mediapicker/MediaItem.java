/*
 * Stand-in for MediaPicker's MediaItem (not served): one picked photo or video file.
 */
package vn.tungdx.mediapicker;

import android.content.Context;

import java.io.Serializable;

public class MediaItem implements Serializable {

    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    /** The file's path on the device. */
    public String getPathOrigin(Context context) {
        return path;
    }
}
