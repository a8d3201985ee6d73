package com.alibaba.idst.nui;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Stand-in for the Aliyun NUI speech SDK's engine (com.alibaba.idst.nui.NativeNui), a vendor AAR
 * with native code that no registry serves. Recognition is handed on to Debian's pocketsphinx
 * (packages pocketsphinx and pocketsphinx-en-us, English only): a dialog streams the 16 kHz
 * mono 16-bit audio it pulls from the callback into pocketsphinx_continuous, and each utterance
 * it hears comes back as a partial result and a sentence end, with the text at payload.result;
 * the dialog's end comes back as the transcription's completion, with all it heard there.
 * A file transcription runs the same engine on the file. Without the engine the error event is
 * sent, as a failed connection to the service would.
 */
public class NativeNui {

    private static final String TAG = "NativeNui";
    /** Parameters that are not JSON. */
    public static final int ERROR_INVALID_PARAM = 240005;
    /** initialize was not called, or release was. */
    public static final int ERROR_NOT_INITIALIZED = 240011;
    /** The recognition engine could not be started. */
    public static final int ERROR_ENGINE_START = 240068;
    private static final String ENGINE = "pocketsphinx_continuous";
    /** Bytes asked for at a time: 100 ms of 16 kHz 16-bit audio. */
    private static final int CHUNK = 3200;

    private INativeNuiCallback callback;
    private INativeFileTransCallback fileTransCallback;
    private JSONObject params = new JSONObject();
    private volatile Thread dialog;
    private volatile boolean stopping;

    public synchronized int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveWav) {
        if (!parseParams(parameters)) {
            return ERROR_INVALID_PARAM;
        }
        this.callback = callback;
        return 0;
    }

    public synchronized int initialize(INativeFileTransCallback callback, String parameters, Constants.LogLevel level, boolean saveWav) {
        if (!parseParams(parameters)) {
            return ERROR_INVALID_PARAM;
        }
        this.fileTransCallback = callback;
        return 0;
    }

    public synchronized int setParams(String parameters) {
        return parseParams(parameters) ? 0 : ERROR_INVALID_PARAM;
    }

    private boolean parseParams(String parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return true;
        }
        try {
            params.putAll(JSON.parseObject(parameters));
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "invalid params: " + parameters);
            return false;
        }
    }

    /**
     * Starts a dialog on its own thread; it runs until stopDialog or release. A stopped dialog
     * that is still ending is let finish first.
     */
    public int startDialog(Constants.VadMode mode, String dialogParams) {
        if (stopping) {
            join(dialog);
        }
        synchronized (this) {
            if (callback == null) {
                return ERROR_NOT_INITIALIZED;
            }
            if (dialog != null) {
                return 0;
            }
            parseParams(dialogParams);
            stopping = false;
            final INativeNuiCallback cb = callback;
            dialog = new Thread(() -> runDialog(cb), "nui_dialog");
            dialog.start();
            return 0;
        }
    }

    /**
     * Asks the dialog to end and returns, as the SDK does: its last sentence and the
     * transcription's completion follow from the dialog's own thread.
     */
    public int stopDialog() {
        stopping = true;
        return 0;
    }

    private static void join(Thread running) {
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public int release() {
        INativeNuiCallback cb = callback;
        Thread running = dialog;
        stopDialog();
        join(running);
        synchronized (this) {
            callback = null;
            fileTransCallback = null;
        }
        if (cb != null) {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        return 0;
    }

    private void runDialog(INativeNuiCallback cb) {
        Process engine;
        try {
            engine = new ProcessBuilder(ENGINE, "-infile", "/dev/stdin", "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            Log.e(TAG, "speech engine unavailable: " + e.getMessage());
            dialog = null;
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_ENGINE_START, 0, null,
                    new AsrResult(true, ERROR_ENGINE_START, errorJson(e.getMessage())));
            return;
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        StringBuffer heard = new StringBuffer();
        Thread reader = new Thread(() -> readSentences(engine, cb, taskId, heard), "nui_result");
        reader.start();
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[CHUNK * 10];
        try (OutputStream out = engine.getOutputStream()) {
            while (!stopping) {
                int n = cb.onNuiNeedAudioData(buffer, CHUNK);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                    cb.onNuiAudioRMSChanged(rms(buffer, n));
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "dialog audio stopped: " + e);
        }
        // The end of the audio closes the last utterance; the engine prints it and exits.
        try {
            reader.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        engine.destroy();
        dialog = null;
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        JSONObject payload = new JSONObject();
        payload.put("result", heard.toString());
        JSONObject completed = header("TranscriptionCompleted", taskId);
        completed.put("payload", payload);
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null,
                new AsrResult(true, 0, completed.toJSONString()));
    }

    private void readSentences(Process engine, INativeNuiCallback cb, String taskId, StringBuffer heard) {
        int[] index = {0};
        readLines(engine, text -> {
            index[0]++;
            heard.append(heard.length() > 0 ? " " : "").append(text);
            JSONObject payload = new JSONObject();
            payload.put("index", index[0]);
            payload.put("result", text);
            JSONObject partial = header("TranscriptionResultChanged", taskId);
            partial.put("payload", payload);
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null,
                    new AsrResult(false, 0, partial.toJSONString()));
            JSONObject end = header("SentenceEnd", taskId);
            end.put("payload", payload);
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null,
                    new AsrResult(false, 0, end.toJSONString()));
        });
    }

    /**
     * Transcribes the file named by "file_path" in params on its own thread. taskId is filled
     * with the id that the events carry.
     */
    public synchronized int startFileTranscriber(String params, byte[] taskId) {
        if (fileTransCallback == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (!parseParams(params)) {
            return ERROR_INVALID_PARAM;
        }
        final String path = this.params.getString("file_path");
        final String id = UUID.randomUUID().toString().replace("-", "");
        byte[] idBytes = id.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(idBytes, 0, taskId, 0, Math.min(idBytes.length, taskId.length));
        final INativeFileTransCallback cb = fileTransCallback;
        new Thread(() -> runFileTrans(cb, path, id), "nui_file_trans").start();
        return 0;
    }

    private void runFileTrans(INativeFileTransCallback cb, String path, String taskId) {
        cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_CONNECTED, 0, 0, null, taskId);
        List<String> command = new ArrayList<>(List.of(ENGINE, "-infile", String.valueOf(path), "-logfn", "/dev/null"));
        int rate = wavSampleRate(path);
        if (rate > 0 && rate != 16000) {
            command.addAll(List.of("-samprate", String.valueOf(rate), "-nfft", rate > 16000 ? "1024" : "512"));
        }
        Process engine;
        try {
            engine = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            engine.getOutputStream().close();
        } catch (IOException e) {
            Log.e(TAG, "speech engine unavailable: " + e.getMessage());
            cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_ENGINE_START, 0,
                    new AsrResult(true, ERROR_ENGINE_START, errorJson(e.getMessage())), taskId);
            return;
        }
        cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_UPLOADED, 0, 0, null, taskId);
        JSONArray sentences = new JSONArray();
        readLines(engine, text -> {
            JSONObject sentence = new JSONObject();
            sentence.put("text", text);
            sentences.add(sentence);
        });
        int exit;
        try {
            exit = engine.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exit = -1;
        }
        if (exit != 0) {
            cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_INVALID_PARAM, 0,
                    new AsrResult(true, ERROR_INVALID_PARAM, errorJson("cannot read " + path)), taskId);
            return;
        }
        JSONObject flash = new JSONObject();
        flash.put("completed", true);
        flash.put("sentences", sentences);
        JSONObject result = new JSONObject();
        result.put("flash_result", flash);
        cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, 0,
                new AsrResult(true, 0, result.toJSONString()), taskId);
    }

    /** Hands each line the engine prints, blank ones left out, to each as it comes. */
    private static void readLines(Process engine, Consumer<String> each) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(engine.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    each.accept(line.trim());
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "engine output: " + e);
        }
    }

    /** The sample rate in a WAV file's header, or 0 for a file without one. */
    private static int wavSampleRate(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[28];
            file.readFully(h);
            if (h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F') {
                return (h[24] & 0xff) | (h[25] & 0xff) << 8 | (h[26] & 0xff) << 16 | (h[27] & 0xff) << 24;
            }
        } catch (IOException e) {
            Log.w(TAG, "no wav header: " + path);
        }
        return 0;
    }

    private static JSONObject header(String name, String taskId) {
        JSONObject header = new JSONObject();
        header.put("namespace", "SpeechTranscriber");
        header.put("name", name);
        header.put("status", 20000000);
        header.put("task_id", taskId);
        JSONObject json = new JSONObject();
        json.put("header", header);
        return json;
    }

    private static String errorJson(String message) {
        JSONObject header = new JSONObject();
        header.put("name", "TaskFailed");
        header.put("status_text", message);
        JSONObject json = new JSONObject();
        json.put("header", header);
        return json.toJSONString();
    }

    /** Loudness of 16-bit little-endian samples in dB, as the SDK reports it. */
    private static float rms(byte[] data, int len) {
        double sum = 0;
        int samples = len / 2;
        for (int i = 0; i + 1 < len; i += 2) {
            short s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += s * (double) s;
        }
        return samples == 0 ? 0f : (float) (10 * Math.log10(sum / samples + 1));
    }
}
