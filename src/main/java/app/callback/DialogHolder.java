package app.callback;

import android.content.Context;

/**
 * Holds the context the list popups are built for; a Host posts them for it.
 */
public class DialogHolder {
    public final Context context;

    public DialogHolder(Context context) {
        this.context = context;
    }

    /** What a popup task keeps of its holder. */
    public static class Host {
        public final DialogHolder this$0;

        public Host(DialogHolder holder) {
            this.this$0 = holder;
        }
    }
}
