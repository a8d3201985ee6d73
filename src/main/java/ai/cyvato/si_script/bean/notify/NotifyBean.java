/*
 * Bundles a view, a notification kind and a callback into one object.
 */
package ai.cyvato.si_script.bean.notify;

import android.view.View;

import app.callback2.Callback;

public class NotifyBean {

    public View mView;

    public NotifyEnum mNotifyEnum;

    public Callback mNotifyListener;

    /**
     * Stores all three arguments as given, with no null checks or copying.
     */
    public NotifyBean(View pView, NotifyEnum pNotifyEnum, final Callback pNotifyListener) {
        mView = pView;
        mNotifyEnum = pNotifyEnum;
        mNotifyListener = pNotifyListener;
    }
}
