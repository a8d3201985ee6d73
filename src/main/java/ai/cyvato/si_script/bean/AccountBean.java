/*
 * Carries account figures: a count, a currency, a level with its message, and a list of tip
 * strings.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AccountBean {
    public List<String> tipArray;
    public int count;
    public String currency;
    public int level;
    public String levelMsg;
}
