package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Statistics records of one type.
 */
public final class StatItem extends JceStruct {
    public int type = 0;
    public ArrayList<String> records = null;

    static ArrayList<String> cache_records = new ArrayList<>();
    static {
        cache_records.add("");
    }

    public StatItem() {
    }

    public StatItem(int type, ArrayList<String> records) {
        this.type = type;
        this.records = records;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getRecords() {
        return records;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(type, 0);
        if (records != null) {
            os.write(records, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        type = is.read(type, 0, false);
        records = (ArrayList<String>) is.readArray(cache_records, 1, false);
    }
}
