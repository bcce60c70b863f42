// Stands in for the SpeedDialog library's dialog: an input dialog (title, one text field, a
// confirm button) built on android.app.AlertDialog.
package com.example.SpeedDialog.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.example.SpeedDialog.listener.OnInputDialogButtonClickListener;

public class SpeedDialog {
    private final Context context;
    private String title;
    private String sureText;
    private OnInputDialogButtonClickListener sureListener;
    private AlertDialog dialog;

    /** type 2 is the input dialog, the only kind the app opens. */
    public SpeedDialog(Context context, int type) {
        this.context = context;
        this.sureText = context.getString(android.R.string.ok);
    }

    public SpeedDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SpeedDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public SpeedDialog setInputDialogSureClickListener(OnInputDialogButtonClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    /** The confirm button hands the typed text to the listener and closes the dialog. */
    public void show() {
        EditText input = new EditText(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(sureText, (d, which) -> {
                    if (sureListener != null) {
                        sureListener.onClick(dialog, input.getText().toString());
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
