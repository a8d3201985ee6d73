/*
 * Handles clicks on the store screen's filter bar. The course entry opens FenroTecVideoActivity.
 * The green background filter builds its type list on the first click, then shows or hides that
 * list.
 */
package app.pririro.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum;
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.content.Intent;
import android.view.View;

import app.digital.store.GreenBgTypeAdapter;
import app.login.util.TouchUtil;

import java.util.List;
import java.util.Objects;

public final class FilterClickListener implements View.OnClickListener {
    public final PririRoFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PririRoFragment pririRoFragment = this.fragment;
        int i = PririRoFragment.initialValue;
        Objects.requireNonNull(pririRoFragment);
        // Nothing happens unless TouchUtil.isFastClick() returns true; in every other case the
        // click is ignored.
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (R.id.layout_digital_course == id) {
                pririRoFragment.startActivity(new Intent(pririRoFragment.activity, FenroTecVideoActivity.class));
            } else if (R.id.ll_select_is_support_green == id) {
                // The type adapter is built once and stored on the fragment, so later clicks skip
                // setup and only toggle. Its list is cleared before filling, so it holds exactly
                // the enum's types, or none when getAllType returns null.
                if (pririRoFragment.greenBgHelper == null) {
                    GreenBgTypeAdapter greenBgTypeAdapter = new GreenBgTypeAdapter(pririRoFragment.activity, new SupportTypeListener(pririRoFragment));
                    pririRoFragment.greenBgHelper = greenBgTypeAdapter;
                    pririRoFragment.greenBgTypeRecycler.setAdapter(greenBgTypeAdapter);
                    List<GreenBgSupportTypeEnum> allType = GreenBgSupportTypeEnum.Companion.getAllType();
                    pririRoFragment.greenBgHelper.types.clear();
                    if (allType != null) {
                        pririRoFragment.greenBgHelper.types.addAll(allType);
                    }
                }
                // Switches between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
                // VISIBLE. So on the first click a hidden list appears.
                pririRoFragment.greenBgTypeRecycler.setVisibility(pririRoFragment.greenBgTypeRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }

    public FilterClickListener(PririRoFragment pririRoFragment) {
        this.fragment = pririRoFragment;
    }
}
