/*
 * Plain data holder for an account's level, its message, a count, a currency and a list of tip
 * strings.
 */
package ai.cyvato.si_script.bean.account;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AccountBean {
	public int level;
	public String levelMsg;
	public int count;
	public String currency;
	public List<String> tipArray;
}
