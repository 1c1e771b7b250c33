package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Stand-in for the TAF/JCE serialisation SDK (com.qq.taf.jce), which no registry serves: the base
 * of every JCE struct. A struct writes its fields with tags in writeTo and reads them back by tag in
 * readFrom; the type codes are those of the tagged binary encoding in JceOutputStream.
 */
public abstract class JceStruct implements Serializable {
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public byte[] toByteArray() {
        return toByteArray("UTF-8");
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }
}
