/*
 * Serializable holder for one order, with payment, commodity and amount fields. An order may hold
 * child orders of the same type, which forms a tree. Only isCompoundOrder and toString add
 * behaviour on top of the public fields.
 */
package ai.cyvato.si_script.bean.order;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OrderBean implements Serializable {

    public String orderNum;//订单编号
    /**
     * Starts non-null, so code that reads it before assignment gets no NullPointerException;
     * commodityName below does the same.
     */
    public String orderName = "";//订单标题
    public String orderTime;//下单时间
    public float totalAmount;//总金额
    public int payType;//订单支付类型
    public String payTypeName;//支付方式描述
    public String outTradeNo;//外部接口订单流水号
    public int payStatus;//支付状态
    public String payTime;//支付时间
    public String synthesisTime;//合成时间
    public String setMealName;//商品套餐
    public String username;//用户名
    /**
     * Held as a double, while the other amounts in this class are floats.
     */
    public double payAmount; //实付
    //商品属性值
    public String commodityProp;
    //商品属性名称
    public String propUnit;
    //商品单价
    public float price;
    //商品名称
    public String commodityName = "";
    //订单状态
    public int orderStatus;
    //商品类型
    public int commodityType;
    //子订单
    public List<OrderBean> childs;


    public String orderSource;//用户来源

    public String corpId;
    public float depositAmount;//保证
    public float giftAmount;//赠送
    public String mobile;


    /**
     * Defaults to false; callers set it, and nothing in this class reads it.
     */
    public boolean mIsExchangeCode = false;

    /**
     * 是否为复合订单
     */
    public static boolean isCompoundOrder(OrderBean orderBean) {
        // True only when childs is non-null and non-empty, so an empty list counts as a plain
        // order. A null orderBean throws NullPointerException.
        return orderBean.childs != null && orderBean.childs.size() > 0;
    }

    @Override
    public String toString() {
        // Leaves out childs, payAmount and mIsExchangeCode, so child orders never appear in the
        // output.
        return "OrderBean{" +
                "propUnit='" + propUnit + '\'' +
                ", payTime='" + payTime + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", orderStatus=" + orderStatus +
                ", orderTime='" + orderTime + '\'' +
                ", payType=" + payType +
                ", setMealName='" + setMealName + '\'' +
                ", price=" + price +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", commodityProp='" + commodityProp + '\'' +
                ", synthesisTime='" + synthesisTime + '\'' +
                ", orderName='" + orderName + '\'' +
                ", depositAmount=" + depositAmount +
                ", giftAmount=" + giftAmount +
                ", orderSource='" + orderSource + '\'' +
                ", corpId='" + corpId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", commodityType=" + commodityType +
                ", payTypeName='" + payTypeName + '\'' +
                ", totalAmount=" + totalAmount +
                ", payStatus=" + payStatus +
                ", commodityName='" + commodityName + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
