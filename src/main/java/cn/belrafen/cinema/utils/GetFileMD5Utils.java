/*
 * Reads a file in 1 KB chunks into an MD5 digest and returns the hash as 32 lowercase hex
 * characters. It returns null when the path is not a regular file or when any step throws.
 */
package cn.belrafen.cinema.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class GetFileMD5Utils {

    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // %032x pads with leading zeros, which BigInteger drops, so a digest whose first byte is 0
        // still yields 32 digits.
        return String.format("%032x", bigInt);
    }
}
