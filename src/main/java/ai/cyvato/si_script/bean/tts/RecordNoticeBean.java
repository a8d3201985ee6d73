/*
 * Holds an introduction URL and a list of notice strings.
 */
package ai.cyvato.si_script.bean.tts;

import java.util.List;

public class RecordNoticeBean {
    public String introductionUrl;
    public List<String> noticeList;
}
