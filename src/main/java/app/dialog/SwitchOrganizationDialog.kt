/*
 * A bottom-anchored dialog that lists the user's organizations and switches to the one tapped.
 * Each show requests the user types, and the reply goes to OrganizationQueryCallback. A tap shows
 * a lazily created loading dialog and requests a role switch, and SwitchRoleCallback handles that
 * reply and calls dismissLoading. The adapter's onSwitchConfirmed path closes the host's
 * switch-account dialog and fetches the updateCorp config. successCallback must be the
 * SwitchAccountListener type, imported here as SwitchSuccessHandler, because this class and
 * SwitchRoleCallback both cast it.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.login.UserTypeBean
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback.CommonConfigManager
import app.callback.HttpClient as ApiClient
import app.home.ui.SwitchAccountListener as SwitchSuccessHandler
import app.home.ui.UpdateCorpListener
import app.main.ui.UserTypeAdapter

class SwitchOrganizationDialog(
    val mContext: Context,
    val successCallback: SwitchSuccessCallback
) : Dialog(mContext) {
    val tag: String = "SwitchOrganization"
    var loadingDialog: LoadingDialog? = null
    var adapter: UserTypeAdapter? = null

    init {
        setContentView(R.layout.dialog_switch_organization)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cancel settings sit inside let, so they are skipped when the dialog has no window.
        window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        adapter = UserTypeAdapter(mContext, object : OrganizationActionListener {
            override fun onUserTypeSelected(userTypeBean: UserTypeBean, position: Int) {

                // The loading dialog is created once and reused, so its message is set only the
                // first time.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(mContext)
                    loadingDialog!!.message =
                        mContext.getString(R.string.tv_switch_organization_ing)
                }
                loadingDialog?.show()
                // The chosen user type fills the %s at the end of the path. String.format uses the
                // default locale.
                ApiClient.getInstance().get(
                    String.format(
                        "https://service.example/kb-sys-api/digitalUser/switchRole/%s",
                        userTypeBean.type
                    ), SwitchRoleCallback(this@SwitchOrganizationDialog)
                )
            }

            override fun onSwitchConfirmed() {
                val handler = successCallback as SwitchSuccessHandler
                // Dismisses only while it is showing, so a dialog that is already closed is left
                // alone.
                handler.host.switchAccountDialog?.let { d ->
                    if (d.isShowing) {
                        d.dismiss()
                    }
                }
                CommonConfigManager.getInstance()
                    .fetchConfigByNamespace(
                        UpdateCorpListener(handler.host),
                        "updateCorp"
                    )

            }
        })
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter

    }

    override fun show() {
        super.show()
        ApiClient.getInstance()
            .get(
                "https://service.example/kb-sys-api/user/getUserTypes",
                OrganizationQueryCallback(this)
            )
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * An empty marker type; the code only ever casts it to the concrete listener.
     */
    interface SwitchSuccessCallback {

    }

    interface OrganizationActionListener {
        fun onUserTypeSelected(userTypeBean: UserTypeBean, position: Int)
        fun onSwitchConfirmed()
    }
}
