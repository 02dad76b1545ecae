/*
 * Runs each VerifyFun call against a local VerifyServer that is started once for the class. Each
 * test checks that the answer has code "0" and echoes the plain name and ID. The client encrypts
 * and signs with the same KEY, IV and MD5 secrets the server was built with. Further tests check
 * that a stored answer can be fetched again by its sysserialnum, that a wrong MD5 secret is
 * refused, and that the read timeout ends a call to a socket that never answers.
 */
package com.brarario.verify.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarario.verify.util.NumberUtil;

import verifyapi.VerifyServer;

public class VerifyFunTest {

	/**
	 * KEY is 24 ASCII characters, the key length Triple-DES needs, and IV is the 8 bytes CBC
	 * needs.
	 */
	private static final String KEY = "0123456789abcdefghijklmn";
	private static final String IV = "12345678";
	private static final String MD5 = "md5secret";
	private static final String CPID = "cp1";
	private static final String NAME = "张三";
	private static final String ID = "110101199001011234";

	private static VerifyServer server;
	private static VerifyFun fun;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and start() returns it to build the URL.
		server = new VerifyServer(0, KEY, IV, MD5);
		fun = new VerifyFun("http://127.0.0.1:" + server.start() + "/verify/verifyApi.do");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Asserts code "0" and the name and idnum that came back. */
	private static JSONObject ok(String answer, String name, String idnum) {
		JSONObject json = JSON.parseObject(answer);
		assertEquals(answer, "0", json.getString("code"));
		assertEquals(name, json.getString("name"));
		assertEquals(idnum, json.getString("idnum"));
		return json;
	}

	private static String serial() {
		return NumberUtil.getTransNo();
	}

	@Test
	public void realNameVerify() throws Exception {
		ok(fun.RealNameVerify(NAME, ID, CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void realPersonVerify() throws Exception {
		ok(fun.RealPersonVerify(NAME, ID, CPID, serial(), KEY, IV, MD5, "cam"), NAME, ID);
	}

	@Test
	public void certVerify() throws Exception {
		ok(fun.CertVerify("card", NAME, ID, CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void vocr() throws Exception {
		// Vocr is given no name or ID, so this test expects the literal strings "name" and "idnum"
		// back.
		ok(fun.Vocr("card", CPID, serial(), MD5), "name", "idnum");
	}

	@Test
	public void vcertApp() throws Exception {
		ok(fun.VcertApp("card", "cam", "北京", "汉", NAME, ID, CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void vrpSi() throws Exception {
		ok(fun.VrpSi("card", "cam", "北京", "汉", "公安局", "2030", NAME, ID, CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void vrpSiHalf() throws Exception {
		ok(fun.VrpSiHalf("card", "cam", "北京", "汉", "公安局", "2030", NAME, ID, CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void vselfVerify() throws Exception {
		ok(fun.VselfVerify("cam", NAME, ID, "a@example.com", "items", CPID, serial(), KEY, IV, MD5), NAME, ID);
	}

	@Test
	public void vrpHalf() throws Exception {
		ok(fun.VrpHalf(NAME, ID, CPID, serial(), KEY, IV, MD5, "cam"), NAME, ID);
	}

	@Test
	public void getVerifyResutReturnsEarlierAnswer() throws Exception {
		String answer = fun.RealNameVerify(NAME, ID, CPID, serial(), KEY, IV, MD5);
		String sysserialnum = ok(answer, NAME, ID).getString("sysserialnum");
		// The whole JSON text must match, so the stored answer is the same string that was first
		// returned.
		assertEquals(answer, fun.getVerifyResut(CPID, sysserialnum));
	}

	@Test
	public void zxBankVerify() throws Exception {
		// Here the secrets come last and in MD5, IV, KEY order, the reverse of the other calls.
		JSONObject json = ok(fun.zxBankVerify("sid", "3", serial(), "13800000000", NAME, ID, "6222020000000000", MD5, IV, KEY), NAME, ID);
		assertEquals("6222020000000000", json.getString("bankCard"));
		assertEquals("13800000000", json.getString("phone"));
	}

	@Test
	public void wrongMd5pwdIsRefused() throws Exception {
		String answer = fun.RealNameVerify(NAME, ID, CPID, serial(), KEY, IV, "wrong");
		assertNotEquals("0", JSON.parseObject(answer).getString("code"));
	}

	/**
	 * The ServerSocket lets the connection complete through its backlog but never reads or
	 * replies. So the VerifyFun built with 1000 and 300 must give up with SocketTimeoutException
	 * well inside JUnit's 10-second limit.
	 */
	@Test(expected = SocketTimeoutException.class, timeout = 10000)
	public void readTimeoutHolds() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			new VerifyFun("http://127.0.0.1:" + silent.getLocalPort() + "/", 1000, 300).RealNameVerify(NAME, ID, CPID, serial(), KEY, IV, MD5);
		}
	}

}
