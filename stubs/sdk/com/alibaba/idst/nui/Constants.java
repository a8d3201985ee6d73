package com.alibaba.idst.nui;

/**
 * Stand-in for the Aliyun NUI speech SDK's constants (com.alibaba.idst.nui.Constants).
 * NuiEvent keeps the SDK's order: callers switch on its ordinal (8 partial result, 10 error,
 * 24 sentence end).
 */
public class Constants {

    public enum NuiEvent {
        EVENT_VAD_START,
        EVENT_VAD_TIMEOUT,
        EVENT_VAD_END,
        EVENT_WUW,
        EVENT_WUW_TRUSTED,
        EVENT_WUW_CONFIRMED,
        EVENT_WUW_REJECTED,
        EVENT_WUW_END,
        EVENT_ASR_PARTIAL_RESULT,
        EVENT_ASR_RESULT,
        EVENT_ASR_ERROR,
        EVENT_DIALOG_ERROR,
        EVENT_ONESHOT_TIMEOUT,
        EVENT_DIALOG_RESULT,
        EVENT_WUW_HINT,
        EVENT_VPR_RESULT,
        EVENT_TEXT2ACTION_DIALOG_RESULT,
        EVENT_TEXT2ACTION_ERROR,
        EVENT_ATTR_RESULT,
        EVENT_MIC_ERROR,
        EVENT_DIALOG_EX,
        EVENT_WUW_ERROR,
        EVENT_BEFORE_CONNECTION,
        EVENT_SENTENCE_START,
        EVENT_SENTENCE_END,
        EVENT_SENTENCE_SEMANTICS,
        EVENT_TRANSCRIBER_COMPLETE,
        EVENT_FILE_TRANS_CONNECTED,
        EVENT_FILE_TRANS_UPLOADED,
        EVENT_FILE_TRANS_RESULT
    }

    public enum AudioState {
        STATE_OPEN,
        STATE_PAUSE,
        STATE_CLOSE
    }

    public enum VadMode {
        TYPE_P2T,
        TYPE_VAD
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE,
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR,
        LOG_LEVEL_NONE
    }

    /** Voiceprint events; voiceprints are not taken on this machine, so none is ever sent. */
    public enum NuiVprEvent {
    }
}
