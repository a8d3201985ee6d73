/*
 * Receives the result of a DouYin share. On the first onResume after onCreate, it creates the
 * DouYin open API and passes the launching intent to handleIntent, with this activity as the
 * callback handler. Whether the SDK then calls onResp or onErrorIntent, the activity closes itself
 * 300 ms later by posting finish to the root view.
 */
package ai.cyvato.guiyuprompter.douyinapi

import ai.cyvato.si_script.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi

/**
 * 抖音分享入口页
 */
class DouYinEntryActivity : Activity(), IApiEventHandler {
    private val logTag = "DouYinEntryActivity"
    var douYinOpenApi: DouYinOpenApi? = null
    /**
     * Set in onCreate and cleared in onResume, so the intent is handled only once per creation and
     * later resumes skip it.
     */
    private  var intentPending = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_dy_result)
        intentPending = true
    }

    override fun onReq(baseReq: BaseReq?) {
    }

    override fun onErrorIntent(intent: Intent?) {
        Log.d(logTag, "onErrorIntent")
        //结果未知，延时关闭页面
        findViewById<LinearLayout>(R.id.root).postDelayed({
            finish()
        }, 300)
    }

    override fun onResp(baseResp: BaseResp?) {
        Log.d(logTag, "onResp")
        when(baseResp?.errorCode){
        }
        // The delayed finish runs on the root LinearLayout, so share_dy_result must contain a view
        // with id root.
        findViewById<LinearLayout>(R.id.root).postDelayed({
            finish()
        }, 300)
    }

    // 记得初始化 douYinOpenApi 成员变量
    override fun onResume() {
        super.onResume()
        if (intentPending) {
            douYinOpenApi = DouYinOpenApiFactory.create(this)
            douYinOpenApi?.handleIntent(intent, this)
            intentPending = false
        }
    }
}
