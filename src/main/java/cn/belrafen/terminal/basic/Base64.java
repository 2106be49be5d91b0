package cn.belrafen.terminal.basic;

/**
 * Standard Base64 (RFC 4648) on one line, with padding.
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
