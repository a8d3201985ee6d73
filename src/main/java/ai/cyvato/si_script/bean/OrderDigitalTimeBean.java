/*
 * Holds one integer count and no other data or logic.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class OrderDigitalTimeBean {

    public int count;
}
