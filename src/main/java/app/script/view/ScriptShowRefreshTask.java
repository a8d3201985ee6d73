package app.script.view;

public final class ScriptShowRefreshTask implements Runnable {
    public final ScriptAiCallback callback;

    public ScriptShowRefreshTask(ScriptAiCallback scriptAiCallback) {
        this.callback = scriptAiCallback;
    }

    @Override
    public final void run() {
        ScriptAiCallback scriptAiCallback = this.callback;
        scriptAiCallback.view.plainTextLayout.setVisibility(!scriptAiCallback.view.pinyinEnabled ? 0 : 4);
        scriptAiCallback.view.pinyinLayout.setVisibility(!scriptAiCallback.view.pinyinEnabled ? 4 : 0);
        scriptAiCallback.view.pinyinAdapter.notifyDataSetChanged();
    }
}
