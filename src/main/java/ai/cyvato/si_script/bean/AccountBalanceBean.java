/*
 * Holds an account balance as a single public text field.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class AccountBalanceBean {
    public String balance;
}
