/*
 * Builds the option lists for the beauty and filter panels. Each BeautyInfo pairs a string
 * resource and an image resource with an effect key, a node type and the current strength read
 * from an EffectInfo. Both builders return a new list on each call, so a caller may change it
 * without affecting later calls.
 */
package ai.cyvato.si_script.pojo;

import ai.cyvato.si_script.R;

import java.util.ArrayList;
import java.util.List;

public class BeautyInfo {
    /**
     * title and img hold Android resource ids from R.string and R.mipmap or R.drawable, not text
     * or pixel data.
     */
    public int title;
    public int img;
    public String key;
    /**
     * type names the effect node that the key belongs to. Every filter entry uses the literal
     * "filter".
     */
    public String type;
    public int value;

    public BeautyInfo(int title, int img, String key, String type, int value) {
        this.title = title;
        this.img = img;
        this.key = key;
        this.type = type;
        this.value = value;
    }

    /**
     * Produces twelve entries in a fixed order. Each value is copied from info at call time, so
     * the list does not follow later changes to info. info must be non-null because every entry
     * calls one of its getters.
     */
    public static List<BeautyInfo> getBeautyList(EffectInfo info) {
        List<BeautyInfo> list = new ArrayList<>();
        // Whitening, smoothing and sharpening go to NODE_BEAUTY_LIVE. Eye light and tooth go to
        // NODE_FACE. The other seven reshape keys go to NODE_RESHAPE_LIVE.
        list.add(new BeautyInfo(R.string.tv_whitening, R.mipmap.iv_beauty_whitening, EffectInfo.KEY_WHITEN, EffectInfo.NODE_BEAUTY_LIVE, info.getWhitening()));
        list.add(new BeautyInfo(R.string.tv_grinding, R.mipmap.iv_beauty_grinding, EffectInfo.KEY_SMOOTH, EffectInfo.NODE_BEAUTY_LIVE, info.getGrinding()));
        list.add(new BeautyInfo(R.string.tv_eye_big, R.mipmap.iv_beauty_eye_big, EffectInfo.KEY_EYE_BIG, EffectInfo.NODE_RESHAPE_LIVE, info.getEye_big()));
        list.add(new BeautyInfo(R.string.tv_face_small, R.mipmap.iv_beauty_face_small, EffectInfo.KEY_FACE_SMALL, EffectInfo.NODE_RESHAPE_LIVE, info.getFace_small()));

        list.add(new BeautyInfo(R.string.beauty_reshape_cheek, R.mipmap.iv_cheekbone, EffectInfo.KEY_CHEEKBONE, EffectInfo.NODE_RESHAPE_LIVE, info.getCheekbone()));
        list.add(new BeautyInfo(R.string.tv_forehead, R.mipmap.iv_beauty_forehead, EffectInfo.KEY_FOREHEAD, EffectInfo.NODE_RESHAPE_LIVE, info.getForehead()));
        list.add(new BeautyInfo(R.string.tv_nose, R.mipmap.iv_beauty_nose, EffectInfo.KEY_NOSE, EffectInfo.NODE_RESHAPE_LIVE, info.getNose()));
        list.add(new BeautyInfo(R.string.tv_sharpening, R.mipmap.iv_beauty_sharpening, EffectInfo.KEY_SHARP, EffectInfo.NODE_BEAUTY_LIVE, info.getSharpening()));

        list.add(new BeautyInfo(R.string.tv_eye_light, R.mipmap.iv_beauty_eye_light, EffectInfo.KEY_EYE_LIGHT, EffectInfo.NODE_FACE, info.getEye_light()));
        list.add(new BeautyInfo(R.string.tv_lips, R.mipmap.iv_beauty_lips, EffectInfo.KEY_LIPS, EffectInfo.NODE_RESHAPE_LIVE, info.getLips()));
        list.add(new BeautyInfo(R.string.tv_chin, R.mipmap.iv_beauty_chin, EffectInfo.KEY_CHIN, EffectInfo.NODE_RESHAPE_LIVE, info.getChin()));
        list.add(new BeautyInfo(R.string.tv_tooth, R.mipmap.iv_beauty_tooth, EffectInfo.KEY_TOOTH, EffectInfo.NODE_FACE, info.getTooth()));

        return list;
    }

    /**
     * Produces eleven entries: a leading no-filter option built without reading info, then ten
     * named filters whose strengths come from info.
     */
    public static List<BeautyInfo> getFilterList(EffectInfo info) {
        List<BeautyInfo> list = new ArrayList<>();
        // This entry's value is fixed at 0 and it uses no EffectInfo filter key.
        list.add(new BeautyInfo(R.string.tv_empty, R.mipmap.iv_filter_empty, "", "filter", 0));
        list.add(new BeautyInfo(R.string.filter_ziran, R.drawable.ziran, EffectInfo.KEY_ZIRAN, "filter", info.getFilter_ziran()));
        list.add(new BeautyInfo(R.string.filter_wenrou, R.drawable.wenrou, EffectInfo.KEY_WENROU, "filter", info.getFilter_wenrou()));
        list.add(new BeautyInfo(R.string.filter_oxgen, R.drawable.yangqi, EffectInfo.KEY_OXGEN, "filter", info.getFilter_oxgen()));
        list.add(new BeautyInfo(R.string.filter_campan, R.drawable.jiegeng, EffectInfo.KEY_CAMPAN, "filter", info.getFilter_campan()));
        list.add(new BeautyInfo(R.string.filter_mitao, R.drawable.mitao, EffectInfo.KEY_MITAO, "filter", info.getFilter_mitao()));
        list.add(new BeautyInfo(R.string.filter_naicha, R.drawable.naicha, EffectInfo.KEY_NAICHA, "filter", info.getFilter_naicha()));
        list.add(new BeautyInfo(R.string.filter_julandiao, R.drawable.julandiao, EffectInfo.KEY_JULANDIAO, "filter", info.getFilter_julandiao()));
        list.add(new BeautyInfo(R.string.filter_wuyu, R.drawable.wuyu, EffectInfo.KEY_WUYU, "filter", info.getFilter_wuyu()));
        list.add(new BeautyInfo(R.string.filter_jiaopian, R.drawable.jiaopian, EffectInfo.KEY_JIAOPIAN, "filter", info.getFilter_jiaopian()));
        list.add(new BeautyInfo(R.string.filter_heibai, R.drawable.heibai, EffectInfo.KEY_HEIBAI, "filter", info.getFilter_heibai()));
        return list;
    }
}
