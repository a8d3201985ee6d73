/*
 * Holds a single count value; @Keep keeps it through code shrinking.
 */
package ai.cyvato.si_script.bean.order;

import androidx.annotation.Keep;

@Keep
public class OrderDigitalTimeBean {

    public int count;
}
