/*
 * Applies a quality-detection result for the current sentence. It always closes the pending dialog
 * first. For code 0 it calls startCountdown with true and clears the highlights. For any other
 * code it shows the message as a toast and calls startCountdown with false. When the message
 * contains 读错, it compares the sentence with the recognised text and highlights the ranges that
 * differ; otherwise it shows the message in speakNotGoodText and clears the highlights.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.RecordQualityRspBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.app.Dialog;

import app.script.core.ui.fragment.tts.RecordBraleViaFragment;
import app.json.JsonParser;
import app.login.util.TimeUtils;
import app.media.MediaUtil;

import java.util.ArrayList;

public final class QualityResultRunnable implements Runnable {
    public final QualityCheckCallback callback;
    public final int code;
    public final String msg;
    public final String data;

    public QualityResultRunnable(QualityCheckCallback callback, int code, String msg, String data) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public final void run() {
        QualityCheckCallback c = callback;
        int resultCode = code;
        String resultMsg = msg;
        String resultData = data;

        Dialog pendingDialog = c.activity.pendingDialog;
        if (pendingDialog != null && pendingDialog.isShowing()) {
            c.activity.pendingDialog.dismiss();
        }

        if (resultCode == 0) {
            RecordBraleViaActivity.startCountdown(c.activity, true);

            RecordBraleViaFragment recordFragment = c.activity.recordFragment;
            if (recordFragment != null) {
                recordFragment.highlightWords(new ArrayList<>());
            }
        } else {
            MediaUtil.showToast(resultMsg);
            RecordBraleViaActivity.startCountdown(c.activity, false);

            // 读错时标出与识别结果不一致的文字区间
            if (resultMsg.contains("读错")) {
                RecordQualityRspBean bean = JsonParser.parseObject(resultData, RecordQualityRspBean.class);
                // Every link is checked because the parsed bean, its asrTxt, the details list, the
                // index bounds and the sentence words can each be missing. If any of them is,
                // nothing is highlighted and speakNotGoodText is not changed.
                if (bean != null && bean.asrTxt != null && c.activity.details != null && c.activity.currentIndex >= 0 && c.activity.currentIndex < c.activity.details.size() && c.activity.details.get(c.activity.currentIndex).words != null) {
                    c.activity.speakNotGoodText.setText(c.activity.getString(R.string.tv_record_audio_pkg_err_equal));

                    String origin = c.activity.details.get(c.activity.currentIndex).words;
                    // The list holds flat pairs of indexes into origin. An even position opens a
                    // mismatch run and the following odd position closes it at the first matching
                    // index, so each pair is a start and an exclusive end.
                    ArrayList<Integer> list = new ArrayList<>();

                    // originWithoutPunc is used only in the final length comparison.
                    String originWithoutPunc = origin.replaceAll("\\p{P}|\\p{S}", "");
                    // Punctuation and symbols are removed from asrTxt but origin keeps them. xx
                    // counts the origin characters that are skipped, so origin index i lines up
                    // with asrTxt index i - xx.
                    String asrTxt = bean.asrTxt.replaceAll("\\p{P}|\\p{S}", "");

                    char[] originCharArray = origin.toCharArray();
                    char[] asrCharArray = asrTxt.toCharArray();

                    int xx = 0;

                    for (int i = 0; i < originCharArray.length; i++) {
                        // A character that TimeUtils.stripSymbols turns into an empty string is
                        // skipped and counted in xx, not compared.
                        if ("".equals(TimeUtils.stripSymbols(String.valueOf(originCharArray[i])))) {
                            // 如果是无用的字符
                            xx++;
                            continue;
                        }
                        // A mismatch, or running past the end of asrTxt, opens a run only while
                        // the list size is even. While a run is open, further mismatches add
                        // nothing, and the next match closes it. Example: origin 今天好 and asr 今大好
                        // give [1] at i=1 and then [1,2] at i=2, which highlights index 1.
                        if (i - xx >= asrCharArray.length || originCharArray[i] != asrCharArray[i - xx]) {
                            // 如果开始不相等了
                            if (list.size() % 2 == 0) {
                                // 如果集合是偶数，需要奇数
                                list.add(i);
                            }
                        } else if (list.size() % 2 != 0) {
                            list.add(i);
                        }
                        // Once the last asrTxt character has been compared, the loop stops. If no
                        // run is open but origin still has non-symbol text after i, a run opens at
                        // i + 1. Example: origin 今天好 and asr 今天 reach the end at i=1, add 2, and
                        // are then closed to [2,3].
                        if (i - xx == asrCharArray.length - 1) {
                            // 如果到了最后一个
                            if (list.size() % 2 == 0) {
                                // 如果集合是偶数，需要奇数
                                if (i + 1 < originCharArray.length && !"".equals(TimeUtils.stripSymbols(origin.substring(i + 1)))) {
                                    list.add(i + 1);
                                }

                            }
                            break;
                        }
                    }

                    // A run still open after the loop is closed at origin's length, so it covers
                    // the rest of the sentence. An empty asrTxt therefore marks everything from
                    // the first non-symbol character onward.
                    if (list.size() % 2 != 0) {
                        list.add(originCharArray.length);
                    }

                    // If no run was found but the recognised text is longer than the unpunctuated
                    // sentence, the whole sentence becomes one range. Example: origin 你好 and asr
                    // 你好啊 match throughout, the loop ends without the last-character check, and
                    // the list becomes [0,2].
                    if (list.size() == 0) {
                        // 如果一直相等也错误
                        if (originWithoutPunc.length() < asrTxt.length()) {
                            list.add(0);
                            list.add(originCharArray.length);
                        }
                    }

                    RecordBraleViaFragment recordFragment = c.activity.recordFragment;
                    if (recordFragment != null) {
                        recordFragment.highlightWords(list);
                    }
                }

            } else {
                // For any other error message, the server text is shown as is and the highlights
                // are cleared.
                c.activity.speakNotGoodText.setText(resultMsg);

                RecordBraleViaFragment recordBraleViaFragment = c.activity.recordFragment;
                if (recordBraleViaFragment != null) {
                    recordBraleViaFragment.highlightWords(new ArrayList<>());
                }
            }
        }
    }
}
