/*
 * Sends HTTP POST requests with commons-httpclient 3, either as form name-value pairs or as a
 * UTF-8 JSON body, and returns the response body as a string. Both entry points build a PostMethod
 * and pass it to one shared executor that applies the timeouts.
 */
package com.brarario.verify.util;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

/**
 * HTTP POST 工具 (commons-httpclient 3)
 */
public class HttpUtils {

	/**
	 * 表单提交，超时单位毫秒
	 */
	public static String sendPostRequest(String url, int connectionTimeout, int soTimeout, NameValuePair[] params) throws Exception {
		PostMethod post = new Utf8PostMethod(url);
		post.setRequestBody(params);
		return execute(post, connectionTimeout, soTimeout);
	}

	/**
	 * JSON提交，超时单位毫秒
	 */
	public static String sendPost(String url, String content, int connectionTimeout, int soTimeout) throws Exception {
		PostMethod post = new Utf8PostMethod(url);
		post.setRequestEntity(new StringRequestEntity(content, "application/json", "UTF-8"));
		return execute(post, connectionTimeout, soTimeout);
	}

	private static String execute(PostMethod post, int connectionTimeout, int soTimeout) throws Exception {
		// Each call gets a new client, so the timeouts set below apply to this request alone.
		HttpClient client = new HttpClient();
		HttpConnectionManagerParams params = client.getHttpConnectionManager().getParams();
		params.setConnectionTimeout(connectionTimeout);
		params.setSoTimeout(soTimeout);
		try {
			client.executeMethod(post);
			return post.getResponseBodyAsString();
		} finally {
			// This is in a finally block so the connection is released even when executeMethod
			// throws; the body has already been read by this point.
			post.releaseConnection();
		}
	}

}
