package com.tencent.halley.scheduler.c;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.c, obfuscated), which no registry
 * serves: a detection task as the scheduling server sends it (JCE), the targets to probe (c).
 */
public class a_2 extends JceStruct {
    private static final ArrayList<String> cache_c = new ArrayList<>();

    static {
        cache_c.add("");
    }

    public ArrayList<String> c = new ArrayList<>();

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(c, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        ArrayList<String> read = is.read(cache_c, 0, false);
        c = read == null ? new ArrayList<String>() : read;
    }
}
