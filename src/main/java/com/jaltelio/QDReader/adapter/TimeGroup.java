/*
 * One five-minute window used by DiscussTimeAdapter: time is its start, endTime lies 300000 ms
 * later, and contains tests strictly between the two.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TimeGroup {

    final DiscussTimeAdapter adapter;
    public long time;
    private long endTime;

    public TimeGroup(DiscussTimeAdapter adapter, long endTime) {
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.time = endTime;
        this.endTime = this.time + 5 * 60 * 1000;
    }

    /**
     * Both ends are excluded: with time 1000, contains(1000) and contains(301000) are false, while
     * contains(1001) is true.
     */
    public boolean contains(long time) {
        return time < this.endTime && time > this.time;
    }

}
