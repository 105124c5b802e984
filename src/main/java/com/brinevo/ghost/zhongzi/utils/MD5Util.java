/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex digits.
 */
package com.brinevo.ghost.zhongzi.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {
    //32 位小写的 MD5
    public static String Md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x puts back the leading zeros that BigInteger drops.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
