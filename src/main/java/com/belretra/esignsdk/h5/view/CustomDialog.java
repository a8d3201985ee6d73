/*
 * Builds an AlertDialog from a title, a message and one positive button, all collected by a fluent
 * Builder whose setters return the builder for chaining. create() can be called more than once and
 * makes a new dialog each time.
 */
package com.belretra.esignsdk.h5.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The SDK's message dialog: a title, a message (optionally centred) and one button.
 */
public class CustomDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private boolean messageCenter;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageCenter(boolean messageCenter) {
            this.messageCenter = messageCenter;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Fields that were never set are passed as null.
         */
        public Dialog create() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .create();
            if (messageCenter) {
                // The message view exists only once the dialog is shown, so centring happens in
                // the show listener. If that lookup returns null, centring is skipped.
                dialog.setOnShowListener(d -> {
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        messageView.setGravity(Gravity.CENTER);
                    }
                });
            }
            return dialog;
        }
    }
}
