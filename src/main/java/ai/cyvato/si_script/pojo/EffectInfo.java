/*
 * Holds the camera and beauty-effect settings and persists them as one JSON string under the key
 * "info" in a private SharedPreferences file. readLast loads that string and fills every field,
 * using the matching DEFAULT_ constant for any missing key. Each setter updates its field and then
 * calls saveInfo, which rewrites the whole object. setBeautyItemValue and getFilterValue select
 * fields by matching the KEY_ strings. Call readLast (or setDefault) before any setter: the int
 * fields start at 0, and a setter saves all of them.
 */
package ai.cyvato.si_script.pojo;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectInfo {
    /**
     * Name of the preferences file; every setting lives in its single "info" entry.
     */
    private static final String SP_NAME = "effect_info_v2";
    /**
     * Default filter selection; it equals none of the filter KEY_ strings, so getFilterValue
     * returns 0 for it.
     */
    private static final String DEFAULT_FILTER_SELECT = "";
    /**
     * Opened in the constructor; read only by readLast and written only by saveInfo.
     */
    private final SharedPreferences mShare;
    /**
     * Allowed values for cameraRatio; readLast and setDefault fall back to PREVIEW_RATIO_16_9.
     */
    public static final int PREVIEW_RATIO_16_9 = 0;
    public static final int PREVIEW_RATIO_4_3 = 1;
    public static final int PREVIEW_RATIO_1_1 = 2;
    public static String NODE_FACE = "beauty_4Items";  //美颜素材
    public static String NODE_BEAUTY_LIVE = "beauty_Android_live";
    public static String NODE_RESHAPE_LIVE = "reshape_live"; //美型素材
    private static final  boolean DEFAULT_IS_EFFECT =true; //是否开启特效

    /**
     * Each KEY_ string below is matched with equals in setBeautyItemValue. Its paired DEFAULT_
     * value is what readLast uses for a missing entry and what setDefault restores.
     */
    public static String KEY_SHARP = "sharp"; //锐化
    private static final int DEFAULT_BEAUTY_SHARPENING = 0; //锐化
    public static String KEY_WHITEN = "whiten"; //美白
    private static final int DEFAULT_BEAUTY_WHITENING = 30; //美白
    public static String KEY_SMOOTH = "smooth"; //磨皮
    private static final int DEFAULT_BEAUTY_GRINDING = 60;//磨皮

    public static String KEY_EYE_LIGHT = "BEF_BEAUTY_BRIGHTEN_EYE"; //亮眼
    private static final int DEFAULT_BEAUTY_EYE_LIGHT = 0;//亮眼
    public static String KEY_TOOTH = "BEF_BEAUTY_WHITEN_TEETH";//美牙
    private static final int DEFAULT_BEAUTY_TOOTH = 20; //美牙

    public static String KEY_EYE_BIG = "Internal_Deform_Eye"; //大眼
    private static final int DEFAULT_BEAUTY_EYE_BIG = 30; //大眼
    public static String KEY_FACE_SMALL = "Internal_Deform_Overall"; //瘦脸
    private static final int DEFAULT_BEAUTY_FACE_SMALL = 40; //瘦脸
    public static String KEY_CHEEKBONE ="Internal_Deform_Zoom_Cheekbone";//瘦脸型1缩小脸型
    private static final int DEFAULT_BEAUTY_CHEEKBONE = 20; //瘦脸型1缩小脸型
   public static String KEY_FACE_LENGTH = "Internal_Deform_CutFace";// 瘦脸型2缩短脸型
    private static final int DEFAULT_BEAUTY_FACE_LENGTH = 0; //瘦脸型2缩短脸型
    public static String KEY_LIPS="Internal_Deform_ZoomMouth"; //小嘴
    private static final int DEFAULT_BEAUTY_LIPS = 0; //小嘴
    public static String KEY_CHIN = "Internal_Deform_Chin";//下巴
    private static final int DEFAULT_BEAUTY_CHIN = 0;//下巴
    public static String KEY_FOREHEAD = "Internal_Deform_Forehead";//额头
    private static final int DEFAULT_BEAUTY_FOREHEAD = 0;//额头
    public static String KEY_NOSE = "Internal_Deform_Nose";//鼻子
    private static final int DEFAULT_BEAUTY_NOSE = 30; //鼻子

    /**
     * Filter keys serve two roles: filterSource holds one of them as the current selection, and
     * setBeautyItemValue takes any of them to set that filter's own strength. Every filter
     * strength defaults to 80.
     */
    public static String KEY_ZIRAN = "Filter_38_F1";//自然
    private static final int DEFAULT_FILTER_ZIRAN = 80;
    public static String KEY_WENROU = "Filter_23_Po1";//温柔
    private static final int DEFAULT_FILTER_WENROU = 80;
    public static String KEY_OXGEN = "Filter_03_20";//氧气
    private static final int DEFAULT_FILTER_OXGEN =80;
    public static String KEY_CAMPAN = "Filter_04_12";
    private static final int DEFAULT_FILTER_CAMPAN = 80;
    public static String KEY_MITAO = "Filter_06_03";//蜜桃
    private static final int DEFAULT_FILTER_MITAO = 80;
    public static String KEY_NAICHA = "Filter_27_Po5";//奶茶
    private static final int DEFAULT_FILTER_NAICHA =80;
    public static String KEY_JULANDIAO ="Filter_20_05";//橘蓝调
    private static final int DEFAULT_FILTER_JULANDIAO = 80;

    public static String KEY_WUYU ="Filter_11_09";//雾雨
    private static final int DEFAULT_FILTER_WUYU = 80;

    public static String KEY_JIAOPIAN = "Filter_16_13";//胶片
    private static final int DEFAULT_FILTER_JIAOPIAN = 80;

    public static String KEY_HEIBAI = "Filter_22_16";//黑白
    private static final int DEFAULT_FILTER_HEIBAI =80;


    /**
     * Camera facing id; readLast defaults it to Camera.CameraInfo.CAMERA_FACING_FRONT, and
     * setDefault leaves it unchanged.
     */
    private int cameraFacing;
    /**
     * Meant to hold one of the PREVIEW_RATIO_ constants; setCameraRatio stores any int without
     * checking.
     */
    private int cameraRatio;
    /**
     * Before readLast or setDefault runs, only this field and filterSource hold defaults; every
     * int setting below is still 0.
     */
    private boolean isEffect = DEFAULT_IS_EFFECT;
    //美颜 四项开关
    private int sharpening;
    private int whitening;
    private int grinding;
    //美颜面部数值
    private int eye_light;
    private int tooth;

    private int eye_big;
    private int lips;
    //瘦脸型
    private int face_small;

    private int cheekbone;
    private int face_length;
    //微整形
    private int chin;
    private int forehead;
    private int nose;
    //滤镜数值
    private String filterSource =DEFAULT_FILTER_SELECT;
    private int filter_ziran;
    private int filter_wenrou;
    private int filter_oxgen;
    private int filter_campan;

    private int filter_mitao;
    private int filter_naicha;
    private int filter_julandiao;
    private int filter_wuyu;

    private int filter_jiaopian;
    private int filter_heibai;


    /**
     * Only opens the preferences and loads nothing, so the fields stay at Java defaults until
     * readLast is called.
     */
    public EffectInfo(Context context) {
        this.mShare = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getCameraRatio() {
        return cameraRatio;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public int getSharpening() {
        return sharpening;
    }

    public int getWhitening() {
        return whitening;
    }

    public int getGrinding() {
        return grinding;
    }

    public int getEye_light() {
        return eye_light;
    }

    public int getTooth() {
        return tooth;
    }

    public int getEye_big() {
        return eye_big;
    }

    public int getLips() {
        return lips;
    }

    public int getFace_small() {
        return face_small;
    }

    public int getFace_length() {
        return face_length;
    }

    public int getForehead() {
        return forehead;
    }

    public int getNose() {
        return nose;
    }

    public int getChin() {
        return chin;
    }

    public int getCheekbone() {
        return cheekbone;
    }


    public String getFilterSource() {
        return filterSource;
    }

    public int getFilter_ziran() {
        return filter_ziran;
    }

    public int getFilter_wenrou() {
        return filter_wenrou;
    }

    public int getFilter_oxgen() {
        return filter_oxgen;
    }

    public int getFilter_campan() {
        return filter_campan;
    }

    public int getFilter_mitao() {
        return filter_mitao;
    }

    public int getFilter_naicha() {
        return filter_naicha;
    }

    public int getFilter_julandiao() {
        return filter_julandiao;
    }

    public int getFilter_wuyu() {
        return filter_wuyu;
    }

    public int getFilter_jiaopian() {
        return filter_jiaopian;
    }

    public int getFilter_heibai() {
        return filter_heibai;
    }

    /**
     * Returns the strength of the selected filter by comparing filterSource with the ten filter
     * keys in turn. Example: with filterSource equal to KEY_WENROU and nothing saved, readLast
     * leaves filter_wenrou at 80, so this returns 80. A null or unknown filterSource matches no
     * branch and yields 0.
     */
    public int getFilterValue(){
        int value=0;
        if (KEY_ZIRAN.equals(filterSource)){
            value= filter_ziran;
        }else if(KEY_WENROU.equals(filterSource)){
            value=filter_wenrou;
        }else if(KEY_OXGEN.equals(filterSource)){
            value=filter_oxgen;
        }else if(KEY_CAMPAN.equals(filterSource)){
            value=filter_campan;
        }else if(KEY_MITAO.equals(filterSource)){
            value=filter_mitao;
        }else if(KEY_NAICHA.equals(filterSource)){
            value=filter_naicha;
        }else if(KEY_JULANDIAO.equals(filterSource)){
            value=filter_julandiao;
        }else if(KEY_WUYU.equals(filterSource)){
            value=filter_wuyu;
        }else if(KEY_JIAOPIAN.equals(filterSource)){
            value=filter_jiaopian;
        }else if(KEY_HEIBAI.equals(filterSource)){
            value=filter_heibai;
        }
        return value;

    }

    /**
     * Loads the saved JSON, falling back to "{}" when nothing was saved, so every field takes its
     * DEFAULT_ value. optInt and optBoolean return the fallback for missing keys. If the stored
     * text is not valid JSON, the JSONObject constructor throws, the stack trace is printed, and
     * every field keeps its current value.
     */
    public void readLast() {
        String json = mShare.getString("info", "{}");
        Log.e("123", "read Effect data: " + json);
        try {
            JSONObject object = new JSONObject(json);
            // With no saved value, the facing is the front camera and the ratio is 16:9.
            this.cameraFacing = object.optInt("cameraFacing", Camera.CameraInfo.CAMERA_FACING_FRONT);
            this.cameraRatio = object.optInt("cameraRatio", PREVIEW_RATIO_16_9);

            this.isEffect = object.optBoolean("isEffect", DEFAULT_IS_EFFECT);
            this.sharpening= object.optInt("sharpening", DEFAULT_BEAUTY_SHARPENING);
            this.whitening= object.optInt("whitening", DEFAULT_BEAUTY_WHITENING);
            this.grinding=object.optInt("grinding", DEFAULT_BEAUTY_GRINDING);
            this.eye_light = object.optInt("eye_light", DEFAULT_BEAUTY_EYE_LIGHT);
            this.lips = object.optInt("lips", DEFAULT_BEAUTY_LIPS);
            this.chin = object.optInt("chin", DEFAULT_BEAUTY_CHIN);
            this.tooth=object.optInt("tooth", DEFAULT_BEAUTY_TOOTH);
            this.eye_big=object.optInt("eye_big", DEFAULT_BEAUTY_EYE_BIG);
            this.face_small=object.optInt("face_small", DEFAULT_BEAUTY_FACE_SMALL);
            this.face_length=object.optInt("face_length", DEFAULT_BEAUTY_FACE_LENGTH);
            this.forehead=object.optInt("forehead", DEFAULT_BEAUTY_FOREHEAD);
            this.nose=object.optInt("nose", DEFAULT_BEAUTY_NOSE);
            this.cheekbone=object.optInt("cheekbone", DEFAULT_BEAUTY_CHEEKBONE);

            this.filterSource=object.optString("filterSource", DEFAULT_FILTER_SELECT);
            this.filter_ziran=object.optInt("filter_ziran", DEFAULT_FILTER_ZIRAN);
            this.filter_wenrou=object.optInt("filter_wenrou", DEFAULT_FILTER_WENROU);
            this.filter_oxgen=object.optInt("filter_oxgen", DEFAULT_FILTER_OXGEN);
            this.filter_campan=object.optInt("filter_campan", DEFAULT_FILTER_CAMPAN);

            this.filter_mitao=object.optInt("filter_mitao", DEFAULT_FILTER_MITAO);
            this.filter_naicha=object.optInt("filter_naicha", DEFAULT_FILTER_NAICHA);
            this.filter_julandiao=object.optInt("filter_julandiao", DEFAULT_FILTER_JULANDIAO);
            this.filter_wuyu=object.optInt("filter_wuyu", DEFAULT_FILTER_WUYU);

            this.filter_jiaopian=object.optInt("filter_jiaopian", DEFAULT_FILTER_JIAOPIAN);
            this.filter_heibai=object.optInt("filter_heibai", DEFAULT_FILTER_HEIBAI);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes every field into one JSONObject and stores its text under "info", replacing the
     * previous entry. The names used here must match the ones readLast reads, or the saved value
     * falls back to its default on the next load. apply updates the in-memory preferences at once
     * and writes to disk in the background, so a failed write is never reported to the caller.
     */
    public void saveInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("cameraFacing", cameraFacing);
            object.put("cameraRatio", cameraRatio);
            object.put("isEffect", isEffect);
            object.put("sharpening",sharpening);
            object.put("whitening",whitening);
            object.put("grinding",grinding);
            object.put("eye_light", eye_light);
            object.put("lips", lips);
            object.put("chin", chin);
            object.put("tooth",tooth);
            object.put("eye_big",eye_big);
            object.put("face_small",face_small);
            object.put("face_length",face_length);
            object.put("forehead",forehead);
            object.put("nose",nose);
            object.put("cheekbone",cheekbone);

            object.put("filterSource",filterSource);
            object.put("filter_ziran",filter_ziran);
            object.put("filter_wenrou",filter_wenrou);
            object.put("filter_oxgen",filter_oxgen);
            object.put("filter_campan",filter_campan);

            object.put("filter_mitao",filter_mitao);
            object.put("filter_naicha",filter_naicha);
            object.put("filter_julandiao",filter_julandiao);
            object.put("filter_wuyu",filter_wuyu);

            object.put("filter_jiaopian",filter_jiaopian);
            object.put("filter_heibai",filter_heibai);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("123", "save Effect info: " + object.toString());
        SharedPreferences.Editor edit = this.mShare.edit();
        // Single entry that readLast reads back; the key must stay the same in both methods.
        edit.putString("info", object.toString());
        edit.apply();
    }

    /**
     * Every setter stores its new value and then rewrites all settings through saveInfo.
     */
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
        saveInfo();
    }

    public void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
        saveInfo();
    }

    public void setEffect(boolean effect) {
        this.isEffect = effect;
        saveInfo();
    }
    /**
     * Sets one beauty or filter strength chosen by key and stores the value without a range check.
     * A filter key changes only that filter's strength, not filterSource. An unknown or null key
     * changes nothing, yet saveInfo still runs and rewrites the stored settings. Example:
     * setBeautyItemValue(KEY_NOSE, 50) sets nose to 50 and saves.
     */
    public void setBeautyItemValue(String key,int value){
        if (KEY_SHARP.equals(key)){
            this.sharpening=value;
        }else if (KEY_WHITEN.equals(key)){
            this.whitening=value;
        }else if (KEY_SMOOTH.equals(key)){
            this.grinding=value;
        }else if (KEY_EYE_LIGHT.equals(key)){
            this.eye_light=value;
        }else if (KEY_TOOTH.equals(key)){
            this.tooth=value;
        }else if (KEY_LIPS.equals(key)){
            this.lips=value;
        }else if (KEY_CHIN.equals(key)){
            this.chin=value;
        }else if (KEY_EYE_BIG.equals(key)){
            this.eye_big=value;
        }else if (KEY_FACE_SMALL.equals(key)){
            this.face_small=value;
        }
        else if (KEY_FACE_LENGTH.equals(key)){
            this.face_length=value;
        }
        else if (KEY_FOREHEAD.equals(key)){
            this.forehead=value;
        }
        else if (KEY_NOSE.equals(key)){
            this.nose=value;
        }
        else if (KEY_CHEEKBONE.equals(key)){
            this.cheekbone=value;
        }
        else if (KEY_ZIRAN.equals(key)){
            this.filter_ziran=value;
        }
        else if (KEY_WENROU.equals(key)){
            this.filter_wenrou=value;
        }
        else if (KEY_OXGEN.equals(key)){
            this.filter_oxgen=value;
        }
        else if (KEY_CAMPAN.equals(key)){
            this.filter_campan=value;
        }
        else if (KEY_MITAO.equals(key)){
            this.filter_mitao=value;
        }
        else if (KEY_NAICHA.equals(key)){
            this.filter_naicha=value;
        }
        else if (KEY_JULANDIAO.equals(key)){
            this.filter_julandiao=value;
        }
        else if (KEY_WUYU.equals(key)){
            this.filter_wuyu=value;
        }
        else if (KEY_JIAOPIAN.equals(key)){
            this.filter_jiaopian=value;
        }
        else if (KEY_HEIBAI.equals(key)){
            this.filter_heibai=value;
        }
        // Runs once after the chain, whichever field, if any, was changed.
        saveInfo();

    }
    /**
     * Changes only the selection. The per-filter strengths are kept, so getFilterValue then
     * returns the strength already stored for the new key.
     */
    public void setFilterSource(String filterSource) {
        this.filterSource = filterSource;
        saveInfo();
    }

    /**
     * Restores every setting to its default except cameraFacing, which keeps its current value,
     * then saves the result.
     */
    public void setDefault() {
        this.cameraRatio = PREVIEW_RATIO_16_9;
        this.isEffect =DEFAULT_IS_EFFECT;
        //美颜 四项开关
        this.sharpening=DEFAULT_BEAUTY_SHARPENING;
        this.whitening=DEFAULT_BEAUTY_WHITENING;
        this.grinding= DEFAULT_BEAUTY_GRINDING;

        this.eye_light=DEFAULT_BEAUTY_EYE_LIGHT;
        this.lips = DEFAULT_BEAUTY_LIPS;
        this.chin = DEFAULT_BEAUTY_CHIN;
        this.tooth=DEFAULT_BEAUTY_TOOTH;
        this.eye_big=DEFAULT_BEAUTY_EYE_BIG;
        this.face_small=DEFAULT_BEAUTY_FACE_SMALL;
        this.face_length=DEFAULT_BEAUTY_FACE_LENGTH;
        this.forehead=DEFAULT_BEAUTY_FOREHEAD;
        this.nose=DEFAULT_BEAUTY_NOSE;
        this.cheekbone=DEFAULT_BEAUTY_CHEEKBONE;


        // Resetting the selection makes getFilterValue return 0 until a filter is chosen again.
        this.filterSource=DEFAULT_FILTER_SELECT;
        this.filter_ziran=DEFAULT_FILTER_ZIRAN;
        this.filter_wenrou=DEFAULT_FILTER_WENROU;
        this.filter_oxgen=DEFAULT_FILTER_OXGEN;
        this.filter_campan=DEFAULT_FILTER_CAMPAN;

        this.filter_mitao=DEFAULT_FILTER_MITAO;
        this.filter_naicha=DEFAULT_FILTER_NAICHA;
        this.filter_julandiao=DEFAULT_FILTER_JULANDIAO;
        this.filter_wuyu=DEFAULT_FILTER_WUYU;

        this.filter_jiaopian=DEFAULT_FILTER_JIAOPIAN;
        this.filter_heibai=DEFAULT_FILTER_HEIBAI;

        saveInfo();
    }

}
