/*
 * Builds transaction serial numbers from the current time in milliseconds followed by six random
 * digits.
 */
package com.brarario.verify.util;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.RandomStringUtils;

/**
 * 数字工具类
 */
public class NumberUtil {


	/**
	 * 取得交易流水号
	 */
	public static String getTransNo() {
		String transNo = ObjectUtils.toString(System.currentTimeMillis());
		// The random suffix separates numbers generated within the same millisecond.
		transNo += RandomStringUtils.randomNumeric(6);
		return transNo;
	}
	
	public static void main(String[] args) throws Exception {
		System.out.println(getTransNo());
	}
	
}
