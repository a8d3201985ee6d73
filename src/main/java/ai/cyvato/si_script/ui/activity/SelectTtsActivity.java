/*
 * Lets the user pick a TTS voice and returns it to the caller as the INTENT_KEY_TTS extra with
 * RESULT_OK. onCreate seeds selectedTts from the intent, wires the views and starts a
 * TtsRequestHelper load, whose replies reach the listener methods here; onResponse moves that work
 * to the UI thread through TtsResponseTask. Taps from TtsAdapter land in onTtsSelected, and
 * onPlaybackEnded clears the adapter's playing flag. Back returns the selection if there is one,
 * while start refuses to close until one exists.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.TtsResponseTask;
import app.core.script.ui.adapter.TtsAdapter;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.core.script.util.TtsRequestHelper;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.TtsInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectTtsActivity extends BaseSoundPlayActivity implements TtsAdapter.TtsSelectListener, View.OnClickListener,
        TtsRequestHelper.TtsRequestListener {
    public RecyclerView ttsRecyclerView;
    public TtsInfo selectedTts;
    public TextView titleView;
    public TextView startButton;
    public TtsAdapter ttsAdapter;
    public TtsRequestHelper ttsRequester;

    @Override
    public void showError(String text) {
        MediaUtil.showMessage(text);
    }

    @Override
    public void onResponse(JSONObject result) {
        // runOnUiThread makes sure the adapter and views are touched on the main thread.
        runOnUiThread(new TtsResponseTask(this, result));
    }

    @Override
    public void onPlaybackEnded() {
        // Clearing playing lets the items redraw in their idle state once the sound stops.
        ttsAdapter.playing = false;
        ttsAdapter.notifyDataSetChanged();
    }

    /**
     * 在列表中查找播报人
     */
    public final int findTtsIndex(List<TtsInfo> list, int id) {
        // Returns the index of the first item whose id matches, or -1 for an empty list or no
        // match: with ids [5, 7, 7], id 7 gives 1.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void onTtsSelected(int position, TtsInfo ttsInfo) {
        ttsAdapter.selectedPosition = position;
        ttsAdapter.notifyDataSetChanged();
        selectedTts = ttsInfo;
        // Any position above -1 gets the enabled background, and -1 gets the disabled one.
        startButton.setBackground(this.context.getDrawable(position > -1 ? R.drawable.bg_digital_man_bottom_button :
                R.drawable.bg_digital_man_bottom_button_disable));
    }

    @Override
    public void onTtsLoaded(JSONObject result) {

    }

    @Override
    public void onTtsLoadFailed(JSONObject result) {

    }

    @Override
    public void onClick(View v) {
        if (!TouchUtil.canClick()) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            // 返回，直接返回选择的语气回去
            if (selectedTts != null) {
                // With no selection no result is set, so the caller gets the default
                // RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_TTS", selectedTts);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (id == R.id.tv_start) {
            // Start closes the screen only with a selection; otherwise it shows a hint and stays
            // open.
            if (selectedTts != null) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_TTS", selectedTts);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                MediaUtil.showMessage(getString(R.string.tv_tts_tip));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tts);
        this.titleView = this.findViewById(R.id.tv_title);
        this.startButton = this.findViewById(R.id.tv_start);
        this.titleView.setText(R.string.tv_tts_title);
        this.findViewById(R.id.iv_back).setOnClickListener(this);

        // 当前选中的语气
        this.selectedTts = (TtsInfo) getIntent().getSerializableExtra("INTENT_KEY_TTS");
        // selectedTts is seeded from the intent, so back with no new tap returns the incoming
        // voice, while the start button's look changes only in onTtsSelected.
        this.startButton.setOnClickListener(this);

        this.ttsRecyclerView = findViewById(R.id.recyclerview);
        this.ttsRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        this.ttsAdapter = new TtsAdapter(this.context, this);
        ttsRecyclerView.setAdapter(ttsAdapter);

        // This activity is passed as the TtsRequestListener, so load's replies come back through
        // onResponse, onTtsLoaded, onTtsLoadFailed and showError.
        this.ttsRequester = new TtsRequestHelper(this.context, this.hostActivity, this);
        this.ttsRequester.load();
    }
}
