/*
 * Holds camera and beauty-effect settings for a recording screen and stores them in
 * SharedPreferences as one JSON string under the key "info". A caller builds it with a context and
 * a record scene, calls readLast to load values, then changes them through the setters. Each
 * setter calls saveInfo, so the whole JSON is rewritten on every change. Only the NORMAL scene
 * reads and writes storage. MAKE_DIGITAL_CHECK_VIDEO gets fixed camera values with effects off and
 * never persists, and any other scene keeps the fields' initial values. getFilterValue returns the
 * intensity of whichever filter filterSource names.
 */
package ai.cyvato.si_script.bean.common;

import ai.cyvato.si_script.bean.video.RecordSceneEnum;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美颜相关参数
 */

public class EffectInfo {

    /**
     * These values are stored in cameraRatio and in the saved JSON, so renumbering them changes
     * how already saved settings are read back.
     */
    public static final int PREVIEW_RATIO_16_9 = 0;
    public static final int PREVIEW_RATIO_4_3 = 1;
    public static final int PREVIEW_RATIO_1_1 = 2;

    //默认值
    private static final boolean DEFAULT_IS_EFFECT = true;
    /**
     * Defaults used by readLast when a key is missing and by setDefault on reset; each one feeds
     * the beauty field of the same meaning.
     */
    private static final int DEFAULT_BEAUTY_SHARPENING = 0;//锐化
    private static final int DEFAULT_BEAUTY_WHITENING = 30;//美白
    private static final int DEFAULT_BEAUTY_GRINDING = 60;//磨皮
    private static final int DEFAULT_BEAUTY_EYE_LIGHT = 0;//亮眼
    private static final int DEFAULT_BEAUTY_LIPS = 0;//唇红
    private static final int DEFAULT_BEAUTY_CHIN = 0;//下巴
    private static final int DEFAULT_BEAUTY_TOOTH = 20;//白牙
    private static final int DEFAULT_BEAUTY_EYE_BIG = 30;//大眼
    private static final int DEFAULT_BEAUTY_FACE_SMALL = 40;//瘦脸
    private static final int DEFAULT_BEAUTY_FACE_LENGTH = 0;//长脸
    private static final int DEFAULT_BEAUTY_FOREHEAD = 0;//额头
    private static final int DEFAULT_BEAUTY_NOSE = 30;//瘦鼻
    private static final int DEFAULT_BEAUTY_CHEEKBONE = 20;//小颧骨
    /**
     * An empty string means no filter is selected, which makes getFilterValue return 0.
     */
    private static final String DEFAULT_FILTER_SELECT = "";//滤镜配置默认无滤镜
    /**
     * Every filter starts at the same intensity of 80, so a newly chosen filter reports 80 until
     * it is adjusted.
     */
    private static final int DEFAULT_FILTER_ZIRAN = 80;//自然-- Filter_38_F1
    private static final int DEFAULT_FILTER_WENROU = 80;//温柔-- Filter_23_Po1
    private static final int DEFAULT_FILTER_OXGEN = 80;//氧气-- Filter_03_20
    private static final int DEFAULT_FILTER_CAMPAN = 80;//餐盘-- Filter_04_12
    private static final int DEFAULT_FILTER_MITAO = 80;//蜜桃-- Filter_06_03
    private static final int DEFAULT_FILTER_NAICHA = 80;//奶茶-- Filter_27_Po5
    private static final int DEFAULT_FILTER_JULANDIAO = 80;//桔兰调-- Filter_20_05
    private static final int DEFAULT_FILTER_WUYU = 80;//舞雨-- Filter_11_09
    private static final int DEFAULT_FILTER_JIAOPIAN = 80;//胶片-- Filter_16_13
    private static final int DEFAULT_FILTER_HEIBAI = 80;//黑白-- Filter_22_16

    //id定义
    public static String NODE_FACE = "beauty_4Items";
    /**
     * setBeautyItemValue matches only the KEY_ constants, so passing one of these NODE_ names
     * there changes no field.
     */
    public static String NODE_BEAUTY_LIVE = "beauty_Android_live";
    public static String NODE_RESHAPE_LIVE = "reshape_live";
    public static String KEY_SHARP = "sharp";
    public static String KEY_WHITEN = "whiten";
    public static String KEY_SMOOTH = "smooth";
    public static String KEY_EYE_LIGHT = "BEF_BEAUTY_BRIGHTEN_EYE";//亮眼
    public static String KEY_TOOTH = "BEF_BEAUTY_WHITEN_TEETH";//白牙
    public static String KEY_LIPS = "Internal_Deform_ZoomMouth";//唇红 -- 嘴型
    public static String KEY_CHIN = "Internal_Deform_Chin";//下巴
    public static String KEY_EYE_BIG = "Internal_Deform_Eye";//大眼
    public static String KEY_FACE_SMALL = "Internal_Deform_Overall";//瘦脸型
    public static String KEY_FACE_LENGTH = "Internal_Deform_CutFace";//长脸型
    public static String KEY_FOREHEAD = "Internal_Deform_Forehead";//额头
    public static String KEY_NOSE = "Internal_Deform_Nose";//瘦鼻
    public static String KEY_CHEEKBONE = "Internal_Deform_Zoom_Cheekbone";//小颧骨

    /**
     * Filter keys have two roles: as filterSource they select which intensity getFilterValue
     * returns, and as the node in setBeautyItemValue they set that filter's intensity.
     */
    public static String KEY_ZIRAN = "Filter_38_F1";//自然
    public static String KEY_WENROU = "Filter_23_Po1";//温柔
    public static String KEY_OXGEN = "Filter_03_20";//氧气
    public static String KEY_CAMPAN = "Filter_04_12";//餐盘
    public static String KEY_MITAO = "Filter_06_03";//蜜桃
    public static String KEY_NAICHA = "Filter_27_Po5";//奶茶
    public static String KEY_JULANDIAO = "Filter_20_05";//桔兰调
    public static String KEY_WUYU = "Filter_11_09";//舞雨
    public static String KEY_JIAOPIAN = "Filter_16_13";//胶片
    public static String KEY_HEIBAI = "Filter_22_16";//黑白

    /**
     * readLast and saveInfo share this file name, so changing it makes readLast start from
     * defaults instead of the settings already saved.
     */
    private static final String SP_NAME = "effect_info_v2";

    /**
     * Opened once in the constructor in private mode and used for every read and write.
     */
    private final SharedPreferences mShare;

    /**
     * Holds a Camera.CameraInfo facing constant; setDefault does not reset it.
     */
    private int cameraFacing;
    /**
     * One of the PREVIEW_RATIO_ values.
     */
    private int cameraRatio;
    /**
     * Starts true, matching DEFAULT_IS_EFFECT, so scenes that readLast does not load still report
     * effects on.
     */
    private boolean isEffect = true;

    /**
     * Beauty intensities stay 0 until readLast or setDefault fills them; the JSON keys in readLast
     * and saveInfo use these same field names.
     */
    private int sharpening;
    private int whitening;
    private int grinding;
    private int eye_light;
    private int lips;
    private int chin;
    private int tooth;
    private int eye_big;
    private int face_small;
    private int face_length;
    private int forehead;
    private int nose;
    private int cheekbone;
    /**
     * Key of the selected filter: one of the KEY_ filter constants, or empty for none.
     */
    private String filterSource = DEFAULT_FILTER_SELECT;//滤镜配置默认无滤镜
    private int filter_ziran;//自然-- Filter_38_F1
    private int filter_wenrou;//温柔-- Filter_23_Po1
    private int filter_oxgen;//氧气-- Filter_03_20
    private int filter_campan;//餐盘-- Filter_04_12
    private int filter_mitao;//蜜桃-- Filter_06_03
    private int filter_naicha;//奶茶-- Filter_27_Po5
    private int filter_julandiao;//桔兰调-- Filter_20_05
    private int filter_wuyu;//舞雨-- Filter_11_09
    private int filter_jiaopian;//胶片-- Filter_16_13
    private int filter_heibai;//黑白-- Filter_22_16

    /**
     * Fixed at construction; decides whether readLast loads storage and whether saveInfo writes
     * it.
     */
    private RecordSceneEnum mRecordSceneEnum;

    /**
     * Loads nothing; readLast must be called before the getters return stored values.
     */
    public EffectInfo(Context context, RecordSceneEnum recordSceneEnum) {
        mShare = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mRecordSceneEnum = recordSceneEnum;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getCameraRatio() {
        return cameraRatio;
    }

    public int getCheekbone() {
        return cheekbone;
    }

    public int getChin() {
        return chin;
    }

    public int getEye_big() {
        return eye_big;
    }

    public int getEye_light() {
        return eye_light;
    }

    public int getFace_length() {
        return face_length;
    }

    public int getFace_small() {
        return face_small;
    }

    public String getFilterSource() {
        return filterSource;
    }

    /**
     * Compares filterSource with each filter key in turn and returns that filter's intensity. For
     * example, with filterSource "Filter_23_Po1" and nothing stored, it returns filter_wenrou,
     * which readLast set to 80.
     */
    public int getFilterValue() {
        if (KEY_ZIRAN.equals(filterSource)) {
            return filter_ziran;
        } else if (KEY_WENROU.equals(filterSource)) {
            return filter_wenrou;
        } else if (KEY_OXGEN.equals(filterSource)) {
            return filter_oxgen;
        } else if (KEY_CAMPAN.equals(filterSource)) {
            return filter_campan;
        } else if (KEY_MITAO.equals(filterSource)) {
            return filter_mitao;
        } else if (KEY_NAICHA.equals(filterSource)) {
            return filter_naicha;
        } else if (KEY_JULANDIAO.equals(filterSource)) {
            return filter_julandiao;
        } else if (KEY_WUYU.equals(filterSource)) {
            return filter_wuyu;
        } else if (KEY_JIAOPIAN.equals(filterSource)) {
            return filter_jiaopian;
        } else if (KEY_HEIBAI.equals(filterSource)) {
            return filter_heibai;
        }
        // Reached for an empty, null or unknown filterSource, because equals on a constant key is
        // false for all of them.
        return 0;
    }

    public int getFilter_campan() {
        return filter_campan;
    }

    public int getFilter_heibai() {
        return filter_heibai;
    }

    public int getFilter_jiaopian() {
        return filter_jiaopian;
    }

    public int getFilter_julandiao() {
        return filter_julandiao;
    }

    public int getFilter_mitao() {
        return filter_mitao;
    }

    public int getFilter_naicha() {
        return filter_naicha;
    }

    public int getFilter_oxgen() {
        return filter_oxgen;
    }

    public int getFilter_wenrou() {
        return filter_wenrou;
    }

    public int getFilter_wuyu() {
        return filter_wuyu;
    }

    public int getFilter_ziran() {
        return filter_ziran;
    }

    public int getForehead() {
        return forehead;
    }

    public int getGrinding() {
        return grinding;
    }

    public int getLips() {
        return lips;
    }

    public int getNose() {
        return nose;
    }

    public int getSharpening() {
        return sharpening;
    }

    public int getTooth() {
        return tooth;
    }

    public int getWhitening() {
        return whitening;
    }

    public boolean isEffect() {
        return isEffect;
    }

    /**
     * For the NORMAL scene, loads the stored settings and falls back to each default for a missing
     * key. For MAKE_DIGITAL_CHECK_VIDEO it sets fixed values instead, and for any other scene it
     * changes nothing.
     */
    public void readLast() {
        // With nothing stored yet, the "{}" fallback parses to an empty object, so every optInt
        // and optBoolean below returns its default.
        String json = mShare.getString("info", "{}");
        Log.e("123", "read Effect data: " + json);

        if (RecordSceneEnum.NORMAL == mRecordSceneEnum) {
            try {
                // Only this constructor can throw. If the stored text is not valid JSON, the catch
                // runs before any field is assigned, so all fields keep their previous values.
                JSONObject infoObjt = new JSONObject(json);
                // Defaults to the front camera and a 16:9 preview when these keys are absent.
                cameraFacing = infoObjt.optInt("cameraFacing", Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraRatio = infoObjt.optInt("cameraRatio", PREVIEW_RATIO_16_9);
                isEffect = infoObjt.optBoolean("isEffect", DEFAULT_IS_EFFECT);
                sharpening = infoObjt.optInt("sharpening", DEFAULT_BEAUTY_SHARPENING);
                whitening = infoObjt.optInt("whitening", DEFAULT_BEAUTY_WHITENING);
                grinding = infoObjt.optInt("grinding", DEFAULT_BEAUTY_GRINDING);
                eye_light = infoObjt.optInt("eye_light", DEFAULT_BEAUTY_EYE_LIGHT);
                lips = infoObjt.optInt("lips", DEFAULT_BEAUTY_LIPS);
                chin = infoObjt.optInt("chin", DEFAULT_BEAUTY_CHIN);
                tooth = infoObjt.optInt("tooth", DEFAULT_BEAUTY_TOOTH);
                eye_big = infoObjt.optInt("eye_big", DEFAULT_BEAUTY_EYE_BIG);
                face_small = infoObjt.optInt("face_small", DEFAULT_BEAUTY_FACE_SMALL);
                face_length = infoObjt.optInt("face_length", DEFAULT_BEAUTY_FACE_LENGTH);
                forehead = infoObjt.optInt("forehead", DEFAULT_BEAUTY_FOREHEAD);
                nose = infoObjt.optInt("nose", DEFAULT_BEAUTY_NOSE);
                cheekbone = infoObjt.optInt("cheekbone", DEFAULT_BEAUTY_CHEEKBONE);

                // The filter selection defaults to none, so a first run shows no filter even
                // though each filter intensity defaults to 80.
                filterSource = infoObjt.optString("filterSource", DEFAULT_FILTER_SELECT);
                filter_ziran = infoObjt.optInt("filter_ziran", DEFAULT_FILTER_ZIRAN);
                filter_wenrou = infoObjt.optInt("filter_wenrou", DEFAULT_FILTER_WENROU);
                filter_oxgen = infoObjt.optInt("filter_oxgen", DEFAULT_FILTER_OXGEN);
                filter_campan = infoObjt.optInt("filter_campan", DEFAULT_FILTER_CAMPAN);
                filter_mitao = infoObjt.optInt("filter_mitao", DEFAULT_FILTER_MITAO);
                filter_naicha = infoObjt.optInt("filter_naicha", DEFAULT_FILTER_NAICHA);
                filter_julandiao = infoObjt.optInt("filter_julandiao", DEFAULT_FILTER_JULANDIAO);
                filter_wuyu = infoObjt.optInt("filter_wuyu", DEFAULT_FILTER_WUYU);
                filter_jiaopian = infoObjt.optInt("filter_jiaopian", DEFAULT_FILTER_JIAOPIAN);
                filter_heibai = infoObjt.optInt("filter_heibai", DEFAULT_FILTER_HEIBAI);

            } catch (JSONException e) {
                // The failure is only logged; the object stays usable with its earlier values.
                e.printStackTrace();
            }
        } else if (RecordSceneEnum.MAKE_DIGITAL_CHECK_VIDEO == mRecordSceneEnum) {
            // Check-video recording forces effects off and a 16:9 front camera without reading
            // storage; beauty and filter fields keep whatever they held before.
            isEffect = false;
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraRatio = PREVIEW_RATIO_16_9;
        }
    }

    /**
     * Writes every field as one JSON object under "info", replacing the previous value. Outside
     * the NORMAL scene it does nothing, so changes made there live only in memory.
     */
    public void saveInfo() {

        if (RecordSceneEnum.NORMAL == mRecordSceneEnum) {
            JSONObject infoObjt = new JSONObject();
            try {
                infoObjt.put("cameraFacing", cameraFacing);
                infoObjt.put("cameraRatio", cameraRatio);
                infoObjt.put("isEffect", isEffect);
                infoObjt.put("sharpening", sharpening);
                infoObjt.put("whitening", whitening);
                infoObjt.put("grinding", grinding);
                infoObjt.put("eye_light", eye_light);
                infoObjt.put("lips", lips);
                infoObjt.put("chin", chin);
                infoObjt.put("tooth", tooth);
                infoObjt.put("eye_big", eye_big);
                infoObjt.put("face_small", face_small);
                infoObjt.put("face_length", face_length);
                infoObjt.put("forehead", forehead);
                infoObjt.put("nose", nose);
                infoObjt.put("cheekbone", cheekbone);

                // A null filterSource leaves no "filterSource" key, because Android's
                // JSONObject.put drops the mapping for a null value; readLast later restores the
                // empty default.
                infoObjt.put("filterSource", filterSource);
                infoObjt.put("filter_ziran", filter_ziran);
                infoObjt.put("filter_wenrou", filter_wenrou);
                infoObjt.put("filter_oxgen", filter_oxgen);
                infoObjt.put("filter_campan", filter_campan);
                infoObjt.put("filter_mitao", filter_mitao);
                infoObjt.put("filter_naicha", filter_naicha);
                infoObjt.put("filter_julandiao", filter_julandiao);
                infoObjt.put("filter_wuyu", filter_wuyu);
                infoObjt.put("filter_jiaopian", filter_jiaopian);
                infoObjt.put("filter_heibai", filter_heibai);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("123", "save Effect info: " + infoObjt.toString());


            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a readLast right after this sees the new JSON.
            SharedPreferences.Editor editor = mShare.edit();
            editor.putString("info", infoObjt.toString());
            editor.apply();
        } else if (RecordSceneEnum.MAKE_DIGITAL_CHECK_VIDEO == mRecordSceneEnum) {
        }
    }

    /**
     * Sets the beauty or filter intensity named by node, then saves. For example, node
     * "Internal_Deform_Eye" with value 50 sets eye_big to 50. An unmatched node changes no field
     * but still triggers a full save.
     */
    public void setBeautyItemValue(String node, int value) {
        if (KEY_SHARP.equals(node)) {
            sharpening = value;
        } else if (KEY_WHITEN.equals(node)) {
            whitening = value;
        } else if (KEY_SMOOTH.equals(node)) {
            grinding = value;
        } else if (KEY_EYE_LIGHT.equals(node)) {
            eye_light = value;
        } else if (KEY_TOOTH.equals(node)) {
            tooth = value;
        } else if (KEY_LIPS.equals(node)) {
            lips = value;
        } else if (KEY_CHIN.equals(node)) {
            chin = value;
        } else if (KEY_EYE_BIG.equals(node)) {
            eye_big = value;
        } else if (KEY_FACE_SMALL.equals(node)) {
            face_small = value;
        } else if (KEY_FACE_LENGTH.equals(node)) {
            face_length = value;
        } else if (KEY_FOREHEAD.equals(node)) {
            forehead = value;
        } else if (KEY_NOSE.equals(node)) {
            nose = value;
        } else if (KEY_CHEEKBONE.equals(node)) {
            cheekbone = value;
        } else if (KEY_ZIRAN.equals(node)) {
            filter_ziran = value;
        } else if (KEY_WENROU.equals(node)) {
            filter_wenrou = value;
        } else if (KEY_OXGEN.equals(node)) {
            filter_oxgen = value;
        } else if (KEY_CAMPAN.equals(node)) {
            filter_campan = value;
        } else if (KEY_MITAO.equals(node)) {
            filter_mitao = value;
        } else if (KEY_NAICHA.equals(node)) {
            filter_naicha = value;
        } else if (KEY_JULANDIAO.equals(node)) {
            filter_julandiao = value;
        } else if (KEY_WUYU.equals(node)) {
            filter_wuyu = value;
        } else if (KEY_JIAOPIAN.equals(node)) {
            filter_jiaopian = value;
        } else if (KEY_HEIBAI.equals(node)) {
            filter_heibai = value;
        }
        saveInfo();
    }

    /**
     * Stores the facing and saves at once; because setDefault skips this field, the chosen camera
     * survives a reset.
     */
    public void setCameraFacing(int facing) {
        this.cameraFacing = facing;
        saveInfo();
    }

    /**
     * Expects one of the PREVIEW_RATIO_ values; any int is stored and saved as given.
     */
    public void setCameraRatio(int ratio) {
        this.cameraRatio = ratio;
        saveInfo();
    }

    /**
     * Resets the ratio, the effect switch, every beauty and filter intensity and the filter
     * selection, then saves once at the end; cameraFacing is left as it is.
     */
    public void setDefault() {
        cameraRatio = PREVIEW_RATIO_16_9;
        isEffect = DEFAULT_IS_EFFECT;
        sharpening = DEFAULT_BEAUTY_SHARPENING;
        whitening = DEFAULT_BEAUTY_WHITENING;
        grinding = DEFAULT_BEAUTY_GRINDING;
        eye_light = DEFAULT_BEAUTY_EYE_LIGHT;
        lips = DEFAULT_BEAUTY_LIPS;
        chin = DEFAULT_BEAUTY_CHIN;
        tooth = DEFAULT_BEAUTY_TOOTH;
        eye_big = DEFAULT_BEAUTY_EYE_BIG;
        face_small = DEFAULT_BEAUTY_FACE_SMALL;
        face_length = DEFAULT_BEAUTY_FACE_LENGTH;
        forehead = DEFAULT_BEAUTY_FOREHEAD;
        nose = DEFAULT_BEAUTY_NOSE;
        cheekbone = DEFAULT_BEAUTY_CHEEKBONE;

        filterSource = DEFAULT_FILTER_SELECT;
        filter_ziran = DEFAULT_FILTER_ZIRAN;
        filter_wenrou = DEFAULT_FILTER_WENROU;
        filter_oxgen = DEFAULT_FILTER_OXGEN;
        filter_campan = DEFAULT_FILTER_CAMPAN;
        filter_mitao = DEFAULT_FILTER_MITAO;
        filter_naicha = DEFAULT_FILTER_NAICHA;
        filter_julandiao = DEFAULT_FILTER_JULANDIAO;
        filter_wuyu = DEFAULT_FILTER_WUYU;
        filter_jiaopian = DEFAULT_FILTER_JIAOPIAN;
        filter_heibai = DEFAULT_FILTER_HEIBAI;
        saveInfo();
    }

    /**
     * Turns effects on or off and saves. Intensities are untouched, so switching effects back on
     * restores the earlier values.
     */
    public void setEffect(boolean effect) {
        this.isEffect = effect;
        saveInfo();
    }

    /**
     * Selects the filter by key and saves. Pass a KEY_ filter constant, or empty for none; any
     * other value makes getFilterValue return 0.
     */
    public void setFilterSource(String filterSource) {
        this.filterSource = filterSource;
        saveInfo();
    }

}
