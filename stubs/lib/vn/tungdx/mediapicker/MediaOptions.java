/*
 * Stand-in for MediaPicker's MediaOptions (not served): what the picker may hand back, photos or
 * videos, one or several.
 */
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    private final boolean video;
    private final boolean multiple;

    private MediaOptions(Builder builder) {
        this.video = builder.video;
        this.multiple = builder.multiple;
    }

    public boolean canSelectVideo() {
        return video;
    }

    public boolean canSelectPhoto() {
        return !video;
    }

    public boolean canSelectMultiple() {
        return multiple;
    }

    public static class Builder {
        private boolean video;
        private boolean multiple;

        public Builder() {
        }

        public Builder selectVideo() {
            video = true;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
