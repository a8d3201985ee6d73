package app.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup holding a list of items; args carries what the caller passes along with them.
 */
public class ListPopupDialog extends Dialog {

    /** Told about the popup's items. */
    public interface Listener {
    }

    public final List items = new ArrayList();
    public Object[] args;
    public Listener listener;

    public ListPopupDialog(Context context) {
        super(context);
    }
}
