package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Stand-in for the crash-report SDK's internal copy of the JCE request packet
 * (com.tencent.bugly.proguard, obfuscated), which no registry serves. a() writes the packet: a
 * 4-byte length, then version (tag 1), packet type (2), message type (3), request id (4), servant
 * (5), function (6), the named values as one encoded map (7), timeout (8), context (9) and status
 * (10); a(byte[]) reads one back.
 */
public class e extends m {
    private short version = 2;
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    /** Switches to the packet version that carries the values as one map. */
    public void b() {
        version = 3;
    }

    public void a(int requestId) {
        this.requestId = requestId;
    }

    public void b(String servantName) {
        this.servantName = servantName;
    }

    public void c(String funcName) {
        this.funcName = funcName;
    }

    /** The encoded packet. */
    public byte[] a() {
        JceOutputStream buffer = new JceOutputStream(0);
        buffer.setServerEncoding(encoding);
        buffer.write(valueMap(), 0);

        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encoding);
        os.write(version, 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(buffer.toByteArray(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] body = os.toByteArray();
        ByteBuffer packet = ByteBuffer.allocate(body.length + 4);
        packet.putInt(body.length + 4).put(body);
        return packet.array();
    }

    /** Reads an encoded packet; its values replace those held. */
    public void a(byte[] packet) {
        if (packet.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        JceInputStream is = new JceInputStream(packet, 4);
        is.setServerEncoding(encoding);
        version = is.read(version, 1, false);
        requestId = is.read(requestId, 4, false);
        servantName = is.readString(5, false);
        funcName = is.readString(6, false);
        byte[] buffer = is.read((byte[]) null, 7, true);
        JceInputStream bs = new JceInputStream(buffer);
        bs.setServerEncoding(encoding);
        HashMap<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        values = bs.readMap(proto, 0, false);
    }
}
