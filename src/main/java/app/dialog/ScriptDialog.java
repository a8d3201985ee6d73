/*
 * Bottom sheet offering the ways a script can be used, with one row for each ScriptModeEnum passed
 * in. The constructor fills RecordTypeAdapter with the modes and gives it a ScriptModeListener
 * holding this dialog, so a row choice reaches callback through that listener. The caller sets
 * script before show(), which displays its title; tapping the title opens PreviewScriptActivity
 * for that script, and cancel only closes the sheet.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.ScriptModeEnum;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.PreviewScriptActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.beauty.RecordTypeAdapter;

import java.util.List;

/**
 * 台本使用方式弹窗：拍摄、悬浮提词或数字人制作。script is set by the caller before show(); the
 * chosen mode is handed to the callback by RecordTypeClickListener.
 */
public class ScriptDialog extends Dialog {

    public Context context;
    public ScriptSelectListener callback;
    /**
     * Read on each show and on each title tap; null shows an empty title and makes a title tap do
     * nothing.
     */
    public ScriptHelper.Script script;
    /**
     * 1 when opened from the autocue list, 0 otherwise.
     */
    public int mode;
    public RecordTypeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleView;

    public ScriptDialog(Context context, ScriptSelectListener callback, List<ScriptModeEnum> modes) {
        super(context);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        View rootView = inflater.inflate(R.layout.dialog_script_mode, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        recyclerView = rootView.findViewById(R.id.rv_record_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecordTypeAdapter(context);
        adapter.modes.addAll(modes);
        // The listener holds this dialog, so mode choices can reach callback and script through
        // it.
        adapter.listener = new ScriptModeListener(this);
        recyclerView.setAdapter(adapter);
        // Cancel only closes the sheet; no callback is told.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setOnClickListener(new PreviewClickListener(this));

        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap outside the sheet also closes it, with no callback.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the chosen script's title; tapping it opens the script's preview.
     */
    @Override
    public void show() {
        super.show();
        // The title is refreshed on every show because script may change between shows.
        titleView.setText(script == null ? "" : script.title);
    }

    /**
     * The three ways a script can be used, one per ScriptModeEnum group.
     */
    public interface ScriptSelectListener {
        /**
         * 用数字人制作视频 (RECORD_BY_SELF, RECORD_BY_TTS)
         */
        void onScriptSelected(ScriptHelper.Script script);

        /**
         * 拍摄 (TAKE_VIDEO)
         */
        void openRecordVideo(ScriptHelper.Script script);

        /**
         * 悬浮提词 (POP_VIEW)
         */
        void openScriptPop(ScriptHelper.Script script);
    }

    public static final class PreviewClickListener implements View.OnClickListener {
        public final ScriptDialog dialog;

        public PreviewClickListener(ScriptDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // With no script set there is nothing to preview, so the sheet stays open.
            if (dialog.script == null) {
                return;
            }
            // The sheet closes before the preview screen starts.
            dialog.dismiss();
            Intent intent = new Intent(dialog.context, PreviewScriptActivity.class);
            // The script travels under this literal key, and anything reading the intent must use
            // the same string.
            intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", dialog.script);
            dialog.context.startActivity(intent);
        }
    }

    public static final class DismissClickListener implements View.OnClickListener {
        /**
         * Typed as Dialog, so this listener can close any dialog, not only a ScriptDialog.
         */
        public final Dialog dialog;

        public DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
