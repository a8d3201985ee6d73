/*
 * Builds one page's view from its MakeBraleViaDetailBean and keeps it in step with the static
 * listen and auto-read flags. onCreateView binds and fills the views and attaches
 * AutoReadClickListener and ListenClickListener. onResume registers the page with a
 * RecordBraleViaActivity host and re-reads both flags, since another page may have changed them.
 * The view fields stay null until onCreateView runs, so refreshListenState and highlightWords must
 * run after it.
 */
package app.script.core.ui.fragment.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaDetailBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.carousel.BaseFragment;

import java.util.List;

/**
 * One page of an audio package: index/total, the words text, the auto-read toggle and the listen
 * button. Listen and auto-read state are static on MakeBraleViaDetailBean and shared by every
 * page.
 */
public class RecordBraleViaFragment extends BaseFragment {
    public ImageView autoReadCheckBox;
    public View autoReadLayout;
    /**
     * Supplied by the host; both click listeners cast it to RecordBraleViaActivityHolder.
     */
    public final RecordBraleViaCallback callback;
    public TextView contentView;
    public TextView indexView;
    public ImageView listenIcon;
    public View listenLayout;
    public TextView listenText;
    public final MakeBraleViaDetailBean pkgDetail;
    public TextView totalView;

    /**
     * Has no methods; the listeners reach the activity only by casting.
     */
    public interface RecordBraleViaCallback {
    }

    public void refreshListenState() {
        // Skips the work when the host is missing, finishing or destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Boolean bool = MakeBraleViaDetailBean.mIsListening;
            // Maps the three-state flag: null gives the disabled icon, true the pause icon, false
            // the enabled icon.
            if (bool == null) {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listen_disable);
            } else if (bool == true) {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listener_pause);
            } else {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listen_enable);
            }
            // The text colour depends only on whether listening is available (non-null), not on
            // whether audio is playing.
            this.listenText.setTextColor(getResources().getColor(MakeBraleViaDetailBean.mIsListening != null ? R.color.color_333333 : R.color.color_ccc));
        }
    }

    /**
     * Takes a flat list of start/end pairs; e.g. [0, 3, 10, 14] colours characters 0-2 and 10-13.
     * A list of odd length changes nothing.
     */
    public void highlightWords(List<Integer> list) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            MakeBraleViaDetailBean makeBraleViaDetailBean = this.pkgDetail;
            if (makeBraleViaDetailBean != null && makeBraleViaDetailBean.words != null && list.size() % 2 == 0) {
                String str = this.pkgDetail.words;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                // Paints the whole text in a base colour first, so each call drops earlier
                // highlights, and then overlays each range.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(-13421773), 0, str.length(), 33);
                for (int i = 0; i < list.size(); i += 2) {
                    // Each pair must lie within the text, with the end not before the start, or
                    // setSpan throws.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(-65536), list.get(i), list.get(i + 1), 33);
                }
                this.contentView.setText(spannableStringBuilder);
            }
        }
    }

    public RecordBraleViaFragment(MakeBraleViaDetailBean makeBraleViaDetailBean, RecordBraleViaCallback recordBraleViaCallback) {
        this.pkgDetail = makeBraleViaDetailBean;
        this.callback = recordBraleViaCallback;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_record_audio_pkg, viewGroup, false);
        this.indexView = inflate.findViewById(R.id.tv_index);
        this.totalView = inflate.findViewById(R.id.tv_total);
        this.contentView = inflate.findViewById(R.id.tv_content);
        this.autoReadCheckBox = inflate.findViewById(R.id.cb_auto_read);
        this.autoReadLayout = inflate.findViewById(R.id.layout_auto_read);
        this.listenIcon = inflate.findViewById(R.id.img_listen);
        this.listenText = inflate.findViewById(R.id.tv_listen);
        this.listenLayout = inflate.findViewById(R.id.layout_listen);
        MakeBraleViaDetailBean makeBraleViaDetailBean = this.pkgDetail;
        // With a null bean the views stay empty and no click listeners are attached.
        if (makeBraleViaDetailBean != null) {
            this.indexView.setText(Integer.toString(makeBraleViaDetailBean.index));
            // Shows the total after a slash next to the index, e.g. total 12 gives /12.
            this.totalView.setText(new StringBuilder("/").append(this.pkgDetail.total).toString());
            this.contentView.setText(this.pkgDetail.words);
            this.autoReadLayout.setOnClickListener(new AutoReadClickListener(this));
            this.autoReadCheckBox.setSelected(MakeBraleViaDetailBean.mAutoRead);
            Boolean bool = MakeBraleViaDetailBean.mIsListening;
            if (bool == null) {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listen_disable);
            } else if (bool == true) {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listener_pause);
            } else {
                this.listenIcon.setImageResource(R.mipmap.icon_record_audio_pkg_listen_enable);
            }
            this.listenText.setTextColor(getResources().getColor(MakeBraleViaDetailBean.mIsListening != null ? R.color.color_333333 : R.color.color_ccc));
            this.listenLayout.setOnClickListener(new ListenClickListener(this));
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this page with the host on every resume, but only when the host is a
        // RecordBraleViaActivity.
        if (getActivity() instanceof RecordBraleViaActivity) {
            ((RecordBraleViaActivity) getActivity()).setRecordBraleViaFragment(this);
        }
        // Re-reads the shared flags because they may have changed while this page was not resumed.
        refreshListenState();
        this.autoReadCheckBox.setSelected(MakeBraleViaDetailBean.mAutoRead);
    }
}
