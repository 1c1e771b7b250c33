package com.tencent.halley.scheduler.c;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.scheduler.c, obfuscated), which no registry
 * serves: the scheduling server's answer (JCE), the detection tasks (a) and the detection code (b);
 * a(in) reads it.
 */
public class b_2 extends JceStruct {
    private static final ArrayList<a_2> cache_a = new ArrayList<>();

    static {
        cache_a.add(new a_2());
    }

    public List<a_2> a = new ArrayList<>();
    public String b = "";

    public void a(com.tencent.halley.common.b.a_2 in) {
        readFrom(in);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(a, 0);
        if (b != null) os.write(b, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        List<a_2> read = (List<a_2>) is.read(cache_a, 0, false);
        a = read == null ? new ArrayList<a_2>() : read;
        b = is.readString(1, false);
    }
}
