/*
 * Account holder with string currency and price fields and an integer blessing count; @Keep
 * preserves it under code shrinking.
 */
package ai.cyvato.si_script.bean.wish;

import androidx.annotation.Keep;

@Keep
public class WishAccountBean {

    /**
     * currency : string
     * blessingCount : 0
     * price : string
     */

    public String currency;
    public int blessingCount;
    public String price;
}
