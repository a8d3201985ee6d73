/*
 * Opens the chapter detail screen when a chapter row bound by VoiceAdapter is tapped. The
 * adapter's listener is cast to ChapterFragment.VoiceActionListener to reach its fragment. That
 * fragment supplies the activity for the Intent, the edit and purchase flags, and the
 * startActivity call. Nothing happens when TouchUtil.isFastClickWithin(200) returns false or the
 * adapter has no listener.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.bean.evnedor.DramaVo;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorChapterDetailActivity;

import android.content.Intent;
import android.view.View;

import app.carousel.BaseFragment;
import app.login.util.TouchUtil;
import c.a.a.b.b.evnedor.ChapterFragment;

import java.util.Objects;

public final class DramaChapterClickListener implements View.OnClickListener {
    public final VoiceAdapter adapter;
    public final DramaVo drama;

    @Override
    public final void onClick(View view) {
        VoiceAdapter adapter = this.adapter;
        DramaVo drama = this.drama;
        Objects.requireNonNull(adapter);
        // The whole click proceeds only when this check returns true; a false result drops the tap
        // with no feedback.
        if (TouchUtil.isFastClickWithin(200)) {
            VoiceAdapter.VoiceListener listener = adapter.listener;
            if (listener != null) {
                // A listener of any other type fails this cast with a ClassCastException, so
                // VoiceAdapter.listener must be a ChapterFragment.VoiceActionListener.
                ChapterFragment.VoiceActionListener actionListener = (ChapterFragment.VoiceActionListener) listener;
                BaseFragment fragment = actionListener.fragment;
                int position = ChapterFragment.DEFAULT_POSITION;
                BaseActivity activity = fragment.activity;
                Intent intent = new Intent(activity, EvneDorChapterDetailActivity.class);
                intent.putExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_DETAIL", drama);
                // Editing is allowed only when supportEditor is exactly "Y". This check is
                // case-sensitive, unlike the supportSound check in EvneDorAdapter.
                intent.putExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_CAN_EDIT",
                        "Y".equals(actionListener.fragment.scriptDetail.supportEditor));
                // The purchase extra is read from fragment.loading at click time, so the detail
                // screen gets whatever that field holds when the row is tapped.
                intent.putExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_ISBUYED",
                        actionListener.fragment.loading);
                actionListener.fragment.startActivity(intent);
            }
        }
    }

    public DramaChapterClickListener(VoiceAdapter adapter, DramaVo drama) {
        this.adapter = adapter;
        this.drama = drama;
    }

}
