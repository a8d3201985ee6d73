/*
 * Serializable holder for three enum choices (category, model type and orientation), each null
 * until set.
 */
package ai.cyvato.si_script.bean.card

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import java.io.Serializable

class MyModelFragmentBean : Serializable {
    var mCategoryEnum: PropertyCategoryEnum? = null
    var mModelTypeEnum: ModelTypeEnum? = null
    var mModelOrientationEnum: ModelOrientationEnum? = null
}
