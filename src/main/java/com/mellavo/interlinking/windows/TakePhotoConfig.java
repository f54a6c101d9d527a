/*
 * Mutable holder for a crop flag, a MAX_SIZE value, an output width and height, an aspect pair and
 * a scale flag, with a fluent Builder that sets them in one chain. Defaults are no crop, MAX_SIZE
 * 9, output 800 by 800, aspect 0 by 0 and no scaling. Nothing in the class reads the values; it
 * only stores and returns them.
 */
package com.mellavo.interlinking.windows;

public class TakePhotoConfig {

    private boolean crop = false;
    private int MAX_SIZE = 9;
    private int outputX = 800;
    private int outputY = 800;
    /**
     * aspectX and aspectY stay at the int default 0 unless set.
     */
    private int aspectX;
    private int aspectY;
    private boolean isScale = false;

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getMAX_SIZE() {
        return MAX_SIZE;
    }

    public void setMAX_SIZE(int MAX_SIZE) {
        this.MAX_SIZE = MAX_SIZE;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public boolean isScale() {
        return isScale;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    public static class Builder{
        /**
         * The Builder writes into this single instance, and create returns it without copying.
         * Later setter calls on the same Builder therefore also change a config that was already
         * returned.
         */
        private TakePhotoConfig mTakePhotoConfig = new TakePhotoConfig();
        public Builder setMaxSize(int maxSize){
            mTakePhotoConfig.setMAX_SIZE(maxSize);
            return this;
        }

        public Builder setCrop(boolean isCrop){
            mTakePhotoConfig.setCrop(isCrop);
            return this;
        }

        public Builder setOutputX(int outputX){
            mTakePhotoConfig.setOutputX(outputX);
            return this;
        }

        public Builder setOutputY(int outputY){
            mTakePhotoConfig.setOutputY(outputY);
            return this;
        }

        public Builder setAspectY(int aspectY){
            mTakePhotoConfig.setAspectY(aspectY);
            return this;
        }

        public Builder setAspectX(int aspectX){
            mTakePhotoConfig.setAspectX(aspectX);
            return this;
        }

        public Builder setIsScale(boolean scale){
            mTakePhotoConfig.setScale(scale);
            return this;
        }

        public TakePhotoConfig create(){
            return mTakePhotoConfig;
        }
    }
}
