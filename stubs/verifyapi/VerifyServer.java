/*
 * Stand-in for the identity-verification API server, which can't be had here: for the tests and the README's example.
 * It does the server's side of the protocol (the md5num check, the Triple-DES decryption, answers kept by sysserialnum)
 * and no real identity, photo or bank check.
 */
package verifyapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VerifyServer {

	private static final String[] ENCRYPTED = { "name", "idnum", "bankCard", "phone" };

	private final String despwd;
	private final String desivp;
	private final String md5pwd;
	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public VerifyServer(int port, String despwd, String desivp, String md5pwd) throws IOException {
		this.despwd = despwd;
		this.desivp = desivp;
		this.md5pwd = md5pwd;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/verify/verifyApi.do", this::handle);
	}

	/** Starts serving and returns the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		byte[] answer = answer(request(readBody(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/** The JSON of the form field info, or the whole body where it is JSON. */
	private static JSONObject request(String body) throws IOException {
		if (body.trim().startsWith("{")) {
			return JSON.parseObject(body);
		}
		for (String pair : body.split("&")) {
			if (pair.startsWith("info=")) {
				return JSON.parseObject(URLDecoder.decode(pair.substring(5), "UTF-8"));
			}
		}
		return null;
	}

	private String answer(JSONObject request) {
		if (request == null) {
			return error("no info");
		}
		String sysserialnum = request.getString("sysserialnum");
		if (sysserialnum != null) {
			String kept = answers.get(sysserialnum);
			return kept != null ? kept : error("no answer for sysserialnum " + sysserialnum);
		}
		String verifycode = request.getString("verifycode");
		String signed;
		if (request.containsKey("bankCard")) {
			signed = request.getString("bankCard") + request.getString("idnum");
		} else if ("Vcertification".equals(verifycode) || "Vocr".equals(verifycode)) {
			signed = "";
		} else {
			signed = request.getString("name") + request.getString("idnum");
		}
		if (!md5(signed + request.getString("cpserialnum") + md5pwd).equals(request.getString("md5num"))) {
			return error("md5num does not match");
		}
		if (!"Vocr".equals(verifycode)) {
			for (String field : ENCRYPTED) {
				if (request.containsKey(field)) {
					try {
						request.put(field, decrypt(request.getString(field)));
					} catch (Exception e) {
						return error(field + " will not decrypt");
					}
				}
			}
		}
		sysserialnum = UUID.randomUUID().toString().replace("-", "");
		request.put("code", "0");
		request.put("sysserialnum", sysserialnum);
		String answer = request.toJSONString();
		answers.put(sysserialnum, answer);
		return answer;
	}

	private static String error(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("code", "1");
		answer.put("msg", msg);
		return answer.toJSONString();
	}

	private String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(despwd.getBytes(StandardCharsets.UTF_8), "DESede"),
				new IvParameterSpec(desivp.getBytes(StandardCharsets.UTF_8)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		return new String(body.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Arguments: PORT DESPWD DESIVP MD5PWD */
	public static void main(String[] args) throws IOException {
		int port = new VerifyServer(Integer.parseInt(args[0]), args[1], args[2], args[3]).start();
		System.out.println("verify stand-in serving http://127.0.0.1:" + port + "/verify/verifyApi.do");
	}

}
