/*
 * A plain mutable holder for a name, a value and a count, with no validation; the fields start as
 * null, null and 0.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class PropertyItem {
    private String name;
    private String value;
    private int count;

    public PropertyItem() {
        // References AntiLazyLoad only when DO_VERIFY_CLASSES is true; otherwise construction does
        // nothing.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
