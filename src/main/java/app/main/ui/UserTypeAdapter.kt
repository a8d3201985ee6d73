/*
 * Shows user types as rows and sends taps back through an optional OrganizationActionListener.
 * Each bind takes the UserTypeBean at its position, sets the name, shows cards by corpType and
 * marks row 0 as current. The status label gets a UserTypeClickListener and the upgrade icon an
 * UpgradeClickListener, and both call this adapter's listener.
 */
package app.main.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.UserTypeBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SwitchOrganizationDialog
import java.util.ArrayList

class UserTypeAdapter(
	val context: Context,
	val listener: SwitchOrganizationDialog.OrganizationActionListener?
) : RecyclerView.Adapter<UserTypeAdapter.UserTypeViewHolder>() {
	/**
	 * Callers fill this list; entry 0 is shown and handled as the current type.
	 */
	val userTypes = ArrayList<UserTypeBean>()

	override fun getItemCount(): Int {
		return userTypes.size
	}

	override fun onBindViewHolder(holder: UserTypeViewHolder, position: Int) {
		val userTypeBean = userTypes[position]
		userTypeBean.roleName?.let {
			// The display name is the part after the closing parenthesis
			val types = it.split(")")
			// A role name with no ')' gives one piece and is shown whole; with several, only the
			// text between the first and second ')' is shown.
			holder.itemView.findViewById<TextView>(R.id.tv_name).text = types.getOrNull(1) ?: it
		}
		holder.itemView.findViewById<CardView>(R.id.tv_personal).visibility =
			if (userTypeBean.corpType == 2) View.VISIBLE else View.GONE
		holder.itemView.findViewById<CardView>(R.id.tv_business).visibility =
			if (userTypeBean.corpType == 1) View.VISIBLE else View.GONE
		// The admin card needs a business corpType and admin exactly true, so a null admin hides
		// it.
		holder.itemView.findViewById<CardView>(R.id.tv_admin).visibility =
			if (userTypeBean.corpType == 1 && userTypeBean.admin == true) View.VISIBLE else View.GONE
		holder.itemView.findViewById<ImageView>(R.id.iv_upgrade_business).visibility =
			if (userTypeBean.corpType == 2) View.VISIBLE else View.GONE
		// Row 0 reads as current and is selected; every other row offers a switch.
		holder.itemView.findViewById<TextView>(R.id.tv_status).text =
			context.getString(if (position == 0) R.string.tv_current else R.string.tv_switch)
		holder.itemView.findViewById<TextView>(R.id.tv_status).isSelected =
			position == 0
		holder.itemView.findViewById<TextView>(R.id.tv_status)
			.setOnClickListener(
				UserTypeClickListener(
					userTypeBean,
					this,
					holder,
					position
				)
			)
		holder.itemView.findViewById<ImageView>(R.id.iv_upgrade_business)
			.setOnClickListener(UpgradeClickListener(this, holder, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserTypeViewHolder {
		val view = LayoutInflater.from(parent.context).cloneInContext(SiScript.applyMainTheme(context))
			.inflate(R.layout.item_organization, parent, false)
		return UserTypeViewHolder(view)
	}

	class UserTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	}
}
