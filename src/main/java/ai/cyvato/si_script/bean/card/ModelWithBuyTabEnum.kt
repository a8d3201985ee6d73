/*
 * Lists the video and card tabs by string resource id; getAllEnum returns both in declaration
 * order, video first.
 */
package ai.cyvato.si_script.bean.card

import ai.cyvato.si_script.R

enum class ModelWithBuyTabEnum(var mName:Int) {
    MODEL_TYPE_VIDEO(R.string.tv_model_with_buy_type_video),
    MODEL_TYPE_CARD(R.string.tv_model_with_buy_type_card);


    companion object{
        fun getAllEnum():List<ModelWithBuyTabEnum>{
            return ModelWithBuyTabEnum.values().toList()
        }
    }
}
