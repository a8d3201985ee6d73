/*
 * Shows a fragment listing templates filtered by a model type and an orientation, each chosen from
 * its own dropdown panel inside a shared overlay. The two header rows, the four option texts and
 * the focus area all route clicks to one companion onClick. That handler toggles panel visibility,
 * or, for an option, stores the choice in selectedModelType or selectedOrientation and calls
 * loadCategory. loadCategory resets the category strip and pager to index 0, then either posts a
 * JSON request to the theme market endpoint or, for a vertical card, reports no data at once. Each
 * request outcome becomes a true or false flag that postListResult hands to a CategorySetupTask on
 * the UI thread.
 */
package ai.cyvato.si_script.ui.fragment.myproperty

import ai.cyvato.si_script.R
import app.media.MediaUtil
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.ModelOrientationEnum
import ai.cyvato.si_script.bean.card.ModelTypeEnum
import ai.cyvato.si_script.bean.card.store.PriteRixStoreListBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.ui.view.PropertyCategoryView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import app.callback.HttpClient as ApiClient
import app.carousel.BaseFragment
import app.property.category.CardListCallback
import app.property.category.CategorySelectListener
import app.property.category.CategorySetupTask
import app.login.util.TouchUtil

import com.alibaba.fastjson.JSONObject


import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils

/**
 * The selection fields live on the fragment instance rather than the view, so a recreated view is
 * set up again in onResume and reloads with the last chosen type and orientation.
 */
class ModelListCategoryFragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * Set to true by every onCreateView and cleared at the end of the first onResume setup, so
     * listeners and the first load run once per created view rather than on every resume.
     */
    private var needsInit = true
    /**
     * Defaults are video and vertical, so a fresh fragment's first onResume calls loadThemeList
     * with a vertical orientation, which sends proportion "9:16".
     */
    var selectedModelType = ModelTypeEnum.MODEL_VIDEO
    var selectedOrientation = ModelOrientationEnum.ORI_VER

    companion object {
        /**
         * Category strip index that loadCategory selects. With the list built in onResume, index 0
         * is PropertyCategoryEnum.RECENTLY.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Shared click handler taking the fragment explicitly. The header rows toggle the two
         * dropdown panels within ll_all_select, the option texts commit a choice and reload, and
         * tv_focus closes everything.
         */
        private fun onClick(fragment: ModelListCategoryFragment, view: View?) {
            // The click goes on only when TouchUtil.isFastClick() returns true; otherwise it is
            // dropped with no state change.
            if (!TouchUtil.isFastClick()) {
                return
            }
            val id = view!!.id
            // Type header. There are three cases: the overlay is open on the orientation panel, so
            // it switches to the type panel; the overlay is open otherwise, so it closes; or the
            // overlay is hidden, so it opens on the type panel.
            if (id == R.id.ll_select_model) {
                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                if (llAllSelect.visibility == View.VISIBLE) {
                    val llSelectTypeOri = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                    // Switching panels moves the selected state from the orientation header to the
                    // type header, so only one header is highlighted while the overlay stays
                    // visible.
                    if (llSelectTypeOri.visibility == View.VISIBLE) {
                        val tvOrientation = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                        tvOrientation.setSelected(false)
                        llSelectTypeOri.visibility = View.GONE
                        val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                        tvModelType.isSelected = true
                        val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                        llSelectType.visibility = View.VISIBLE

                        // Highlights whichever option matches the stored type, e.g. MODEL_CARD
                        // selects tv_bottom_select and deselects tv_top_select.
                        val topSelect = fragment.requireView().findViewById<TextView>(R.id.tv_top_select)
                        topSelect.isSelected = fragment.selectedModelType == ModelTypeEnum.MODEL_VIDEO
                        val bottomSelect = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select)
                        bottomSelect.isSelected = fragment.selectedModelType == ModelTypeEnum.MODEL_CARD
                    } else {
                        // Overlay is open without the orientation panel, so a second tap on the
                        // type header closes the overlay, hides the type panel and deselects its
                        // header.
                        llAllSelect.visibility = View.GONE
                        val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                        llSelectType.visibility = View.GONE
                        val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                        tvModelType.isSelected = false
                    }
                } else {
                    // Overlay was hidden, so it opens with the type panel and the current type
                    // pre-highlighted, the same way as the switch case above.
                    val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                    tvModelType.isSelected = true
                    llAllSelect.visibility = View.VISIBLE
                    val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                    llSelectType.visibility = View.VISIBLE

                    val topSelect = fragment.requireView().findViewById<TextView>(R.id.tv_top_select)
                    topSelect.isSelected = fragment.selectedModelType == ModelTypeEnum.MODEL_VIDEO
                    val bottomSelect = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select)
                    bottomSelect.isSelected = fragment.selectedModelType == ModelTypeEnum.MODEL_CARD
                }
            } else if (id == R.id.ll_select_orientation) {
                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                if (llAllSelect.visibility == View.VISIBLE) {
                    val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                    if (llSelectType.visibility == View.VISIBLE) {
                        // Here tvOrientation holds the type header tv_model_type and tvModelType
                        // holds the orientation header; the effect is to deselect the type header
                        // and select the orientation one.
                        val tvOrientation = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                        tvOrientation.setSelected(false)
                        llSelectType.visibility = View.GONE
                        val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                        tvModelType.isSelected = true
                        val llSelectTypeOri = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                        llSelectTypeOri.visibility = View.VISIBLE

                        // Highlights the stored orientation: ORI_VER selects tv_top_select_ori,
                        // ORI_HOR selects tv_bottom_select_ori.
                        val topSelectOri = fragment.requireView().findViewById<TextView>(R.id.tv_top_select_ori)
                        topSelectOri.isSelected = fragment.selectedOrientation == ModelOrientationEnum.ORI_VER
                        val bottomSelectOri = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select_ori)
                        bottomSelectOri.isSelected = fragment.selectedOrientation == ModelOrientationEnum.ORI_HOR
                    } else {
                        llAllSelect.visibility = View.GONE
                        val llSelectTypeOri = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                        llSelectTypeOri.visibility = View.GONE
                        val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                        tvModelType.isSelected = false
                    }
                } else {
                    val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                    tvModelType.isSelected = true
                    llAllSelect.visibility = View.VISIBLE
                    // Despite its name, llSelectType here holds the orientation panel
                    // ll_select_type_ori.
                    val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                    llSelectType.visibility = View.VISIBLE

                    val topSelectOri = fragment.requireView().findViewById<TextView>(R.id.tv_top_select_ori)
                    topSelectOri.isSelected = fragment.selectedOrientation == ModelOrientationEnum.ORI_VER
                    val bottomSelectOri = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select_ori)
                    bottomSelectOri.isSelected = fragment.selectedOrientation == ModelOrientationEnum.ORI_HOR
                }
            } else if (id == R.id.tv_top_select) {
                // The new type is read from the option's displayed text through
                // ModelTypeEnum.getEnumByText, so the text in the layout must match what that
                // lookup accepts.
                val topSelectType = fragment.requireView().findViewById<TextView>(R.id.tv_top_select)
                fragment.selectedModelType = ModelTypeEnum.getEnumByText(topSelectType.text.toString())
                // The field is assigned before loadCategory so that later reads of
                // selectedModelType, such as the header label below and a later onResume, agree
                // with the request just made.
                fragment.loadCategory(fragment.selectedModelType, fragment.selectedOrientation)
                val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                tvModelType.isSelected = false
                // The header shows the chosen enum's mName, not the option text it was parsed
                // from.
                tvModelType.text = fragment.selectedModelType.mName

                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                llAllSelect.visibility = View.GONE

                val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                llSelectType.visibility = View.GONE
            } else if (id == R.id.tv_bottom_select) {
                val bottomSelectType = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select)
                fragment.selectedModelType = ModelTypeEnum.getEnumByText(bottomSelectType.text.toString())
                // Example: if the bottom text maps to MODEL_CARD while orientation is ORI_VER,
                // loadCategory sends no request and posts false straight away.
                fragment.loadCategory(fragment.selectedModelType, fragment.selectedOrientation)
                val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                tvModelType.isSelected = false
                tvModelType.text = fragment.selectedModelType.mName

                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                llAllSelect.visibility = View.GONE

                val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                llSelectType.visibility = View.GONE
            } else if (id == R.id.tv_top_select_ori) {
                val topSelectType = fragment.requireView().findViewById<TextView>(R.id.tv_top_select_ori)
                // Orientation options work like the type options, but parse with
                // ModelOrientationEnum.getEnumByText and relabel tv_model_orientation.
                fragment.selectedOrientation = ModelOrientationEnum.getEnumByText(topSelectType.text.toString())
                fragment.loadCategory(fragment.selectedModelType, fragment.selectedOrientation)
                val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                tvModelType.isSelected = false
                tvModelType.text = fragment.selectedOrientation.mName

                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                llAllSelect.visibility = View.GONE

                val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                llSelectType.visibility = View.GONE
            } else if (id == R.id.tv_bottom_select_ori) {
                val bottomSelectType = fragment.requireView().findViewById<TextView>(R.id.tv_bottom_select_ori)
                fragment.selectedOrientation = ModelOrientationEnum.getEnumByText(bottomSelectType.text.toString())
                fragment.loadCategory(fragment.selectedModelType, fragment.selectedOrientation)
                val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                tvModelType.isSelected = false
                tvModelType.text = fragment.selectedOrientation.mName

                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                llAllSelect.visibility = View.GONE

                val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                llSelectType.visibility = View.GONE
            } else if (id == R.id.tv_focus) {
                val llAllSelect = fragment.requireView().findViewById<LinearLayout>(R.id.ll_all_select)
                llAllSelect.visibility = View.GONE
                val tvModelType = fragment.requireView().findViewById<TextView>(R.id.tv_model_type)
                tvModelType.isSelected = false
                val tvOrientation = fragment.requireView().findViewById<TextView>(R.id.tv_model_orientation)
                tvOrientation.isSelected = false
                val llSelectType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
                llSelectType.visibility = View.GONE
                val llSelectModelType = fragment.requireView().findViewById<LinearLayout>(R.id.ll_select_type)
                llSelectModelType.visibility = View.GONE
            }
        }

        // Hands the list result to the UI thread while the fragment is attached.
        fun postListResult(fragment: ModelListCategoryFragment, hasData: Boolean) {
            // The task is built first but runs only while the fragment is added. A result that
            // arrives after the fragment is detached is dropped, which also keeps requireActivity
            // from throwing.
            val task = CategorySetupTask(fragment, hasData)
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread(task)
            }
        }
    }

    /**
     * Turns the video theme list response into a has-data flag. Every path, including failure and
     * exceptions, ends in exactly one postListResult call.
     */
    inner class ThemeListResponseCallback : ResponseHandler() {
        override fun onFailure(errorMsg: String) {
            postListResult(this@ModelListCategoryFragment, false)
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                // castToInt can yield null, and a null code is treated as failure. Only 0 or 200
                // counts as success.
                val code = TypeUtils.castToInt(rst["code"])
                rst.getString("message")
                if (code != null && 0 == code ||
                    code != null && 200 == code) {
                    // A success code with no data field still reports no data.
                    if (rst.getString("data") != null) {
                        val result = JSON.parseObject(
                            rst.getString("data"),
                            PriteRixStoreListBean::class.java
                        )
                        // Null records are reported as no data, like an empty list.
                        val records = result.records
                        // Example: code 200 with data whose records is an empty list posts false;
                        // one or more records posts true.
                        if (records != null && records.isNotEmpty()) {
                            postListResult(this@ModelListCategoryFragment, true)
                        } else {
                            postListResult(this@ModelListCategoryFragment, false)
                        }
                    } else {
                        postListResult(this@ModelListCategoryFragment, false)
                    }
                } else {
                    postListResult(this@ModelListCategoryFragment, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postListResult(this@ModelListCategoryFragment, false)
            }
        }
    }

    /**
     * Closes any open dropdown, deselects both headers and moves the ViewPager2 to position.
     * loadCategory always passes 0.
     */
    fun resetFilterAndShowPage(position: Int) {
        val llAllSelect = requireView().findViewById<LinearLayout>(R.id.ll_all_select)
        llAllSelect.visibility = View.GONE
        val tvModelType = requireView().findViewById<TextView>(R.id.tv_model_type)
        tvModelType.isSelected = false
        val tvOrientation = requireView().findViewById<TextView>(R.id.tv_model_orientation)
        tvOrientation.isSelected = false
        val llSelectType = requireView().findViewById<LinearLayout>(R.id.ll_select_type_ori)
        llSelectType.visibility = View.GONE
        val llSelectModelType = requireView().findViewById<LinearLayout>(R.id.ll_select_type)
        llSelectModelType.visibility = View.GONE
        val vpDigital = requireView().findViewById<ViewPager2>(R.id.vp_digital)
        vpDigital.currentItem = position
    }

    /**
     * Resets the UI before the null check, so null arguments still clear the filter and return to
     * page 0 without loading. Video goes to loadThemeList, and horizontal cards request the card
     * market list.
     */
    fun loadCategory(modelTypeEnum: ModelTypeEnum?, modelOrientationEnum: ModelOrientationEnum?) {
        // Selects the first category, RECENTLY, so the strip and pager start together at index 0.
        requireView().findViewById<PropertyCategoryView>(R.id.property_category).setSelect(DEFAULT_INDEX)
        // 重设模板分类和预览页
        resetFilterAndShowPage(0)
        if (modelTypeEnum == null || modelOrientationEnum == null) {
            return
        }
        when (modelTypeEnum) {
            ModelTypeEnum.MODEL_VIDEO -> {
                loadThemeList(modelOrientationEnum)
            }
            ModelTypeEnum.MODEL_CARD -> {
                // Vertical cards make no network request; the result is posted as no data right
                // away.
                if (ModelOrientationEnum.ORI_VER == modelOrientationEnum) {
                    postListResult(this, false)
                } else {
                    // Fixed request body: the first page of 10 items with constant themeType,
                    // functionType, platform and payFlag, scoped to the current user's corpId.
                    val param = JSONObject()
                    param["page"] = 1
                    param["size"] = 10
                    param["themeType"] = 3
                    param["functionType"] = 2
                    param["corpId"] = MediaUtil.getUserInfo().corpId
                    param["platform"] = 2
                    param["payFlag"] = false
                    // The response goes to CardListCallback instead of ThemeListResponseCallback,
                    // so card results follow that class's handling.
                    ApiClient.getInstance().postJson(
                        "https://vshow.example/prompter-manager/card/themeMarketList",
                        param.toJSONString(),
                        CardListCallback(this), -1
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned onto the context returned by SiScript.applyMainTheme(mContext),
        // so the layout inflates with that theme.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.fragment_model_list_category, container, false)
        // A new view needs its listeners and first load again, so onResume is re-armed here.
        needsInit = true
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // requireView is safe here because onResume runs after onCreateView has returned a view.
        if (needsInit) {
            val llSelectModel = requireView().findViewById<LinearLayout>(R.id.ll_select_model)
            // Every listener passes the fragment and the clicked view to the shared companion
            // onClick.
            llSelectModel.setOnClickListener { onClick(this, it) }

            val llSelectOrientation = requireView().findViewById<LinearLayout>(R.id.ll_select_orientation)
            llSelectOrientation.setOnClickListener { onClick(this, it) }

            val tvTopSelect = requireView().findViewById<TextView>(R.id.tv_top_select)
            tvTopSelect.setOnClickListener { onClick(this, it) }

            val tvBottomSelect = requireView().findViewById<TextView>(R.id.tv_bottom_select)
            tvBottomSelect.setOnClickListener { onClick(this, it) }

            val tvTopSelectOri = requireView().findViewById<TextView>(R.id.tv_top_select_ori)
            tvTopSelectOri.setOnClickListener { onClick(this, it) }

            val tvBottomSelectOri = requireView().findViewById<TextView>(R.id.tv_bottom_select_ori)
            tvBottomSelectOri.setOnClickListener { onClick(this, it) }

            val tvFocus = requireView().findViewById<TextView>(R.id.tv_focus)
            tvFocus.setOnClickListener { onClick(this, it) }

            val srlLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
            // Pull to refresh is turned off; this code starts no refresh from a swipe.
            srlLayout.isEnabled = false

            // Order matters: DEFAULT_INDEX 0 in loadCategory refers to the first entry, RECENTLY,
            // then CUSTOM, then BUY.
            val list = ArrayList<PropertyCategoryEnum>()
            list.add(PropertyCategoryEnum.RECENTLY)
            list.add(PropertyCategoryEnum.CUSTOM)
            list.add(PropertyCategoryEnum.BUY)
            requireView().findViewById<PropertyCategoryView>(R.id.property_category)
                .setData(list, CategorySelectListener(this))
            // The first load calls loadThemeList directly for MODEL_VIDEO, and goes through
            // loadCategory for any other stored type.
            if (selectedModelType == ModelTypeEnum.MODEL_VIDEO) {
                // This call skips loadCategory's reset of the strip and pager. A fresh view
                // already starts in that state.
                loadThemeList(selectedOrientation)
            } else {
                loadCategory(selectedModelType, selectedOrientation)
            }
            // Cleared only after the load is started, so later resumes on the same view do nothing
            // here.
            needsInit = false
        }
    }

    /**
     * Requests the first 10 video themes for the given orientation and hands the reply to
     * ThemeListResponseCallback.
     */
    private fun loadThemeList(modelOrientationEnum: ModelOrientationEnum) {
        val param = JSONObject()
        param["themeType"] = 5
        // proportion 竖屏 9:16 横屏 16:9
        val proportion: String = if (ModelOrientationEnum.ORI_HOR == modelOrientationEnum) "16:9" else "9:16"
        param["proportion"] = proportion
        param["page"] = 1
        param["size"] = 10
        param["platform"] = 2
        param["payFlag"] = false
        param["corpId"] = MediaUtil.getUserInfo().corpId
        // The JSON body is serialized with toJSONString and posted with a trailing -1 argument
        // passed through unchanged.
        ApiClient.getInstance().postJson(
            "https://vshow.example/prompter-manager/card/themeMarketList",
            param.toJSONString(),
            ThemeListResponseCallback(),
            -1
        )
    }
}
