/*
 * Encrypts bytes with Triple-DES in CBC mode with PKCS5 padding, taking the key as the UTF-8 bytes
 * of a string.
 */
package com.brarario.verify.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密 (DESede/CBC/PKCS5Padding)
 */
public class Desede {

	/**
	 * @param key 24字节密钥 @param iv 8字节向量
	 */
	public byte[] encode(byte[] data, String key, byte[] iv) throws CodecException {
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// A key under 24 UTF-8 bytes or an IV that is not 8 bytes fails here and is rethrown
			// below as CodecException.
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))),
					new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new CodecException(e.getMessage(), e);
		}
	}

}
