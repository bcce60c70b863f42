// Stands in for the SpeedDialog library's input-dialog button listener.
package com.example.SpeedDialog.listener;

import android.app.Dialog;

public interface OnInputDialogButtonClickListener {
    void onClick(Dialog dialog, String inputText);
}
