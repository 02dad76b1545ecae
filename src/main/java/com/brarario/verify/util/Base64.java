/*
 * Encodes bytes as a Base64 string using Bouncy Castle's encoder.
 */
package com.brarario.verify.util;

/**
 * Base64编码器
 */
public class Base64 {

	public static String encode(byte[] binary) {
		return new String(org.bouncycastle.util.encoders.Base64.encode(binary));
	}

}
