// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): big-endian encoding of numbers and joining of byte arrays.
package com.ali.telescope.util;

public class ByteUtil {
    public static byte[] toBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    public static byte[] toBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) v;
            v >>>= 8;
        }
        return b;
    }

    public static byte[] intToBytes(int v) {
        return toBytes(v);
    }

    public static byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            len += p.length;
        }
        byte[] out = new byte[len];
        int offset = 0;
        for (byte[] p : parts) {
            offset += write(out, p, offset);
        }
        return out;
    }

    public static byte[] merge(byte[]... parts) {
        return concat(parts);
    }

    /** Copies src into dst at offset and returns the number of bytes written. */
    public static int write(byte[] dst, byte[] src, int offset) {
        System.arraycopy(src, 0, dst, offset, src.length);
        return src.length;
    }
}
