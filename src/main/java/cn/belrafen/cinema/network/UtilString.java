/*
 * Static string helpers: blank checks, character filtering, whitespace stripping, and DES-CBC
 * encryption whose ciphertext is carried as text by the nested Base64 codec. encrypt passes the
 * cipher output to Base64.encode. decrypt reverses this by running Base64.decode before the
 * cipher, so both sides must use the same key string. None of the helpers keep any state.
 */
package cn.belrafen.cinema.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UtilString {

    public final static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    /**
     * 判断字符串是否为空
     * @param str
     * @return
     */
    public static boolean isStringEmpty(String str) {
        // Trimming first means that a string made only of spaces or control characters at or below
        // U+0020 counts as empty, as well as null and "".
        return str == null || str.trim().length() <= 0;
    }

    /**
     * Returns true at the first character that isEmojiCharacter rejects. Returns false for blank
     * input or when every character is accepted.
     */
    private static boolean containsEmoji(String str) {
        if (isStringEmpty(str))
            return false;
        int len = str.length();
        for (int i = 0; i<len; i++) {
            char cs = str.charAt(i);
            if (!isEmojiCharacter(cs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return, U+0020–U+D7FF and U+E000–U+FFFD. Rejects other
     * control characters, U+FFFE, U+FFFF and every surrogate half (U+D800–U+DFFF), so both chars
     * of any character outside the Basic Multilingual Plane are rejected.
     */
    private static boolean isEmojiCharacter(char cs) {
        return (cs == 0x0) || (cs == 0x9) || (cs==0xA) || cs==0xD ||
                ((cs >= 0x20) && (cs <= 0xD7FF)) ||
                ((cs >= 0xE000) && (cs <= 0xFFFD)) ||
                ((cs >= 0x10000) && (cs <= 0x10FFFF));
    }

    /**
     * 过滤输入中的emoji符号
     * @param str
     * @return
     */
    public static String filterEmojiSymbol(String str) {
        // Returns the input unchanged when nothing is rejected, which includes null and blank
        // input.
        if (!containsEmoji(str))
            return str;
        StringBuilder sb = null;
        int len = str.length();
        for (int i = 0; i<len; i++) {
            char cs = str.charAt(i);
            // Accepted characters are copied as they are; what happens to a rejected one depends
            // on the parity of its index.
            if (isEmojiCharacter(cs)) {
                // Emoji符号
                if (null == sb)
                    sb = new StringBuilder(str.length());
                sb.append(cs);
            } else {
                // A rejected character at an even index becomes ☺ and one at an odd index is
                // dropped, so a surrogate pair usually yields a single ☺. For example, "a"
                // followed by a pair at indices 1 and 2 drops index 1 and replaces index 2, giving
                // "a☺".
                if (0 == i % 2) {
                    // 将单数的普通字符替换成笑脸表情
                    if (null == sb)
                        sb = new StringBuilder(str.length());
                    sb.append("☺");
                } else {
                    // 将双数的普通字符去除
                    // do nothing
                }

            }
        }
        if (null == sb) {
            return str;
        } else {
            // A result as long as the input returns the original string object rather than the
            // builder's contents.
            if (sb.length() == len)
                return str;
            return sb.toString();
        }
    }

    /**
     * 过滤输入中的特定符号
     * @param str
     * @return
     */
    public static String filterSpecificSymbol(String str){
        if(str!=null){
            // \s* also matches the empty string, which replaceAll replaces with nothing, so the
            // effect is to delete every whitespace character. The \t, \r and \n alternatives are
            // already covered by \s. Null input yields "" rather than null.
            Pattern   p   =   Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }else{
            return "";
        }
    }

    /**
     * 加密算法
     * @param data 需要加密的内容
     * @param key  加密密码
     * @return
     */
    public static String encrypt(String data, String key) {
        try {
            Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The UTF-8 bytes of key serve both as the DES key and as the CBC IV. DESKeySpec needs
            // at least 8 bytes, and DES needs an IV of exactly 8 bytes, so the key must encode to
            // exactly 8 bytes.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
                    keySpec);
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            // The ciphertext is made into text by the nested Base64.encode, which inserts a space
            // after every 60 output characters.
            return Base64.encode(encryptCipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, including null data or key, a wrong key length or an unavailable
            // algorithm, is printed and reported as null.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 解密算法
     * @param cryptData 需要解密的内容
     * @param key 解密密码
     * @return
     */
    public static String decrypt(String cryptData, String key) {
        try {
            // Base64.decode throws RuntimeException on illegal characters or incomplete groups. It
            // is caught below like any other failure, so the method returns null.
            byte[] data = Base64.decode(cryptData);
            Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
                    keySpec);
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] r = decryptCipher.doFinal(data);
            // The plaintext bytes are decoded with the platform default charset, while encrypt
            // encodes with UTF-8.
            return new String(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64 codec using the standard alphabet with '=' padding. The encoder wraps its output with
     * spaces, and the decoder skips any character at or below U+0020 between 4-character groups.
     */
    public static class Base64
    {
        private static final char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                .toCharArray();

        /**
         * Collects bytes into an in-memory stream. The IOException branches exist only because the
         * private decode writes to an OutputStream.
         */
        public static byte[] decode(String data) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                decode(data, baos);
            } catch (IOException e) {
                throw new RuntimeException();
            }
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                System.err.println("Error while decoding BASE64: "+e.toString());
            }
            return bytes;
        }

        public static String encode(byte[] data) {
            // length*3/2 is only a starting capacity. Output is about 4/3 of the input plus
            // spaces, and the buffer grows as needed.
            StringBuffer returnString = new StringBuffer(data.length * 3 / 2);
            int byteCount = data.length - 3;
            int i = 0, index = 0;
            for (; i <= byteCount; i += 3) {
                // Each pass packs three bytes into a 24-bit int d and emits four 6-bit indices,
                // high bits first.
                int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8)
                        | (data[i + 2] & 0xff);
                returnString.append(legalChars[(d >> 18) & 0x3f]);
                returnString.append(legalChars[(d >> 12) & 0x3f]);
                returnString.append(legalChars[(d >> 6) & 0x3f]);
                returnString.append(legalChars[d & 0x3f]);
                // index counts groups, so a space follows the 15th group of each run (60
                // characters). An input whose length is a multiple of 45 bytes therefore ends with
                // a trailing space.
                if (index++ >= 14) {
                    index = 0;
                    returnString.append(" ");
                }
            }
            byteCount = data.length;
            // Leftover bytes: two give three characters plus "=", e.g. {0x4D, 0x61} → d = 0x4D6100
            // → "TWE=". One gives two characters plus "==", e.g. {0x4D} → "TQ==". An empty array
            // returns "".
            if (i == byteCount - 2) {
                int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
                returnString.append(legalChars[(d >> 18) & 0x3f]);
                returnString.append(legalChars[(d >> 12) & 0x3f]);
                returnString.append(legalChars[(d >> 6) & 0x3f]);
                returnString.append("=");
            } else if (i == byteCount - 1) {
                int d = (data[i] & 0xff) << 16;
                returnString.append(legalChars[(d >> 18) & 0x3f]);
                returnString.append(legalChars[(d >> 12) & 0x3f]);
                returnString.append("==");
            }
            return returnString.toString();
        }

        private static void decode(String s, OutputStream os)
                throws IOException {
            int i = 0, len = s.length();
            while (true) {
                while (i < len && s.charAt(i) <= ' ')
                    i++;
                if (i == len)
                    break;
                // The four characters of a group are read without a length check, so input whose
                // non-whitespace length is not a multiple of four throws
                // StringIndexOutOfBoundsException.
                int tri = (decode(s.charAt(i)) << 18)
                        + (decode(s.charAt(i + 1)) << 12)
                        + (decode(s.charAt(i + 2)) << 6)
                        + (decode(s.charAt(i + 3)));
                os.write((tri >> 16) & 255);
                // '=' decodes to 0, so a third-position '=' leaves one real byte and a
                // fourth-position '=' leaves two. Decoding stops at the first padded group and
                // ignores anything after it.
                if (s.charAt(i + 2) == '=')
                    break;
                os.write((tri >> 8) & 255);
                if (s.charAt(i + 3) == '=')
                    break;
                os.write(tri & 255);
                i += 4;
            }
        }

        /**
         * Maps A–Z to 0–25, a–z to 26–51, 0–9 to 52–61, '+' to 62, '/' to 63 and '=' to 0. Any
         * other character, including a space inside a group, throws RuntimeException.
         */
        private static int decode(char c) {
            if (c >= 'A' && c <= 'Z')
                return ((int) c) - 65;
            else if (c >= 'a' && c <= 'z')
                return ((int) c) - 97 + 26;
            else if (c >= '0' && c <= '9')
                return ((int) c) - 48 + 26 + 26;
            else
                switch (c) {
                    case '+':
                        return 62;
                    case '/':
                        return 63;
                    case '=':
                        return 0;
                    default:
                        throw new RuntimeException("unexpected code: " + c);
                }
        }
    }
}
