/*
 * Carries one integer key and one string value. StatRecord switches on the key to decide which
 * record field the value fills, and it ignores unknown keys.
 */
package com.jaltelio.QDReader.core.stat;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class StatEvent {
    public int key;
    public String value;

    public StatEvent() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public StatEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
