/*
 * Holds one player's progress on a single quest: completion and activity flags, a timestamp, a
 * comunity flag and integer counters read and written by index with bounds checks. emptyMission
 * builds a fresh record, and cloneData makes an independent copy.
 */
package it.moro.smartquests;

import lombok.Getter;
import lombok.Setter;

public class DataList {
    /**
     * The constructor keeps the caller's array itself, so setVar changes show in it; cloneData
     * gives separate counters.
     */
    private final int[] var;
    @Setter
    @Getter
    private boolean complete;
    @Setter
    @Getter
    private boolean active;
    @Getter
    private final String name;
    @Setter
    @Getter
    private long timestamp;
    @Setter
    @Getter
    private boolean comunity;

    public DataList(String name, boolean complete,boolean active, int[] var, long timestamp, boolean comunity) {
        this.name = name;
        this.var = var;
        this.complete = complete;
        this.active = active;
        this.timestamp = timestamp;
        this.comunity = comunity;
    }
    /**
     * Indices outside 0..length-1 throw; with emptyMission's 20 counters, index 20 throws.
     */
    public int getVar(int index) {
        if (index >= 0 && index < var.length) {
            return var[index];
        } else {
            throw new IndexOutOfBoundsException("invalid index:" + index);
        }
    }
    public void setVar(int index, int value) {
        if (index >= 0 && index < var.length) {
            var[index] = value;
        } else {
            throw new IndexOutOfBoundsException("Invalid index: " + index);
        }
    }

    /**
     * Starts with 20 zeroed counters, timestamp 0 and comunity false; active follows
     * default-all-active as read through Events.
     */
    public static DataList emptyMission(String name) {
        if (!Events.getBooldatalist("default-all-active")){
            return new DataList(name, false, false, new int[20],0,false);
        } else {
            return new DataList(name, false, true, new int[20],0,false);
        }
    }

    public DataList cloneData() {
        return new DataList(name, complete, active, var.clone(), timestamp,comunity);
    }
}
