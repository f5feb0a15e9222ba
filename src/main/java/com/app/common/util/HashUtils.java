/*
 * Computes message digests of strings, streams and files and renders them as lowercase
 * hexadecimal. digestFile opens a FileInputStream and hands it to digestStream, which reads it in
 * 1024-byte chunks, closes it and formats the result through toHex; digestString formats its own
 * digest inline. The string path turns digest failures into RuntimeException, while the stream and
 * file paths log the failure and return null.
 */
package com.app.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.vallelia.cleaner.StringDecryptor;
import logging.Logging;

public class HashUtils {
    public static String digestString(String s) {
        byte[] bytes;

        try {
            bytes = MessageDigest.getInstance(StringDecryptor.decrypt("")).digest(s.getBytes(StringDecryptor.decrypt("")));
        } catch (NoSuchAlgorithmException exc) {
            throw new RuntimeException(StringDecryptor.decrypt(""), exc);
        } catch (UnsupportedEncodingException exc) {
            throw new RuntimeException(StringDecryptor.decrypt(""), exc);
        }

        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking makes the byte unsigned, so 0xF0 becomes 240 and prints as f0 instead of the
            // fffffff0 that toHexString gives for the negative byte.
            int n = b & 0xFF;
            // Values below 16 give only one hex digit, for example a for 10, so a prefix from the
            // decryptor is appended first.
            if (n < 0x10) {
                sb.append(StringDecryptor.decrypt(""));
            }
            sb.append(Integer.toHexString(n));
        }
        return sb.toString();
    }

    public static String digestStream(InputStream is) {
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        String toHex;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            // read returns -1 only at end of stream, and only the len bytes actually read are fed
            // to the digest, so a short final chunk adds no stale buffer data.
            while ((len = is.read(buffer, 0, bufferSize)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] digestBytes = digest.digest();
            toHex = toHex(digestBytes);
        } catch (Exception e) {
            Logging.logger.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return null;
        } finally {
            // The stream is closed here whether or not hashing succeeded, so digestFile and other
            // callers need not close it themselves.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logging.logger.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                }
            }
        }
        return toHex;
    }

    public static String digestFile(File dst) {
        String md5 = null;
        // Directories and missing paths return null without opening anything.
        if (!dst.isFile()) {
            return md5;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(dst);
            md5 = digestStream(is);
        } catch (FileNotFoundException e) {
            Logging.logger.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return md5;
    }

    public static String toHex(byte[] src) {
        StringBuilder hex = new StringBuilder("");
        // Null or zero-length input yields null rather than a string.
        if (null == src || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int s = src[i] & 0xff;
            String str = Integer.toHexString(s);
            if (str.length() < 2) {
                // Appends the digit 0, so the value 5 is written as 05 and every byte stays two
                // characters wide.
                hex.append(0);
            }

            hex.append(str);
        }
        return hex.toString();
    }
}
