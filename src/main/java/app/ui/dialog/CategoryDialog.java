/*
 * Bottom sheet built on a DialogItemAdapter. The constructor hands the items, selectedId and item
 * listener to the adapter once, and onCreate anchors the full-width window at the bottom. show
 * copies the current selectedId into the adapter's selectedType and wires the cancel button. The
 * item list is passed only at construction, so between shows only the selection can change.
 */
package app.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.DialogItemBean;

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

import app.ui.beauty.DialogItemAdapter;

/**
 * Bottom list of categories to filter by; the row whose id is selectedId is highlighted. A pick
 * goes to the item listener, the cancel button to the dialog listener; each dismisses the dialog
 * itself.
 */
public class CategoryDialog extends Dialog {

    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public View cancelView;
    public DialogItemAdapter adapter;
    public CategoryDialogListener listener;

    /**
     * The constructor passes this value to the adapter as its starting selection, and every show
     * copies it again into selectedType, so a change made before a later show reaches the adapter.
     */
    public int selectedId;

    public CategoryDialog(Context context, List<DialogItemBean> items, int selectedId,
                          DialogItemAdapter.DialogItemListener itemListener, CategoryDialogListener listener) {
        super(context);
        this.context = context;
        this.selectedId = selectedId;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_category, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DialogItemAdapter(context, items, selectedId, itemListener);
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside tap dismisses without calling onCancel.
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
        adapter.selectedType = selectedId;
        // A full refresh, so every row is rebound against the new selectedType.
        adapter.notifyDataSetChanged();
        // Rewired on each show and reading listener at click time. With a listener set, the dialog
        // stays open unless onCancel dismisses it.
        cancelView.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Reached only through the cancel button; the back key and outside taps close the dialog
     * without calling it.
     */
    public interface CategoryDialogListener {
        void onCancel();
    }
}
