/*
 * Checks the codec helpers. Hex must decode its own encoding of multibyte UTF-8 input. Non-hex
 * text and a short Triple-DES key must each raise CodecException. getTransNo must yield exactly 19
 * digits.
 */
package com.brarario.verify.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

	@Test
	public void hexRoundTripsNonAsciiBytes() throws Exception {
		byte[] bytes = "a张y".getBytes("UTF-8");
		assertArrayEquals(bytes, Hex.decode(Hex.encode(bytes)));
	}

	@Test(expected = CodecException.class)
	public void hexDecodeOfNonHexThrows() throws Exception {
		Hex.decode("zz");
	}

	@Test(expected = CodecException.class)
	public void desedeWithShortKeyThrows() throws Exception {
		// "short" is only 5 bytes, below the 24 a Triple-DES key needs.
		new Desede().encode(new byte[] { 1 }, "short", "12345678".getBytes());
	}

	@Test
	public void transNoHas19Digits() {
		assertTrue(NumberUtil.getTransNo().matches("\\d{19}"));
	}

}
