/*
 * Serializable meal package with validity, priority, current and original prices, type and tag
 * codes, included child package ids and its product options.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;
import java.util.List;

public class DigitalSetMealBean implements Serializable {
    public int id;
    public String name;
    public int periodOfValidity;
    public int belongModel;
    public String belongGroup;
    public int priority;
    public Double price;
    public Double originalPrice;
    public int tag;
    public int type;
    public List<Integer> includeChildSetMealIds;
    public List<DigitalProductBean> productPropsVos;
}
