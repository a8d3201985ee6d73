package com.alibaba.idst.nui;

/**
 * Stand-in for the NUI SDK's recognition result (AsrResult): asrResult is the JSON the service
 * sends, with the text at payload.result.
 */
public class AsrResult {
    public boolean finish;
    public int resultCode;
    public String asrResult;

    public AsrResult(boolean finish, int resultCode, String asrResult) {
        this.finish = finish;
        this.resultCode = resultCode;
        this.asrResult = asrResult;
    }
}
