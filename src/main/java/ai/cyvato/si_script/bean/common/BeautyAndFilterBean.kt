/*
 * Builds the fixed option lists for the beauty and filter pickers, each entry pairing a display
 * name with a drawable resource. Beauty entries are told apart by their sign string, and filter
 * entries by their numeric id. Each companion call builds a new ArrayList, so a caller can change
 * entries or the list without affecting another caller's copy.
 */
package ai.cyvato.si_script.bean.common

import ai.cyvato.si_script.R

/**
 * mIndex equals the entry's position in the list that creates it, starting at 0. The other
 * properties are mutable copies of the constructor arguments.
 */
class BeautyAndFilterBean(
    var mIndex: Int,
    name: String,
    icon: Int,
    sign: String,
    id: Int
) {
    var mName: String = name
    var mIcon: Int = icon
    var mSign: String = sign
    var mId: Int = id

    companion object {
        fun getBeautyList(): ArrayList<BeautyAndFilterBean> {
            return ArrayList<BeautyAndFilterBean>().apply {
                // Every beauty entry has id 0 and a distinct sign.
                add(BeautyAndFilterBean(0, "美白", R.mipmap.iv_beauty_whitening, "Whiten", 0))
                add(BeautyAndFilterBean(1, "磨皮", R.mipmap.iv_beauty_grinding, "Blush", 0))
                add(BeautyAndFilterBean(2, "锐化", R.mipmap.iv_beauty_sharpening, "Sharpen", 0))
            }
        }

        fun getFilterList(): ArrayList<BeautyAndFilterBean> {
            return ArrayList<BeautyAndFilterBean>().apply {
                // The first filter entry has an empty sign and id 0. Later entries carry ids 120
                // to 127 in list order, and their signs are left empty.
                add(BeautyAndFilterBean(0, "正常", R.mipmap.iv_filter_empty, "", 0))
                add(BeautyAndFilterBean(1, "活力", R.mipmap.filter_huoli, "", 120))
                add(BeautyAndFilterBean(2, "清新", R.mipmap.filter_qingxin, "", 121))
                add(BeautyAndFilterBean(3, "美食", R.mipmap.filter_meishi, "", 122))
                add(BeautyAndFilterBean(4, "日系", R.mipmap.filter_rixi, "", 123))
                add(BeautyAndFilterBean(5, "美颜", R.mipmap.filter_meiyan, "", 124))
                add(BeautyAndFilterBean(6, "薄荷", R.mipmap.filter_bohe, "", 125))
                add(BeautyAndFilterBean(7, "黑白", R.mipmap.filter_heibai, "", 126))
                add(BeautyAndFilterBean(8, "增强", R.mipmap.filter_zengqiang, "", 127))
            }
        }
    }
}
