/*
 * Builds a themed bottom sheet around a MoreOptAdapter. The constructor inflates the layout and
 * attaches the adapter to the RecyclerView, onCreate places the window at the bottom, and show
 * copies the current listener, extras and options into the adapter. Because the rows are rebuilt
 * from options on each show, one dialog can be reused for another list by replacing its fields
 * before showing it again.
 */
package app.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.beauty.MoreOptAdapter;

/**
 * Bottom list of text options. Callers set options and extras before show(); a tap hands the
 * option's text and the extras to the listener, which dismisses the dialog itself.
 */
public class ActionListDialog extends Dialog {

    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public MoreOptAdapter adapter;
    public MoreOptAdapter.MoreOptListener listener;

    public List<String> options;
    public Object[] extras;

    public ActionListDialog(Context context, List<String> options, MoreOptAdapter.MoreOptListener listener) {
        super(context);
        this.context = context;
        this.options = options;
        this.listener = listener;
        // Inflating through a cloned inflater makes the layout resolve against the context
        // SiScript.applyMainTheme returns, not the raw caller context.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_action_list, null);
        // Light behind the rows where MoreOptAdapter colours them black, dark where it colours them white.
        rootView.setBackgroundResource(context instanceof MainActivity && SettingThemeEnum.LIGHT.getType() == SiScript.themeType ?
                R.color.color_fafafa : R.color.color_2b304a);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MoreOptAdapter(context, listener);
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, with height wrapping the rows; the transparent window background
        // leaves only the root view's colour visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside dismisses without any call to the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // A dead activity can't take a window: showing is skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
        // Listener and extras are copied on every show, so changes to those fields after
        // construction reach the adapter only on the next show.
        adapter.listener = listener;
        adapter.extras = extras;
        // Clearing first drops the previous rows; a null options list leaves the sheet empty.
        adapter.items.clear();
        if (options != null) {
            adapter.items.addAll(options);
        }
        adapter.notifyDataSetChanged();
    }
}
