import com.alibaba.fastjson.JSON;
import com.brarario.verify.api.VerifyFun;
import com.brarario.verify.util.NumberUtil;

/**
 * Example: a real-name check, then its answer fetched again by sysserialnum.
 * Arguments: URL DESPWD DESIVP MD5PWD
 */
public class VerifyExample {

	public static void main(String[] args) throws Exception {
		String cpid = "example";
		VerifyFun fun = new VerifyFun(args[0]);
		String answer = fun.RealNameVerify("张三", "110101199001011234", cpid, NumberUtil.getTransNo(), args[1], args[2], args[3]);
		System.out.println(answer);
		System.out.println(fun.getVerifyResut(cpid, JSON.parseObject(answer).getString("sysserialnum")));
	}

}
