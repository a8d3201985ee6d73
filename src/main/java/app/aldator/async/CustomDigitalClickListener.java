/*
 * Click handler that opens CustomAllDigitalActivity, using the fragment's activity as the Intent
 * context and starting it through the fragment.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

public final class CustomDigitalClickListener implements View.OnClickListener {
    public final SelectAldaTorFragment fragment;

    @Override
    public final void onClick(View view) {
        SelectAldaTorFragment fragment = this.fragment;
        // Throws NullPointerException here, before the Intent is built, if the listener was
        // created without a fragment.
        Objects.requireNonNull(fragment);
        fragment.startActivity(new Intent(fragment.activity, CustomAllDigitalActivity.class));
    }

    public CustomDigitalClickListener(SelectAldaTorFragment fragment) {
        this.fragment = fragment;
    }
}
