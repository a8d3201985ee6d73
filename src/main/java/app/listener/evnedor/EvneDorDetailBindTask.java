/*
 * Runnable that pushes the activity's loaded detail into the screen: the cover, title,
 * introduction, price and buy-state visibility, plus the data of the describe and chapter
 * fragments. Nothing happens while detail is null. Each fragment always receives its new data. Its
 * adapter is refilled and notified only when the fragment is visible, so a hidden fragment holds
 * the data without an adapter refresh.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;
import ai.cyvato.si_script.bean.evnedor.DramaVo;
import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.ui.activity.evnedor.DetailResultCallback;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.view.View;

import app.evnedor.adapter.ImageAdapter;
import app.evnedor.adapter.VoiceAdapter;
import c.a.a.b.b.evnedor.ChapterFragment;
import c.a.a.b.b.evnedor.DescribeFragment;
import app.text.TextHelper;

import java.util.List;
import com.bumptech.glide.Glide;

public final class EvneDorDetailBindTask implements Runnable {
    public final DetailResultCallback holder;

    public EvneDorDetailBindTask(DetailResultCallback detailResultCallback) {
        this.holder = detailResultCallback;
    }

    @Override
    public final void run() {
        EvneDorDetailActivity activity = holder.activity;
        if (activity.detail != null) {
            Glide.with(SiScript.instance).load(activity.detail.appCoverUrl).into(activity.coverView);
            if (activity.detail.dramaName != null) {
                // The name is wrapped in 《 》; a null dramaName leaves the view's previous text in
                // place.
                activity.nameView.setText(TextHelper.newBuilderFrom("《").append(activity.detail.dramaName).append("》").toString());
            }
            activity.secondNameView.setText(activity.detail.introduction);
            // The two views are always opposite: a buyFlag of "Y" in any case shows the buy button
            // and hides the not-bought layout, and any other value does the reverse.
            activity.buyButton.setVisibility("Y".equalsIgnoreCase(activity.detail.buyFlag) ? View.VISIBLE : View.GONE);
            View notBuyLayout = activity.notBuyLayout;
            notBuyLayout.setVisibility(!"Y".equalsIgnoreCase(activity.detail.buyFlag) ? View.VISIBLE : View.GONE);
            activity.priceView.setText(activity.detail.originalPrice);
            DescribeFragment describeFragment = activity.describeFragment;
            if (describeFragment != null) {
                describeFragment.descriptions = activity.detail.appLightUrlList;
                if (describeFragment.isVisible()) {
                    ImageAdapter imageAdapter = describeFragment.imageAdapter;
                    if (imageAdapter != null) {
                        List<String> list = describeFragment.descriptions;
                        // The image adapter receives an empty flags array; its list is cleared
                        // first, so a null descriptions list leaves it empty.
                        Object[] objArr = new Object[0];
                        imageAdapter.images.clear();
                        if (list != null) {
                            imageAdapter.images.addAll(list);
                        }
                        imageAdapter.flags = objArr;
                        describeFragment.imageAdapter.notifyDataSetChanged();
                    }
                }
            }
            ChapterFragment chapterFragment = activity.chapterFragment;
            if (chapterFragment != null) {
                EvneDorDetail evneDorDetail = activity.detail;
                // The chapter list is rebuilt from scratch on every run, so repeated binds do not
                // duplicate entries.
                chapterFragment.chapters.clear();
                chapterFragment.scriptDetail = evneDorDetail;
                chapterFragment.hasTrySound = "Y".equalsIgnoreCase(evneDorDetail.supportSound);
                // When trial sound is supported, a placeholder carrying only the trial duration,
                // truncated to int, goes first. Example: supportSound "y" and three chapters give
                // four items, with the trial entry at index 0.
                if (chapterFragment.hasTrySound) {
                    VoiceScriptBean voiceScriptBean = new VoiceScriptBean();
                    voiceScriptBean.during = (int) chapterFragment.scriptDetail.trySoundDuration;
                    chapterFragment.chapters.add(voiceScriptBean);
                }
                chapterFragment.chapters.addAll(chapterFragment.scriptDetail.dramaVoList);
                // loading mirrors the purchase state: it is true only when buyFlag is "Y" in any
                // case.
                chapterFragment.loading = "Y".equalsIgnoreCase(chapterFragment.scriptDetail.buyFlag);
                if (chapterFragment.isVisible()) {
                    VoiceAdapter voiceAdapter = chapterFragment.chapterAdapter;
                    if (voiceAdapter != null) {
                        List<DramaVo> chapters = chapterFragment.chapters;
                        // The adapter's single flag is hasTrySound, passed along with the rebuilt
                        // items.
                        Object[] flags = {chapterFragment.hasTrySound};
                        voiceAdapter.items.clear();
                        if (chapters != null) {
                            voiceAdapter.items.addAll(chapters);
                        }
                        voiceAdapter.flags = flags;
                        chapterFragment.chapterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
