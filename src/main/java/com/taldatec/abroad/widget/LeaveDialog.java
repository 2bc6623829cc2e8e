/*
 * Asks whether to leave the game.
 */
package com.taldatec.abroad.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qualera.R;

/**
 * Asks whether to leave the game.
 */
public class LeaveDialog extends Dialog {

    public interface OnLeaveListener {
        void onConfirm();

        void onCancel();
    }

    public LeaveDialog(Context context, OnLeaveListener listener) {
        super(context);
        setContentView(R.layout.lk_leave_dialog);
        // Each button only calls the listener; dismissing the dialog is left to it.
        findViewById(R.id.lk_confirm).setOnClickListener(v -> listener.onConfirm());
        findViewById(R.id.lk_cancel).setOnClickListener(v -> listener.onCancel());
    }

    public void setTips(String tips) {
        ((TextView) findViewById(R.id.lk_tips)).setText(tips);
    }
}
