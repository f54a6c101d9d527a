/*
 * Plain holder, not stored by Realm, pairing one MicroPowder record with its ViewRecord list; both
 * stay null until their setters run.
 */
package com.mellavo.interlinking.entity;

import java.util.List;

public class MicroPowderInfo {
    private MicroPowder record;
    private List<ViewRecord> viewRecord;

    public List<ViewRecord> getViewRecord() {
        return viewRecord;
    }

    public void setViewRecord(List<ViewRecord> viewRecord) {
        this.viewRecord = viewRecord;
    }

    public MicroPowder getRecord() {
        return record;
    }

    public void setRecord(MicroPowder record) {
        this.record = record;
    }
}
