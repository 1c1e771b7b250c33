package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the JCE SDK (com.qq.taf.jce): writes the tagged binary encoding. Each field is a
 * head (tag in the high four bits and type in the low four; a tag of 15 or more takes a second
 * byte) followed by its value, big-endian. Integers take the smallest type that holds them, 0 is
 * the bare ZERO_TAG head, strings carry a 1- or 4-byte length, byte arrays are a SIMPLE_LIST,
 * maps and lists a size (tag 0) then their entries (keys tag 0, values tag 1; elements tag 0),
 * and structs sit between STRUCT_BEGIN and STRUCT_END.
 */
public class JceOutputStream {
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(capacity);
    }

    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }

    public ByteBuffer getByteBuffer() {
        return bs;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, bs.position());
        return out;
    }

    public void reserve(int len) {
        if (bs.remaining() < len) {
            ByteBuffer grown = ByteBuffer.allocate((bs.capacity() + len) * 2);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        }
    }

    public void writeHead(byte type, int tag) {
        if (tag < 15) {
            reserve(1);
            bs.put((byte) (tag << 4 | type));
        } else if (tag < 256) {
            reserve(2);
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        } else {
            throw new JceEncodeException("tag is too large: " + tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            reserve(1);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            reserve(2);
            bs.putShort(n);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            reserve(4);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            reserve(8);
            bs.putLong(n);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        reserve(4);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        reserve(8);
        bs.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] by;
        try {
            by = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            by = s.getBytes();
        }
        if (by.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            reserve(4 + by.length);
            bs.putInt(by.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            reserve(1 + by.length);
            bs.put((byte) by.length);
        }
        bs.put(by);
    }

    public void write(byte[] l, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(l.length, 0);
        reserve(l.length);
        bs.put(l);
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    public <T> void write(Collection<T> l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T o : l) {
                write(o, 0);
            }
        }
    }

    public void write(JceStruct o, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /** Writes a value of any type the encoding knows, chosen by its class. */
    @SuppressWarnings("unchecked")
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<Object, Object>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<Object>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o != null && o.getClass().isArray()) {
            int n = Array.getLength(o);
            writeHead(JceStruct.LIST, tag);
            write(n, 0);
            for (int i = 0; i < n; i++) {
                write(Array.get(o, i), 0);
            }
        } else {
            throw new JceEncodeException("write object error: unsupport type " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
