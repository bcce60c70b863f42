// Stands in for the HMS camera scan screen: returns the code it is given under EXTRA_CODE (or, with
// none, one typed in) as an HmsScan under "SCAN_RESULT", with RESULT_OK.
package com.huawei.hms.ml.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class ScanActivity extends Activity {
    public static final String EXTRA_CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code != null) {
            finishWith(code);
            return;
        }
        EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> finishWith(input.getText().toString()))
                .setOnCancelListener(d -> finish())
                .show();
    }

    private void finishWith(String code) {
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(code)));
        finish();
    }
}
