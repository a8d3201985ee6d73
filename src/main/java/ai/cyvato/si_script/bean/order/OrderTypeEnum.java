/*
 * Maps order and commodity type codes 1 to 17 to string resource ids. It offers two lookups by
 * code. getName returns the resource id and falls back to R.string.other. getCommodityName
 * resolves the text through a Context and falls back to an empty string.
 */
package ai.cyvato.si_script.bean.order;

import ai.cyvato.si_script.R;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public enum OrderTypeEnum {

    //1-模板，2-模型，3-背景，4-字幕，5-其他，6-剧本，7-素材包

    TEMPLATE(1, R.string.order_type_template),
    MODEL(2, R.string.order_type_model),
    BACKGROUND(3, R.string.order_type_background),
    SUBTITLE(4, R.string.order_type_subtitle),
    OTHER(5, R.string.order_type_other),
    SCRIPT(6, R.string.order_type_script),
    ALBUM(7, R.string.order_type_album),
    RECHARGE(8,R.string.order_type_recharge),
    SET_MEAL_MODEL(9,R.string.order_type_set_meal_model),
    SET_MEAL_TIME_LENGTH(10,R.string.order_type_set_meal_time_length),
    SET_MEAL_FACE_SWAP(11,R.string.order_type_set_meal_face_swap),
    BASIC_CUSTOMIZATION(12,R.string.order_type_basic_customization),
    ADVANCED_CUSTOMIZATION(13,R.string.order_type_advanced_customization),
    SET_MEAL_VOICE(14,R.string.order_type_set_meal_voice),
    DIGITAL_CARD(15,R.string.tv_digital_card2),
    FAST_MAKE(16,R.string.tv_fast_make),
    MAKE_DIGITAL(17,R.string.tv_make_digital),
    ;


    public int type;
    /**
     * Holds a string resource id, not text; pass it to Context.getString as getCommodityName does.
     */
    public int name;

    OrderTypeEnum(int type, int name){
        this.type = type;
        this.name = name;
    }

    /**
     * Static accessor that reads the code of the given constant; a null argument throws
     * NullPointerException.
     */
    public static int getType(OrderTypeEnum type){
        return type.type;
    }

    /**
     * Scans values() in declaration order and stops at the first match. For example, getName(8)
     * yields order_type_recharge, while getName(0) keeps R.string.other.
     */
    public static int getName(int type){
        int index = R.string.other;
        for (OrderTypeEnum orderType : OrderTypeEnum.values()){
            if (type == getType(orderType)){
                index = orderType.name;
                break;
            }
        }
        return index;
    }

    /**
     * Context is used only when a code matches. An unknown code therefore returns an empty string
     * without touching context, even if context is null.
     */
    public static String getCommodityName(Context context,int commodityType){
        String name = "";
        for (OrderTypeEnum orderType : OrderTypeEnum.values()){
            if (commodityType == getType(orderType)){
                name = context.getString(orderType.name);
                break;
            }
        }
        return name;
    }
}
