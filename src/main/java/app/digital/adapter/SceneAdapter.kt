/*
 * Lists DigitalSceneBean entries in a RecyclerView and marks as checked any scene whose id or code
 * matches what the SceneSelectListener reports as selected. Each bind sets the check mark, the
 * name and a picture loaded with Glide, then attaches new click listeners that call back into this
 * adapter's listener. The adapter never changes the selection itself, so the host must update its
 * state and rebind rows to move the mark. Callers set selectedBean before items are clicked,
 * because SceneItemClickListener passes it on and compares its id.
 */
package app.digital.adapter

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class SceneAdapter(
    context: Context,
    @JvmField val listener: SceneSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to onSceneSelected on item clicks; its id is compared with getSelectedBeanId to
     * decide whether a click clears the selection.
     */
    @JvmField
    var selectedBean: DigitalBean? = null

    @JvmField
    val mContext = context

    /**
     * Backing list read directly by getItemCount and onBindViewHolder; callers fill it and notify
     * the adapter themselves.
     */
    @JvmField
    val scenes = ArrayList<DigitalSceneBean>()

    /**
     * A scene counts as checked in three cases: its id equals the selected id; a non-null
     * sceneCode equals the listener's selected code; or sceneCode is null or empty and a non-null
     * baseCode equals that code. With no listener every comparison fails and the result is false.
     * Example: id 3, sceneCode null, baseCode "b", selected id 5 and selected code "b" gives true
     * through the base-code branch.
     */
    fun isSceneChecked(id: Int, sceneCode: String?, baseCode: String?): Boolean {
        // getSelectedSceneId returns a non-null Int, so the let always runs and the false fallback
        // applies only when listener is null.
        var isChecked = listener?.getSelectedSceneId()
            ?.let { listener?.getSelectedSceneId() == id } ?: false
        if (sceneCode != null && sceneCode == listener?.getSelectedSceneCode()) {
            isChecked = true
        }
        // without a scene code the base code is compared instead
        if (TextUtils.isEmpty(sceneCode) && baseCode != null && baseCode == listener?.getSelectedSceneCode()) {
            return true
        }
        return isChecked
    }

    override fun getItemCount(): Int {
        return scenes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SceneViewHolder
        val bean = scenes[position]
        // Visibility is set on every bind, not only when checked, because a recycled view keeps
        // the state of the row it showed before.
        holder.itemView.findViewById<View>(R.id.view_checked)
            .setVisibility(
                if (isSceneChecked(bean.id, bean.sceneCode, bean.baseCode)) View.VISIBLE else View.GONE
            )
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = bean.sceneName
        // Prefers the sample picture and falls back to the cover when the sample URL is null or
        // empty.
        val url = if (!TextUtils.isEmpty(bean.samplePictureUrl)) bean.samplePictureUrl else bean.coverUrl
        if (!TextUtils.isEmpty(url)) {
            // Glide is bound to SiScript.getInstance() rather than mContext; the same default
            // image is used as placeholder, on error, and when both URLs are empty.
            Glide.with(SiScript.getInstance())
                .load(url)
                .placeholder(R.mipmap.img_default_digital2)
                .error(R.mipmap.img_default_digital2)
                .into(holder.itemView.findViewById<ImageView>(R.id.img_video))
        } else {
            (holder.itemView.findViewById<ImageView>(R.id.img_video)).setImageResource(R.mipmap.img_default_digital2)
        }
        // New listeners are created on each bind so they capture the bean now at this position.
        holder.itemView.setOnClickListener(SceneItemClickListener(bean, this, holder))
        // The choose button reports a cleared selection (null, -1) rather than choosing this row.
        holder.itemView.findViewById<TextView>(R.id.tv_choose).setOnClickListener(SceneChooseClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated through a clone of the parent's inflater bound to the wrapper from
        // SiScript.applyMainTheme, so theme attributes resolve against that wrapper.
        val contextThemeWrapper = SiScript.applyMainTheme(mContext)
        val view = LayoutInflater.from(parent.context).cloneInContext(contextThemeWrapper).inflate(R.layout.item_change_digital_scene, parent, false)
        return SceneViewHolder(view)
    }

    class SceneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host, which holds the selection state read by isSceneChecked and receives
     * the changes that clicks report; a null bean with id -1 means clearing.
     */
    interface SceneSelectListener{

        fun onSceneSelected(digitalBean: DigitalBean?, sceneId: Int)

        fun getSelectedSceneId(): Int

        fun getSelectedSceneCode(): String?

        fun getSelectedBeanId(): Int

    }

}
