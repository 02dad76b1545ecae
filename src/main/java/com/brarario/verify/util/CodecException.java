/*
 * Checked exception the codec helpers throw, keeping the underlying failure as its cause.
 */
package com.brarario.verify.util;

/**
 * 编解码异常
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}

}
