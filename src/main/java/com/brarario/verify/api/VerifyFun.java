/*
 * Builds and sends signed requests to one remote verification endpoint, one public method per
 * verification type, each returning the text that the HttpUtils call gives back. Most methods
 * follow the same path: encode sensitive fields with Desede.encode and then Base64.encode, compute
 * md5num with Md5.encode over a fixed concatenation, put everything into a string map, serialize
 * it with fastjson, and post it. The only shared state is the url and the two timeouts, which
 * every request reads through the getters, so a setter call changes all later requests. Instances
 * hold no per-request state.
 */
package com.brarario.verify.api;

import com.alibaba.fastjson.JSON;
import com.brarario.verify.util.Base64;
import com.brarario.verify.util.Desede;
import com.brarario.verify.util.HttpUtils;
import com.brarario.verify.util.Md5;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

public class VerifyFun {

	/**
	 * Default endpoint used by every request method through getUrl(); constructors without a url
	 * argument keep it.
	 */
	private String url = "http://verifyapi.service.example/verify/verifyApi.do";

	/**
	 * Both timeouts are in milliseconds and reach HttpUtils unchanged; each defaults to 3000.
	 */
	private int connectionTimeout = 3000;
	private int soTimeout = 3000;

	public VerifyFun() {
	}

	/**
	 * * @param url 地址
	 */
	public VerifyFun(String url) {
		this.url = url;

	}

	/**
	 * * @param connectionTimeout 链接时间（秒） * @param soTimeout 读取超时时间（秒）
	 */
	public VerifyFun(Double connectionTimeout, Double soTimeout) {
		this.connectionTimeout=(int)(connectionTimeout * 1000D);
		this.soTimeout=(int)(soTimeout * 1000D);
	}

	/**
	 * * @param connectionTimeout 链接时间（毫秒） * @param soTimeout 读取超时时间（毫秒）
	 */
	public VerifyFun(int connectionTimeout, int soTimeout) {
		this.connectionTimeout = connectionTimeout;
		this.soTimeout = soTimeout;

	}

	/**
	 * * @param url 地址 * @param connectionTimeout 链接时间（秒） * @param soTimeout 读取超时时间（秒）
	 */
	public VerifyFun(String url, Double connectionTimeout, Double soTimeout) {
		this.url = url;
		this.connectionTimeout=(int)(connectionTimeout * 1000D);
		this.soTimeout=(int)(soTimeout * 1000D);
	}

	/**
	 * * @param url 地址 * @param connectionTimeout 链接时间（毫秒） * @param soTimeout 读取超时时间（毫秒）
	 */
	public VerifyFun(String url, int connectionTimeout, int soTimeout) {
		this.url = url;
		this.connectionTimeout = connectionTimeout;
		this.soTimeout = soTimeout;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	/**
	 * Name check request with verifycode Vrealname. The name and idnum values are replaced by
	 * their encoded form before md5num is computed, so the digest covers exactly the strings sent
	 * in the map. A null name or idnum throws NullPointerException at getBytes before any request
	 * is made.
	 */
	public String RealNameVerify(String name, String idnum, String cpid, String cpserialnum, String despwd, String desivp, String md5pwd)
			throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));
		System.err.println(idnum);

		// The digest input is plain concatenation with no separators: encoded name "AB", encoded
		// idnum "CD", cpserialnum "7" and md5pwd "k" give Md5.encode("ABCD7k").
		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("idnum", idnum);
		map.put("cpid", cpid);
		map.put("verifycode", "Vrealname");
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);
		// The whole map travels as one JSON string in a single form field named info. Its key
		// order follows HashMap iteration, not insertion order.
		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };

		System.out.println("getConnectionTimeout:" + getConnectionTimeout());
		System.out.println("getSoTimeout:" + getSoTimeout());

		// Any exception from encoding or from HttpUtils propagates to the caller, because the
		// method declares throws Exception.
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Same encoding and signature as RealNameVerify; the extra cameraphoto value is sent as given,
	 * and verifycode is Vrealperson.
	 */
	public String RealPersonVerify(String name, String idnum, String cpid, String cpserialnum, String despwd, String desivp, String md5pwd,
			String cameraphoto) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("idnum", idnum);
		map.put("cpid", cpid);
		map.put("verifycode", "Vrealperson");
		map.put("md5num", md5num);
		map.put("cameraphoto", cameraphoto);
		map.put("cpserialnum", cpserialnum);
		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Encodes name and idnum but signs only cpserialnum + md5pwd, so the encoded fields do not
	 * affect md5num. idcardphotof is sent as given.
	 */
	public String CertVerify(String idcardphotof, String name, String idnum, String cpid, String cpserialnum, String despwd, String desivp,
			String md5pwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();

		map.put("idcardphotof", idcardphotof);
		map.put("name", name);
		map.put("idnum", idnum);
		map.put("verifycode", "Vcertification");
		map.put("cpid", cpid);
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);
		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Needs no Desede keys: nothing is encoded, md5num is cpserialnum + md5pwd, and the name and
	 * idnum keys carry the literal words name and idnum.
	 */
	public String Vocr(String idcardphotof, String cpid, String cpserialnum, String md5pwd) throws Exception {
		String md5num = Md5.encode(cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();

		map.put("idcardphotof", idcardphotof);
		map.put("verifycode", "Vocr");
		map.put("cpid", cpid);
		map.put("md5num", md5num);
		map.put("name", "name");
		map.put("idnum", "idnum");
		map.put("cpserialnum", cpserialnum);

		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Only name and idnum are encoded; idcardphotof, cameraphoto, address and folk are sent as
	 * given and are not part of md5num.
	 */
	public String VcertApp(String idcardphotof, String cameraphoto, String address, String folk, String name, String idnum, String cpid,
			String cpserialnum, String despwd, String desivp, String md5pwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();

		map.put("name", name);
		map.put("idnum", idnum);
		map.put("idcardphotof", idcardphotof);
		map.put("cameraphoto", cameraphoto);
		map.put("address", address);
		map.put("folk", folk);
		map.put("cpid", cpid);
		map.put("verifycode", "VcertApp");
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);

		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * The idcardphoto parameter is sent under the key idcardphotof. issue and period are sent as
	 * given, and md5num uses the same four-part concatenation as RealNameVerify.
	 */
	public String VrpSi(String idcardphoto, String cameraphoto, String address, String folk, String issue, String period, String name,
			String idnum, String cpid, String cpserialnum, String despwd, String desivp, String md5pwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();

		map.put("name", name);
		map.put("idnum", idnum);
		map.put("idcardphotof", idcardphoto);
		map.put("cameraphoto", cameraphoto);
		map.put("address", address);
		map.put("folk", folk);
		map.put("cpid", cpid);
		map.put("issue", issue);
		map.put("period", period);
		map.put("verifycode", "VrpSi");
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);
		

		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Builds the same map as VrpSi; the only difference in the request is verifycode VrpSiHalf.
	 */
	public String VrpSiHalf(String idcardphoto, String cameraphoto, String address, String folk, String issue, String period, String name,
			String idnum, String cpid, String cpserialnum, String despwd, String desivp, String md5pwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);

		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("idnum", idnum);
		map.put("idcardphotof", idcardphoto);
		map.put("cameraphoto", cameraphoto);
		map.put("address", address);
		map.put("folk", folk);
		map.put("cpid", cpid);
		map.put("issue", issue);
		map.put("period", period);

		map.put("verifycode", "VrpSiHalf");
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);

		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * mail and items are sent as given alongside the encoded name and idnum; md5num uses the
	 * four-part concatenation.
	 */
	public String VselfVerify(String cameraphoto, String name, String idnum, String mail, String items, String cpid, String cpserialnum,
			String despwd, String desivp, String md5pwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("idnum", idnum);
		map.put("mail", mail);
		map.put("items", items);
		map.put("cameraphoto", cameraphoto);
		map.put("cpid", cpid);
		map.put("verifycode", "VselfVerify");
		map.put("md5num", md5num);
		map.put("cpserialnum", cpserialnum);

		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}

	/**
	 * Looks up a result by sysserialnum. It encodes nothing, computes no md5num and sends no
	 * verifycode, so the map holds only two keys, which is the initial capacity given.
	 */
	public String getVerifyResut(String cpid, String sysserialnum) throws Exception {
		Map<String, String> map = new HashMap<String, String>(2);
		map.put("cpid", cpid);
		map.put("sysserialnum", sysserialnum);
		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}
	
	/**
	 * Same map and signature as RealPersonVerify apart from verifycode VrpHalf; note that
	 * cameraphoto is the last parameter here too.
	 */
	public String VrpHalf(String name, String idnum, String cpid, String cpserialnum, String despwd, String desivp, String md5pwd,
			String cameraphoto) throws Exception {
		
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));

		String md5num = Md5.encode(name + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("idnum",idnum);
		map.put("cpid", cpid);
		map.put("verifycode", "VrpHalf");
		map.put("md5num", md5num);
		map.put("cameraphoto", cameraphoto);
		map.put("cpserialnum", cpserialnum);
		NameValuePair[] params = { new NameValuePair("info", JSON.toJSONString(map)) };
		return HttpUtils.sendPostRequest(getUrl(), getConnectionTimeout(), getSoTimeout(), params);
	}
	
	/**
	 * Parameter order differs from the other methods: desivp comes before despwd. Four fields are
	 * encoded with the same key and desivp: name, idnum, bankCard and phone.
	 */
	public String zxBankVerify(String sid, String vtype,String cpserialnum,String phone,String name, String idnum,String bankCard,String md5pwd,String desivp,String despwd) throws Exception {
		Desede desede = new Desede();
		name = Base64.encode(desede.encode(name.getBytes("UTF-8"), despwd, desivp.getBytes()));
		idnum = Base64.encode(desede.encode(idnum.getBytes("UTF-8"), despwd, desivp.getBytes()));
		bankCard=Base64.encode(desede.encode(bankCard.getBytes("UTF-8"), despwd, desivp.getBytes()));
		phone=Base64.encode(desede.encode(phone.getBytes("UTF-8"), despwd, desivp.getBytes()));
		// The digest starts with the encoded bankCard instead of the encoded name: encoded
		// bankCard "B", encoded idnum "I", cpserialnum "7" and md5pwd "k" give Md5.encode("BI7k").
		String md5num = Md5.encode(bankCard + idnum + cpserialnum + md5pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("sid", sid);
		map.put("name", name);
		map.put("cpserialnum", cpserialnum);
		map.put("idnum", idnum);
		map.put("phone", phone);
		map.put("bankCard", bankCard);
		map.put("md5num", md5num);
		map.put("vtype", vtype);
		
		// The JSON is passed to HttpUtils.sendPost as a string rather than wrapped in an info form
		// field. The map has no cpid or verifycode keys; sid and vtype are sent as given.
		String info=JSON.toJSONString(map);
		return HttpUtils.sendPost(getUrl(), info, getConnectionTimeout(), getSoTimeout());

	}
}
