/*
 * Bottom dialog that lists audio packages through a MakeBraleViaAdapter, with this dialog set as
 * the adapter's listener. The caller sets items, args and listener before show. show copies items
 * and args into the adapter and then displays the dialog. tv_introduce opens the link in args[0]
 * in an outside viewer, and iv_close dismisses.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.digital.adapter.MakeBraleViaAdapter;

import java.util.List;

/**
 * Bottom popup listing the audio packages. A tap on a package goes through the adapter to this
 * popup's listener; args[0] is the packages' introduction link.
 */
public class BraleViaCallbackHolder extends Dialog implements MakeBraleViaAdapter.ItemClickListener {

    /** Carries the controller the popup works for. */
    public interface Listener {
    }

    public final MakeBraleViaAdapter adapter;
    /**
     * Copied into the adapter at each show, so changes made after show appear at the next show.
     */
    public List<MakeBraleViaBean> items;
    /**
     * Also handed to the adapter as its payload. args[0] must be a String, because
     * openIntroduction casts it.
     */
    public Object[] args;
    public Listener listener;

    public BraleViaCallbackHolder(Context context) {
        super(context);
        setContentView(R.layout.dialog_make_audio_pkg);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        adapter = new MakeBraleViaAdapter(context);
        // The adapter reports item taps to this dialog.
        adapter.listener = this;
        RecyclerView list = findViewById(R.id.rv_audio_pkg);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        findViewById(R.id.tv_introduce).setOnClickListener(this::openIntroduction);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    private void openIntroduction(View view) {
        // Null or empty args gives no link.
        String url = args != null && args.length > 0 ? (String) args[0] : null;
        // An empty link does nothing, so no viewer is started.
        if (!TextUtils.isEmpty(url)) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void show() {
        // The adapter is refilled before super.show, so the first frame already shows the current
        // items.
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        // Shares the same array with the adapter, not a copy.
        adapter.payload = args;
        adapter.notifyDataSetChanged();
        super.show();
    }
}
