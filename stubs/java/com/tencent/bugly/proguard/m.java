package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash-report SDK's internal copy of the JCE attribute map
 * (com.tencent.bugly.proguard, obfuscated), which no registry serves: values put by name are kept
 * JCE-encoded (tag 0) and read back by name after a prototype of their type.
 */
public class m {
    protected String encoding = "GBK";
    protected HashMap<String, byte[]> values = new HashMap<>();

    /** The text encoding. */
    public void a(String encoding) {
        this.encoding = encoding;
    }

    /** Puts a value under a name. */
    public <T> void a(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        s out = new s();
        out.a(encoding);
        out.write(value, 0);
        values.put(name, out.b());
    }

    /** The value under a name, read as the prototype's type, or null when there is none. */
    public <T> T b(String name, T proto) {
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        r in = new r(data);
        in.a(encoding);
        return in.read(proto, 0, true);
    }

    protected Map<String, byte[]> valueMap() {
        return values;
    }
}
