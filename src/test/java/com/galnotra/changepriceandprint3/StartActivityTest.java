/*
 * Tests the home screen against the local shop server: the logged-in name, which module tiles
 * show, logout and the login dialog. setUp starts the server and turns on the access-control
 * module, and tearDown stops the server. Each test launches StartActivity from the manifest's
 * launcher intent, which also asserts that StartActivity is the launcher.
 */
package com.galnotra.changepriceandprint3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_access_control.AccessControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private ShopServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before launch reads it.
        app.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putBoolean("accessControlModuleEnabled", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StartActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /**
     * Lays the list out tall enough that every tile is a child, then joins their titles with
     * single spaces, for example "设置 权限管理".
     */
    private static String tileNames(StartActivity home) {
        RecyclerView rv = home.findViewById(R.id.rv_modules);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_module_title)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void loggedInUserSeesAccessControlTileThatOpensWithUserId() {
        // Saved before launch, so the home screen starts logged in as Ana with user id "1".
        SPUtil.saveLoginInfo(app, "token", "1", "Ana");
        StartActivity home = launch();
        assertEquals("Ana", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rv = home.findViewById(R.id.rv_modules);
        assertEquals("设置 权限管理", tileNames(home));
        // Index 1 is the second tile, 权限管理, given the order asserted above; the intent it starts
        // must carry the saved user id.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AccessControlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("userId"));

        // 退出登录 from the name, then a tap on 未登录 asks for the login again
        TextView tvName = home.findViewById(R.id.tv_name);
        tvName.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout takes effect through the main looper, so the looper is idled before the label
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", tvName.getText().toString());
        tvName.performClick();
        // The login dialog is recognised by its username spinner.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.galnotra.common.R.id.spinner_username) != null);
    }

    @Test
    public void cancelledLoginLeavesSettingsAndAccessControl() {
        // With no saved login, launch opens the login dialog. Its negative button cancels it,
        // after which the user stays logged out and both tiles still show.
        StartActivity home = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("设置 权限管理", tileNames(home));
    }

    @Test
    public void loginDialogFillsEmployeeName() throws Exception {
        StartActivity home = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(com.galnotra.common.R.id.spinner_username);
        // The spinner is filled from the server asynchronously, so waitFor idles the main looper
        // until it holds 2 entries, for up to 10 s.
        TestShop.waitFor(() -> spinner.getCount() == 2);
        ((EditText) dialog.findViewById(com.galnotra.common.R.id.et_contrasena)).setText("1234");
        // The selected name is read before confirming. The test then waits until the home label
        // shows that same name, which proves the login with password 1234 completed.
        String name = (String) spinner.getSelectedItem();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView tvName = home.findViewById(R.id.tv_name);
        TestShop.waitFor(() -> name.contentEquals(tvName.getText()));
    }
}
