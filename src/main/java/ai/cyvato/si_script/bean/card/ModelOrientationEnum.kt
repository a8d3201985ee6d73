/*
 * Names the two screen orientations, each with an English label, and turns a label back into its
 * value.
 */
package ai.cyvato.si_script.bean.card

enum class ModelOrientationEnum(var mName:String) {
    ORI_HOR("Landscape"),
    ORI_VER("Portrait");



    companion object{
        /**
         * Compares exactly, including case: "Landscape" gives ORI_HOR, while any other text, even
         * "landscape", falls back to ORI_VER.
         */
        fun getEnumByText(name:String):ModelOrientationEnum{
            var moe:ModelOrientationEnum = ORI_VER
            var allModeType = ModelTypeEnum.values()
            var allModeOrientation = ModelOrientationEnum.values()
            for (mou:ModelOrientationEnum in allModeOrientation){
                if (mou.mName == name){
                    moe = mou
                    break
                }
            }
            return moe
        }
    }
}
