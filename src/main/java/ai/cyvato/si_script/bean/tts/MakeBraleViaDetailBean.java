/*
 * Serializable entry with words, total, index and a sound URL; its two static flags are shared by
 * all instances and are not serialized.
 */
package ai.cyvato.si_script.bean.tts;

import java.io.Serializable;

public class MakeBraleViaDetailBean implements Serializable {
    public static Boolean mIsListening;
    public static boolean mAutoRead = true;


    public String words;
    public int total;
    public int index;

    public String soundUrl;// 声音链接
}
