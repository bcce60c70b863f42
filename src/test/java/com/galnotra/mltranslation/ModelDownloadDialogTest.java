/*
 * Drives ModelDownloadDialog through a whole download. It opens with an indeterminate bar and the
 * starting message, then takes a status update, then success, which fixes the bar at 100, changes
 * the text and relabels the cancel button. Clicking that button must dismiss the dialog and run
 * the listener passed to show.
 */
package com.galnotra.mltranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadDialogTest {

    @Test
    public void showsProgressThenSuccessAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] heard = {false};
        ModelDownloadDialog download = new ModelDownloadDialog(activity);
        // The one-element array lets the lambda record that the listener ran.
        download.show(() -> heard[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        TextView status = dialog.findViewById(R.id.tv_status);
        assertTrue(bar.isIndeterminate());
        assertEquals("正在下载翻译模型...", status.getText().toString());

        download.updateStatus("已下载 40%");
        // The text is read only after the main looper has run its pending tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已下载 40%", status.getText().toString());

        download.showDownloadSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isIndeterminate());
        assertEquals(100, bar.getProgress());
        assertEquals("模型下载完成！", status.getText().toString());
        TextView button = dialog.findViewById(R.id.btn_cancel);
        assertEquals("确定", button.getText().toString());

        // The button that cancels during the download now confirms, and it must both close the
        // dialog and call the listener.
        button.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(heard[0]);
    }
}
