/*
 * Merges a page of voice entries from the JSON "data" array into the activity's shared audioList,
 * under MyBraleViaActivity.LOCK. It sorts the list and builds a flat grid list in which each
 * status group starts with a title bean and is padded with nulls to a multiple of three. It then
 * stops the refresh indicator, hides the no-network view, shows the empty view only for an empty
 * list, and replaces the adapter items.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.bean.tts.MyBraleViaStateEnum;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;
import ai.cyvato.si_script.ui.activity.tts.SoundListCallback;

import android.view.View;

import app.bralevia.list.BraleViaAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;

public final class BraleViaLoadTask implements Runnable {
    public final SoundListCallback activity;
    public final JSONObject json;

    @Override
    public final void run() {
        // A null parse result is replaced by an empty list, so the merge below needs no null
        // checks.
        List<MyBraleViaBean> audioList = JSON.parseArray(json.getString("data"), MyBraleViaBean.class);
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        MyBraleViaActivity activity = this.activity.activity;
        List<MyBraleViaBean> beanList = new ArrayList<>();
        synchronized (MyBraleViaActivity.LOCK) {
            // Page 0 is a fresh load, so earlier entries are dropped first.
            if (activity.pageNo == 0) {
                activity.audioList.clear();
            }
            // The page is appended only while the list holds fewer entries than full pages of 10
            // up to this one. For example, with pageNo 1 and 20 entries already present, the page
            // is skipped. isReloading becomes true only when this page had at least 10 entries.
            if (activity.audioList.size() < (activity.pageNo + 1) * 10) {
                activity.audioList.addAll(audioList);
                activity.isReloading = audioList.size() >= 10;
            }

            // The pass below starts a new group at each change of status, so entries with equal
            // status must sit next to each other after this sort.
            Collections.sort(activity.audioList, StatusComparator.INSTANCE);
            int lastStatus = -1;
            // Per-status totals, counted before any titles are built, so each header can show its
            // group's size.
            int makingCount = 0;
            int successCount = 0;
            int failCount = 0;
            for (MyBraleViaBean bean : activity.audioList) {
                if (bean == null) {
                    continue;
                }
                makingCount += MyBraleViaBean.STATUS_MAKING == bean.status ? 1 : 0;
                successCount += MyBraleViaBean.STATUS_SUCCESS == bean.status ? 1 : 0;
                failCount += MyBraleViaBean.STATUS_FAIL == bean.status ? 1 : 0;
            }
            for (int i = 0; i < activity.audioList.size(); i++) {
                MyBraleViaBean bean = activity.audioList.get(i);
                if (bean == null) {
                    continue;
                }
                if (lastStatus != bean.status) {
                    // Pads with nulls so each group starts at the beginning of a row of three. For
                    // example, 4 items so far gives 4 % 3 = 1, so 2 nulls are added, reaching 6.
                    if (beanList.size() % 3 != 0) {
                        int needCount = 3 - beanList.size() % 3;
                        for (int j = 0; j < needCount; j++) {
                            beanList.add(null);
                        }
                    }
                    lastStatus = bean.status;
                    bean.isTitle = true;
                    MyBraleViaStateEnum typeEnum = MyBraleViaStateEnum.getDigitalTypeEnum(lastStatus);
                    // The title is the status label (empty if the enum lookup returns null), a
                    // space, and that status's count. Any status other than making or success
                    // takes failCount.
                    bean.titleStr = (typeEnum != null ? typeEnum.getTypeDetail() : "") + " " + (MyBraleViaBean.STATUS_MAKING == bean.status ? makingCount : (MyBraleViaBean.STATUS_SUCCESS == bean.status ? successCount : failCount));
                } else {
                    // Cleared explicitly because beans stay in audioList across reloads and may
                    // have been titles before.
                    bean.isTitle = false;
                }
                beanList.add(bean);
            }
        }
        // View updates run after the lock is released and read the merged list.
        activity.refreshLayout.setRefreshing(false);
        activity.noNetworkLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(activity.audioList.size() == 0 ? View.VISIBLE : View.GONE);
        BraleViaAdapter adapter = activity.audioAdapter;
        adapter.items.clear();
        adapter.items.addAll(beanList);
        adapter.extras = new Object[0];
        activity.audioAdapter.notifyDataSetChanged();
    }

    public BraleViaLoadTask(SoundListCallback activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }
}
