/*
 * Checks that per-user module permissions decide which tiles StartActivity shows. The
 * access-control flag is switched on, user 1 is logged in, and permission for 分店库存 is stored
 * through UserPermissionDao, so the home lists that tile. The test then opens 权限管理, flips that
 * module's switch and goes back; once the home resumes, the tile must be hidden and false must be
 * stored. A second test opens AccessControlActivity with no user and expects a toast and an
 * immediate finish. find forces a full measure and layout so the RecyclerView creates its row
 * views.
 */
package com.galnotra.module_access_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.StartActivity;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_access_control.database.UserPermissionDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccessControlActivityTest {

    /** The row of the fully laid-out list whose view textId shows text, or null. */
    private static View find(RecyclerView rv, int textId, String text) {
        // Without an exact measure and layout, the RecyclerView has no children; a 1080x4000 box
        // gives the rows room to be created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first row whose text matches exactly is returned.
            if (((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) return rv.getChildAt(i);
        }
        return null;
    }

    private static View tile(StartActivity home, String name) {
        return find(home.findViewById(com.galnotra.changepriceandprint3.R.id.rv_modules), com.galnotra.changepriceandprint3.R.id.tv_module_title, name);
    }

    @Test
    public void switchingAModuleOffHidesItsTileForThatUser() throws Exception {
        ShopServer server = TestShop.start();
        Context app = RuntimeEnvironment.getApplication();
        // The flag, the login and the permissions are written before StartActivity is built, so
        // its setup already sees them.
        app.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit().putBoolean("accessControlModuleEnabled", true).commit();
        SPUtil.saveLoginInfo(app, "token", "1", "Ana");
        new UserPermissionDao(app).savePermissions("1", new JSONObject().put("分店库存", true));
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity home = controller.get();
        assertTrue(tile(home, "分店库存") != null);

        tile(home, "权限管理").performClick();
        // The intent the tile click started is reused, so AccessControlActivity receives whatever
        // extras the home put in it.
        Intent next = shadowOf(home).getNextStartedActivity();
        AccessControlActivity access = Robolectric.buildActivity(AccessControlActivity.class, next).setup().get();
        find(access.findViewById(R.id.rv_modules), R.id.module_name, "分店库存").findViewById(R.id.module_switch).performClick();
        access.findViewById(R.id.btn_back).performClick();
        assertTrue(access.isFinishing());

        // The tile must be gone after the home pauses and resumes, so the home must read the
        // permissions again on resume.
        controller.pause().resume();
        assertEquals(null, tile(home, "分店库存"));
        // The switch must also persist false, not only hide the tile.
        assertEquals(false, new UserPermissionDao(app).getPermissions("1").getBoolean("分店库存"));
        server.stop();
    }

    @Test
    public void withoutUserIdTheScreenCloses() {
        // Built without an intent carrying extras, so there is no user id.
        AccessControlActivity access = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        assertEquals("用户信息获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(access.isFinishing());
    }
}
