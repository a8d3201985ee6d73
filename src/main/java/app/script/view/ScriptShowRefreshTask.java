/*
 * Runnable, posted by ScriptAiCallback to the view's handler, that copies the callback's sorted
 * items into the view and redraws the pinyin list.
 */
package app.script.view;

import android.view.View;

public final class ScriptShowRefreshTask implements Runnable {
    public final ScriptAiCallback callback;

    public ScriptShowRefreshTask(ScriptAiCallback scriptAiCallback) {
        this.callback = scriptAiCallback;
    }

    @Override
    public final void run() {
        ScriptAiCallback scriptAiCallback = this.callback;
        // Clearing first makes the view's list a copy of the callback's items rather than adding
        // to earlier results.
        scriptAiCallback.view.pinyinItems.clear();
        scriptAiCallback.view.pinyinItems.addAll(scriptAiCallback.items);
        // Exactly one of the plain and pinyin layouts is visible, chosen by pinyinEnabled.
        scriptAiCallback.view.plainTextLayout.setVisibility(!scriptAiCallback.view.pinyinEnabled ? View.VISIBLE : View.INVISIBLE);
        scriptAiCallback.view.pinyinLayout.setVisibility(!scriptAiCallback.view.pinyinEnabled ? View.INVISIBLE : View.VISIBLE);
        scriptAiCallback.view.pinyinAdapter.notifyDataSetChanged();
    }
}
