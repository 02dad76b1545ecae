/*
 * Returns the MD5 digest of a string's UTF-8 bytes, hex-encoded by Hex, and rethrows any failure
 * as CodecException.
 */
package com.brarario.verify.util;

import java.security.MessageDigest;

/**
 * MD5摘要，小写十六进制
 */
public class Md5 {

	public static String encode(String s) throws CodecException {
		try {
			return Hex.encode(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new CodecException(e.getMessage(), e);
		}
	}

}
