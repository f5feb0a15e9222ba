/*
 * Computes an MD5 digest of a byte array and renders it as lowercase hex, two characters per byte,
 * so the 16-byte digest becomes 32 characters.
 */
package app.deviceid;

import java.security.MessageDigest;

public class HashUtil {
    public static final char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int offset = 0;
        int length = bytes.length;
        if (offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        char[] result = new char[length * 2];
        int c = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xff maps a negative byte such as -1 to 255, whose nibbles 15 and 15
            // both index 'f'.
            int b = bytes[offset + i] & 0xff;
            result[c++] = HEX_DIGITS[b >> 4];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result, 0, result.length);
    }

    public static String md5(byte[] bytes) {
        String md5 = null;
        try {
            // Null or empty input, or any exception from the digest, yields null.
            if (bytes != null && bytes.length != 0) {
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                messagedigest.update(bytes);
                md5 = toHex(messagedigest.digest());

            }
        } catch (Exception ex) {
        }
        return md5;
    }
}
