package ai.cyvato.si_script.bean.asr;

/**
 *  text	        STRING	识别出的文字信息
 *  channel_id	    INTEGER	音频通道号
 *  begin_time	    INTEGER	该话识别结果在整段语音中的起始时间, 单位：ms
 *  end_time	    INTEGER	该话识别结果在整段语音中的结束时间, 单位：ms
 */
public class AsrSentencesBean {
    public String text;
    public int channel_id;
    /**
     * Times are in ms: begin 1200 and end 3450 give a 2250 ms sentence.
     */
    public long begin_time;
    public long end_time;
}
