/*
 * HTTP POST method whose request character set is always reported as UTF-8.
 */
package com.brarario.verify.util;

import org.apache.commons.httpclient.methods.PostMethod;

class Utf8PostMethod extends PostMethod {
	
	public Utf8PostMethod(String uri) {
		super(uri);
	}
	
	public String getRequestCharSet() { 
		return "UTF-8"; 
	} 
}
