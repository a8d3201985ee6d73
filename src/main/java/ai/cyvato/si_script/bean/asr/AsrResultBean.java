package ai.cyvato.si_script.bean.asr;

/**
 *  result	    识别结果	    STRING
 *  task_id	    任务 ID	    STRING
 *  status	    识别状态码	    INTEGER
 *  message	    错误说明	    STRING
 *
 */
public class AsrResultBean {
    /**
     * status is a primitive int, so a missing value reads as 0.
     */
    public String result;
    public String task_id;
    public int status;
    public String message;
    public AsrFlashResultBean flash_result;

}
