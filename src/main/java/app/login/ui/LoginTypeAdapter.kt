/*
 * Shows the available login types as rows and marks the one whose mId equals selectedId with white
 * 18dp text and a visible underline, while other rows get 16dp text in color_99ffffff. A click
 * goes through LoginTypeClickListener, which changes selectedId and then informs the listener.
 */
package app.login.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.LoginTypeEnum

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class LoginTypeAdapter(val context: Context, val listener: OnLoginTypeSelectedListener?) : RecyclerView.Adapter<LoginTypeAdapter.LoginTypeViewHolder>() {

    var loginTypes = arrayListOf<LoginTypeEnum>()
    /**
     * Matched against each LoginTypeEnum.mId, not against list positions; if no type has this id,
     * no row is styled as selected.
     */
    var selectedId: Int = 0

    class LoginTypeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return loginTypes.size
    }

    override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) {
        val lte = loginTypes[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).apply {
            setTextColor(if (selectedId == lte.mId) this@LoginTypeAdapter.context.resources.getColor(R.color.white) else this@LoginTypeAdapter.context.resources.getColor(R.color.color_99ffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (selectedId == lte.mId) 18f else 16f)
            // mContent is a string resource id, resolved through the adapter's context.
            text = this@LoginTypeAdapter.context.getString(lte.mContent)
        }

        holder.itemView.findViewById<View>(R.id.view_line).apply {
            // The underline stays hidden when only one login type is listed, even if that type is
            // the selected one.
            visibility = if (selectedId == lte.mId && loginTypes.size > 1) View.VISIBLE else View.GONE
        }

        holder.itemView.setOnClickListener(LoginTypeClickListener(lte, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginTypeViewHolder {
        val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.item_login_type, parent, false)
        return LoginTypeViewHolder(view)
    }

    interface OnLoginTypeSelectedListener {
        fun onLoginTypeSelected(loginType: LoginTypeEnum)
    }
}
