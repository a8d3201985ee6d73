/*
 * Provides one shared listener object whose onRespResult ignores every response.
 */
package app.callback

import com.kwai.opensdk.sdk.model.base.BaseResp
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener

/**
 * 空方法处理类
 */
object EmptyKwaiListener: IKwaiAPIEventListener {

    override fun onRespResult(resp: BaseResp) {}

}
