package com.mellavo.interlinking.entity;

/**
 * Whether a free refresh or top placement went through without payment.
 */
public class IsPay {
    /**
     * 0 when the free use was spent and the service must be paid.
     */
    private int isPayed;

    public int getIsPayed() {
        return isPayed;
    }
}
