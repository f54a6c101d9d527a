package com.mellavo.interlinking.entity;

/**
 * What a business certificate shows: the certificate record (bean) and the holder (vo).
 */
public class QualificationData {
    private Bean bean;
    private Vo vo;
    /**
     * Years the certificate has run, counted from 0.
     */
    private int year;

    public Bean getBean() {
        return bean;
    }

    public Vo getVo() {
        return vo;
    }

    public int getYear() {
        return year;
    }

    /**
     * The certificate record.
     */
    public static class Bean {
        private Long id;
        private String code;
        private String createTime;
        /**
         * The saved picture of the certificate; empty until one is uploaded.
         */
        private String image;

        public Long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * The certified holder.
     */
    public static class Vo {
        private String name;
        private String realName;
        private String wxNum;
        private String shopQrCode;
        private String startTime;
        private String endTime;
        /**
         * Comma-separated items of information shown.
         */
        private String infoItems;

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public String getWxNum() {
            return wxNum;
        }

        public String getShopQrCode() {
            return shopQrCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getInfoItems() {
            return infoItems;
        }
    }
}
