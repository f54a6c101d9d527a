/* Stand-in for the TakePhoto library's LubanOptions (not served): the stand-in picker does not compress. */
package com.jph.takephoto.model;

public class LubanOptions {
    public static class Builder {
        public Builder setMaxHeight(int maxHeight) {
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public LubanOptions create() {
            return new LubanOptions();
        }
    }
}
