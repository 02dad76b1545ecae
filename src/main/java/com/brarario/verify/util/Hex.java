/*
 * Converts byte arrays to and from hexadecimal text through the Bouncy Castle Hex encoder.
 */
package com.brarario.verify.util;

/**
 * 十六进制编码器
 */
public class Hex {
	
	public static byte[] decode(String s) throws CodecException {
		try {
			return org.bouncycastle.util.encoders.Hex.decode(s);
		} catch (Exception e) {
			// Any decoder failure surfaces as the checked CodecException, keeping the original
			// message and cause.
			throw new CodecException(e.getMessage(), e);
		}
	}

	public static String encode(byte[] binary) {
		return new String(org.bouncycastle.util.encoders.Hex.encode(binary));
	}

	public static void main(String[] args) throws CodecException {
		System.out.println(Hex.encode("a张y".getBytes()));
		System.out.println(new String(Hex.decode("")));
	}

}
