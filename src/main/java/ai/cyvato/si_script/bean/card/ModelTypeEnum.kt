/*
 * Names the video and card model types, each with a text label.
 */
package ai.cyvato.si_script.bean.card

enum class ModelTypeEnum(var mName:String) {
    MODEL_VIDEO("Video"),
    MODEL_CARD("Card");

    companion object{
        /**
         * Compares labels exactly: "Card" gives MODEL_CARD, and any text that matches no label
         * gives MODEL_VIDEO.
         */
        fun getEnumByText(name:String):ModelTypeEnum{
            var mte:ModelTypeEnum = MODEL_VIDEO
            var allModeType = ModelTypeEnum.values()
            for (mt:ModelTypeEnum in allModeType){
                if (mt.mName == name){
                    mte = mt
                    break
                }
            }
            return mte
        }
    }
}
