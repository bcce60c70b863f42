/*
 * Exercises the branch stock search end to end, with two ShopServers acting as branches 总店 and 二店
 * whose addresses are stored in BranchSettingDBHelper before each test. The search screen is
 * reached through the home tile. A query fills one row per branch with that branch's own stock, or
 * with its placeholder. An unreachable branch keeps its placeholder while a toast reports the
 * error. Edits in BranchSettingsActivity are saved and handed back to the search screen through
 * the activity result. rows flattens the visible list into one string, so each state can be
 * compared or polled for.
 */
package com.galnotra.module_branch_stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.StartActivity;
import com.galnotra.module_branch_stock.R;
import com.galnotra.module_branch_stock.database.BranchSettingDBHelper;
import com.galnotra.module_branch_stock.model.BranchSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Consumer;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BranchStockSearchActivityTest {
    private ShopServer first, second;
    private BranchSettingDBHelper db;

    @Before
    public void setUp() throws Exception {
        first = TestShop.start();
        // The second branch loads the same data file but is a separate instance on a free port, so
        // its stock and articles change without touching the first.
        second = ShopServer.start(0, Paths.get("stubs/shopserver/shop-data.json"));
        // Setting 1001 to 7 makes the branches differ: 24.0 against 7.0 in the first test.
        second.stock.put("1001", new BigDecimal("7"));
        db = new BranchSettingDBHelper(RuntimeEnvironment.getApplication());
        // The list order here is the row order later seen on screen.
        db.saveBranchSettings(Arrays.asList(new BranchSetting("总店", address(first)), new BranchSetting("二店", address(second))));
    }

    @After
    public void tearDown() {
        first.stop();
        second.stop();
    }

    private static String address(ShopServer server) {
        // Addresses are stored as host:port, without a scheme.
        return "127.0.0.1:" + server.port();
    }

    /** The home's 分店库存 tile opens the search screen. */
    private static BranchStockSearchActivity openFromHome() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(com.galnotra.changepriceandprint3.R.id.rv_modules);
        // Every tile titled 分店库存 is clicked, and the next started activity is taken as the search
        // screen.
        for (View tile : children(tiles)) {
            if (((TextView) tile.findViewById(com.galnotra.changepriceandprint3.R.id.tv_module_title)).getText().toString().equals("分店库存")) {
                tile.performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(BranchStockSearchActivity.class, next).setup().get();
    }

    private static View[] children(RecyclerView rv) {
        // The forced measure and layout make the RecyclerView create child views although it is
        // not attached to a real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View[] views = new View[rv.getChildCount()];
        for (int i = 0; i < views.length; i++) views[i] = rv.getChildAt(i);
        return views;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows as shown: branch, then the product's name, code, cost price and stock, or 暂无数据. */
    private static String rows(Activity search) {
        StringBuilder sb = new StringBuilder();
        for (View row : children(search.findViewById(R.id.rvStockList))) {
            // Rows are joined with |, and each row starts with the branch name and a space.
            sb.append(sb.length() > 0 ? "|" : "").append(text(row, R.id.tvBranchName)).append(' ');
            // A visible noDataText means the row shows only its placeholder.
            sb.append(row.findViewById(R.id.noDataText).getVisibility() == View.VISIBLE ? text(row, R.id.noDataText)
                    : text(row, R.id.tvProductName) + " " + text(row, R.id.tvProductCode) + " "
                    + text(row, R.id.tvCostPrice) + " " + text(row, R.id.tvStockAmount));
        }
        return sb.toString();
    }

    private static void search(Activity search, String key) {
        ((TextView) search.findViewById(R.id.et_key)).setText(key);
        search.findViewById(R.id.iv_query).performClick();
    }

    @Test
    public void searchListsEachBranchWithItsOwnStock() throws Exception {
        BranchStockSearchActivity search = openFromHome();
        // Before any query, each branch shows its placeholder.
        assertEquals("总店 暂无数据|二店 暂无数据", rows(search));
        search(search, "8400000000011");
        // Barcode 8400000000011 finds article 1001 on both branches, so the two rows differ only
        // in stock.
        TestShop.waitFor(() -> rows(search).equals("总店 Agua Mineral 1.5L 1001 0.3 24.0|二店 Agua Mineral 1.5L 1001 0.3 7.0"));
        // 二店 lacks the next article: its row goes back to the placeholder
        second.articles.remove("1002");
        search(search, "1002");
        // The other branch still shows its row while the toast reports the missing article.
        TestShop.waitFor(() -> rows(search).equals("总店 Galletas María 800g 1002 0.9 40.0|二店 暂无数据")
                && "本店无此商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableBranchKeepsItsPlaceholderAndToastsTheError() throws Exception {
        // Stopping the second server before the search leaves its stored address pointing at a
        // closed port.
        second.stop();
        BranchStockSearchActivity search = openFromHome();
        search(search, "1001");
        // The toast and the rows are awaited separately, so either one may settle first.
        TestShop.waitFor(() -> "无法连接到服务器，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        TestShop.waitFor(() -> rows(search).equals("总店 Agua Mineral 1.5L 1001 0.3 24.0|二店 暂无数据"));
    }

    /** Opens the branch settings from the search screen, runs the edits, leaves with back and hands the result back. */
    private static void editBranches(BranchStockSearchActivity search, Consumer<BranchSettingsActivity> edits) {
        search.findViewById(R.id.btn_settings).performClick();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        // Built from the intent captured for the result, and started the way the real launch would
        // start it.
        BranchSettingsActivity settings = Robolectric.buildActivity(BranchSettingsActivity.class, started.intent).setup().get();
        edits.accept(settings);
        settings.findViewById(R.id.btn_back).performClick();
        // Back must set needRefresh, and that result goes to onActivityResult with the request
        // code the search screen used.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("needRefresh", false));
        shadowOf(search).callOnActivityResult(started.requestCode, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    /** Opens the branch dialog by a click on the row (or the add button), fills it and taps the button. */
    private static void dialog(View opener, String name, String address, int button) {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null argument leaves the field as the dialog filled it, which the delete case relies
        // on.
        if (name != null) ((TextView) dialog.findViewById(R.id.editBranchName)).setText(name);
        if (address != null) ((TextView) dialog.findViewById(R.id.editServerAddress)).setText(address);
        dialog.findViewById(button).performClick();
    }

    private static View row(BranchSettingsActivity settings, int position) {
        return children(settings.findViewById(R.id.branchRecyclerView))[position];
    }

    @Test
    public void addEditAndDeleteAreSavedAndTheSearchScreenRefreshes() {
        BranchStockSearchActivity search = openFromHome();
        // Renaming row 0 keeps its address, so only the name changes from 总店 to 一店.
        editBranches(search, s -> dialog(row(s, 0), "一店", null, R.id.btnSave));
        assertEquals("一店 暂无数据|二店 暂无数据", rows(search));

        editBranches(search, s -> {
            // Adding puts 三店 at position 2, and deleting position 1 then removes 二店, leaving 一店
            // and 三店.
            dialog(s.findViewById(R.id.fabAddBranch), "三店", "127.0.0.1:8081", R.id.btnSave);
            dialog(row(s, 1), null, null, R.id.btnDelete);
        });
        assertEquals("一店 暂无数据|三店 暂无数据", rows(search));
        // The database holds the same two entries in the same order, so the edits are persisted
        // and not only shown.
        assertEquals(Arrays.asList(new BranchSetting("一店", address(first)), new BranchSetting("三店", "127.0.0.1:8081")).toString(),
                db.getAllBranchSettings().toString());
    }
}
