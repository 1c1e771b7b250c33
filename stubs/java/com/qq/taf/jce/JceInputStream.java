package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JCE SDK (com.qq.taf.jce): reads the tagged binary encoding that
 * JceOutputStream writes. Each read names the tag and a default: fields before the tag are skipped,
 * an absent optional field gives the default back, an absent required one throws. Maps, lists and
 * structs are read after a prototype (the map's first entry, the list's first element, the struct's
 * class).
 */
public class JceInputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    /** The head of a field: its type and tag. */
    public static class HeadData {
        public byte type;
        public int tag;

        public void clear() {
            type = 0;
            tag = 0;
        }
    }

    public JceInputStream() {
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public JceInputStream(byte[] bs, int pos) {
        this.bs = ByteBuffer.wrap(bs);
        this.bs.position(pos);
    }

    public void wrap(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    public void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    /** Moves to the field with this tag; false (nothing consumed of it) when the struct has none. */
    public boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (true) {
                int len = peakHead(hd);
                if (tag <= hd.tag || hd.type == JceStruct.STRUCT_END) {
                    return tag == hd.tag;
                }
                skip(len);
                skipField(hd.type);
            }
        } catch (JceDecodeException | BufferUnderflowException e) {
            return false;
        }
    }

    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
    }

    private HeadData fieldHead(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            return hd;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    private static JceDecodeException typeMismatch(HeadData hd) {
        return new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return c;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            default:
                throw typeMismatch(hd);
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            default:
                throw typeMismatch(hd);
        }
    }

    public int read(int n, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                throw typeMismatch(hd);
        }
    }

    public long read(long n, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            case JceStruct.LONG:
                return bs.getLong();
            default:
                throw typeMismatch(hd);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            default:
                throw typeMismatch(hd);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw typeMismatch(hd);
        }
    }

    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public String read(String s, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return s;
        }
        int len;
        switch (hd.type) {
            case JceStruct.STRING1:
                len = bs.get() & 0xFF;
                break;
            case JceStruct.STRING4:
                len = bs.getInt();
                if (len < 0 || len > bs.remaining()) {
                    throw new JceDecodeException("String too long: " + len);
                }
                break;
            default:
                throw typeMismatch(hd);
        }
        byte[] ss = new byte[len];
        bs.get(ss);
        try {
            return new String(ss, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(ss);
        }
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return l;
        }
        switch (hd.type) {
            case JceStruct.SIMPLE_LIST: {
                HeadData hh = new HeadData();
                readHead(hh);
                if (hh.type != JceStruct.BYTE) {
                    throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type + ", " + hh.type);
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
                }
                byte[] lr = new byte[size];
                bs.get(lr);
                return lr;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                if (size < 0) {
                    throw new JceDecodeException("size invalid: " + size);
                }
                byte[] lr = new byte[size];
                for (int i = 0; i < size; i++) {
                    lr[i] = read(lr[0], 0, true);
                }
                return lr;
            }
            default:
                throw typeMismatch(hd);
        }
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        HashMap<K, V> mr = new HashMap<>();
        if (m == null || m.isEmpty()) {
            if (skipToTag(tag)) {
                skipField();
            } else if (isRequire) {
                throw new JceDecodeException("require field not exist, tag: " + tag);
            }
            return mr;
        }
        Map.Entry<K, V> en = m.entrySet().iterator().next();
        K mk = en.getKey();
        V mv = en.getValue();
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return mr;
        }
        if (hd.type != JceStruct.MAP) {
            throw typeMismatch(hd);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        for (int i = 0; i < size; i++) {
            K k = read(mk, 0, true);
            V v = read(mv, 1, true);
            mr.put(k, v);
        }
        return mr;
    }

    public <T> List<T> readArray(List<T> l, int tag, boolean isRequire) {
        ArrayList<T> lr = new ArrayList<>();
        if (l == null || l.isEmpty()) {
            // without a prototype element the entries can't be typed: the field is passed over
            if (skipToTag(tag)) {
                skipField();
                return lr;
            } else if (isRequire) {
                throw new JceDecodeException("require field not exist, tag: " + tag);
            }
            return null;
        }
        T proto = l.get(0);
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw typeMismatch(hd);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        for (int i = 0; i < size; i++) {
            lr.add(read(proto, 0, true));
        }
        return lr;
    }

    @SuppressWarnings("unchecked")
    private <T> T[] readArray(T[] l, int tag, boolean isRequire) {
        if (l == null || l.length == 0) {
            throw new JceDecodeException("unable to get type of key and value.");
        }
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.LIST) {
            throw typeMismatch(hd);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        T[] lr = (T[]) Array.newInstance(l[0].getClass(), size);
        for (int i = 0; i < size; i++) {
            lr[i] = read(l[0], 0, true);
        }
        return lr;
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        HeadData hd = fieldHead(tag, isRequire);
        if (hd == null) {
            return null;
        }
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw typeMismatch(hd);
        }
        JceStruct ref;
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = o.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            ref = c.newInstance();
        } catch (Exception e) {
            throw new JceDecodeException(e.getMessage());
        }
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /** Reads a value of the prototype's type (boxed numbers, String, Map, List, struct, arrays). */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return (T) Byte.valueOf(read((byte) 0, tag, isRequire));
        } else if (o instanceof Boolean) {
            return (T) Boolean.valueOf(read(false, tag, isRequire));
        } else if (o instanceof Short) {
            return (T) Short.valueOf(read((short) 0, tag, isRequire));
        } else if (o instanceof Integer) {
            return (T) Integer.valueOf(read(0, tag, isRequire));
        } else if (o instanceof Long) {
            return (T) Long.valueOf(read(0L, tag, isRequire));
        } else if (o instanceof Float) {
            return (T) Float.valueOf(read(0f, tag, isRequire));
        } else if (o instanceof Double) {
            return (T) Double.valueOf(read(0d, tag, isRequire));
        } else if (o instanceof String) {
            return (T) readString(tag, isRequire);
        } else if (o instanceof Map) {
            return (T) readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            return (T) readArray((List<Object>) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return (T) read((JceStruct) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return (T) read((byte[]) o, tag, isRequire);
        } else if (o instanceof Object[]) {
            return (T) readArray((Object[]) o, tag, isRequire);
        }
        throw new JceDecodeException("read object error: unsupport type " + (o == null ? "null" : o.getClass().getName()));
    }
}
