/*
 * Serializable base-product record with ids, type, extension text and status, nested in
 * DigitalProductBean as baseProductVo.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;

public class DigitalPeriodDescBean implements Serializable {
    public int id;
    public String productId;
    public int productType;
    public String extend;
    public int status;
}
