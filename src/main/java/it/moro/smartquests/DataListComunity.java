/*
 * Same progress record as DataList, used without the comunity flag: flags, timestamp and
 * bounds-checked counters, with emptyMission and cloneData working the same way.
 */
package it.moro.smartquests;

import lombok.Getter;
import lombok.Setter;

public class DataListComunity {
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

    /**
     * The argument order differs from DataList: timestamp comes before the counter array, which is
     * stored without copying.
     */
    public DataListComunity(String name, boolean complete, boolean active, long timestamp, int[] var) {
        this.name = name;
        this.var = var;
        this.complete = complete;
        this.active = active;
        this.timestamp = timestamp;
    }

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
     * Creates 20 zeroed counters and timestamp 0; whether it starts active follows
     * default-all-active.
     */
    public static DataListComunity emptyMission(String name) {
        if (!Events.getBooldatalist("default-all-active")){
            return new DataListComunity(name, false, false,0, new int[20]);
        } else {
            return new DataListComunity(name, false, true,0, new int[20]);
        }
    }

    public DataListComunity cloneData() {
        return new DataListComunity(name, complete, active, timestamp, var.clone());
    }
}
