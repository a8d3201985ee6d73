/*
 * Bottom sheet whose SoundDemoAdapter lists example texts fetched from a server. Taps are reported
 * to the listener passed in. The fetch runs on show only while the adapter has no items, so one
 * successful load serves every later show. Results and errors are applied on the main thread
 * through a Handler.
 */
package app.core.script.ui.dialog.sound;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.SoundDemoCaseBean;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.HttpClient;
import app.json.JsonParser;
import app.media.MediaUtil;

import c.a.a.b.d.sounddemo.SoundDemoAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Bottom sheet of example texts to read for a sound clone; the download icon of a text hands its
 * file address to the listener.
 */
public class SoundWordsDialog extends Dialog {
    public final SoundDemoAdapter adapter;

    public SoundWordsDialog(Context context, SoundDemoAdapter.ItemClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_sound_words);
        // The window may be null, so gravity is set only when it exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // The listener goes straight to the adapter; this dialog doesn't see the taps.
        adapter = new SoundDemoAdapter(context, listener);
        RecyclerView list = findViewById(R.id.rv_sound_words);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Texts already loaded are kept, so the request runs until one result fills the list.
        if (!adapter.items.isEmpty()) {
            return;
        }
        // The HTTP callbacks are not assumed to run on the main thread, so list changes and toasts
        // are posted here.
        Handler handler = new Handler(Looper.getMainLooper());
        HttpClient.getInstance().get("https://service.example/tts-train/openapi/case/list", new HttpClient.SimpleJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Only code 0 counts as success. Any other code leaves cases null and shows the
                // server's msg.
                List<SoundDemoCaseBean> cases = json.getIntValue("code") == 0
                        ? JsonParser.parseList(json.getString("data"), SoundDemoCaseBean.class) : null;
                handler.post(() -> {
                    if (cases == null) {
                        MediaUtil.showToast(json.getString("msg"));
                        return;
                    }
                    // Replaces rather than appends, in case two requests from quick repeated shows
                    // both return.
                    adapter.items.clear();
                    adapter.items.addAll(cases);
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailure(String msg) {
                // Shows a fixed network-failure text; the msg passed in is not shown.
                handler.post(() -> MediaUtil.showToast(getContext().getString(R.string.si_base_net_fail)));
            }

            @Override
            public void onUpdateRequired(JSONObject data) {
            }

            @Override
            public void onAuthError(JSONObject data) {
            }
        });
    }
}
