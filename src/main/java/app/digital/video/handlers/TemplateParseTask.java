/*
 * Runs on the UI thread and, when the response code is 0, turns each object of the "data" array
 * into a TrainTemplate with id, type, title and content, appended to the fragment's templates; any
 * other code adds nothing.
 */
package app.digital.video.handlers;

import ai.cyvato.si_script.bean.common.TrainTemplate;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public final class TemplateParseTask implements Runnable {
    public final TemplateDetailCallback callback;
    public final int code;
    public final JSONObject data;

    @Override
    public final void run() {
        TemplateDetailCallback callback = this.callback;
        int code = this.code;
        JSONObject data = this.data;
        // Example: code 0 with two entries adds two templates, while code 1 leaves the list
        // untouched.
        if (code == 0) {
            JSONArray json = data.getJSONArray("data");
            for (int i = 0; i < json.size(); ++i) {
                TrainTemplate template = new TrainTemplate();
                JSONObject object = json.getJSONObject(i);
                template.id = JsonUtil.toInt(object.get("id"));
                template.type = JsonUtil.toInt(object.get("type"));
                template.title = object.getString("title");
                template.content = object.getString("content");

                // Appended, not replaced, so earlier entries remain; the record action uses the
                // first id match.
                callback.fragment.templates.add(template);
            }
        }
    }

    public TemplateParseTask(TemplateDetailCallback callback, int code, JSONObject data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }
}
