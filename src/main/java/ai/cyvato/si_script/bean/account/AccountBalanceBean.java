/*
 * Holds an account balance as a single string field, kept through code shrinking by @Keep.
 */
package ai.cyvato.si_script.bean.account;

import androidx.annotation.Keep;

@Keep
public class AccountBalanceBean {
	public String balance;
}
