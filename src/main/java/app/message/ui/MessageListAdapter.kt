/*
 * Shows messages and reports row taps and reaching the last row to an optional MessageListener.
 * Each bind sets the unread dot, the texts and a type-based Glide icon, then attaches a
 * MessageClickListener for that position.
 */
package app.message.ui

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.message.MessageListItemBean
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.ArrayList

class MessageListAdapter(
	context: Context,
	val listener: MessageListener?
) : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

	interface MessageListener {
		fun onItemClick(position: Int, bean: MessageListItemBean)
		/**
		 * Receives the index of the last row each time that row is bound, so the same index may
		 * arrive more than once.
		 */
		fun onReachedEnd(position: Int)
	}

	/**
	 * The click listener reads this list when tapped, so replacing it without rebinding changes
	 * which bean a tap reports.
	 */
	var messages = ArrayList<MessageListItemBean>()

	override fun getItemCount(): Int {
		return messages.size
	}

	override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
		val bean = messages[position]
		// Only readFlag 0 counts as unread; any other value hides the dot.
		holder.itemView.findViewById<View>(R.id.view_unread).visibility =
			if (bean.readFlag == 0) View.VISIBLE else View.GONE
		holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean.title
		holder.itemView.findViewById<TextView>(R.id.tv_time).text = bean.publishTime
		holder.itemView.findViewById<TextView>(R.id.tv_content).text = bean.content
		val imgIcon = holder.itemView.findViewById<ImageView>(R.id.img_icon)
		val imageLoader = Glide.with(SiScript.instance)
		// Type 0 gets the broadcast icon; every other type gets the normal one.
		val loader = imageLoader.load(
			if (bean.type == 0) R.mipmap.icon_msg_broadcast
			else R.mipmap.icon_msg_normal
		)
		loader.into(imgIcon)
		holder.itemView.setOnClickListener(MessageClickListener(this, position))
		// Binding the last item asks the listener to load more
		if (position == messages.size - 1) {
			listener?.onReachedEnd(position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_message, parent, false)
		return MessageViewHolder(view)
	}

	class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	}
}
