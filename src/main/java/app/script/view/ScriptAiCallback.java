/*
 * OkHttp callback that turns an AI response into pinyin items for a ScriptShowView. On success it
 * reads data.py_dict and data.text, builds one item per character position, sorts the items by
 * position and posts a ScriptShowRefreshTask to the view's handler to show them. Error responses
 * and failed requests are only logged and post nothing.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.text.TextUtils;
import android.util.Log;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ScriptAiCallback implements Callback {

    public final ScriptShowView view;
    // Built here on the network thread; ScriptShowRefreshTask hands it to the view on the UI thread.
    public final List<ScriptShowView.PinyinItem> items = new ArrayList<>();

    public ScriptAiCallback(ScriptShowView view) {
        this.view = view;
    }

    @Override // Callback
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json = JsonParser.parseObject(response.body().string());
        // A non-zero code stops here, before any item is built or any refresh is posted.
        if (JsonUtil.toInteger(json.get("code")).intValue() != 0) {
            Log.i("AiDemoActivity", "AI require error");
            return;
        }
        Log.i("AiDemoActivity", json.toJSONString());
        JSONObject pyDict = json.getJSONObject("data").getJSONObject("py_dict");
        String text = json.getJSONObject("data").getString("text");
        // An empty text falls back to the view's own scriptText, so positions still index into
        // something.
        if (TextUtils.isEmpty(text)) {
            text = this.view.scriptText;
        }
        if (pyDict != null) {
            // Keys are 1-based character positions in the text
            for (String key : pyDict.keySet()) {
                // Example: key "3" yields text.substring(2, 3), the third character. A key past
                // the end of the text throws inside the try and is logged and skipped, but a
                // non-numeric key fails in parseInt outside it.
                int position = Integer.parseInt(key);
                try {
                    this.items.add(new ScriptShowView.PinyinItem(position, text.substring(position - 1, position), pyDict.getString(key)));
                } catch (Exception e) {
                    Log.i("AiDemoActivity", "substring error");
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(this.items, ScriptItemComparator.INSTANCE);
        this.view.handler.post(new ScriptShowRefreshTask(this));
    }

    @Override // Callback
    public void onFailure(Call call, IOException iOException) {
        Log.i("AiDemoActivity", TextHelper.newBuilderFrom("onFailure: ").append(iOException.getMessage()).toString());
    }
}
