/*
 * Tests the offline query screen, which finds articles in the local table that ArticuloRepository
 * fills. Before each test the repository is synced from the test shop server, and its reported
 * count must equal the number of server articles. Print style 3 is then committed to preferences,
 * and the screen is opened from its home tile. Queries go through the key field and the query
 * button. Their results are read from the card labels, from the S60 entries in DeviceLog and from
 * toasts.
 */
package com.galnotra.changepriceandprint3.offline;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.HomeTile;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.price.priceprint.ui.ShopScreenTest;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.repository.ArticuloRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import devices.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class OfflineQueryActivityTest extends ShopScreenTest {
    private ArticuloRepository repository;
    private OfflineQueryActivity screen;

    @Before
    public void syncAndOpen() throws Exception {
        repository = new ArticuloRepository(RuntimeEnvironment.getApplication());
        // -1 means the sync has not reported yet; a sync of an empty server still reports 0, which
        // the wait accepts.
        AtomicInteger synced = new AtomicInteger(-1);
        repository.syncAllArticulos(new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                synced.set(count);
            }

            @Override
            public void onError(String message) {
                // An error callback throws instead of setting the counter, so the counter stays at
                // -1.
                throw new AssertionError(message);
            }
        });
        // The sync reports through a callback, so the test waits for the counter before comparing
        // it with the server's article count.
        TestShop.waitFor(() -> synced.get() >= 0);
        assertEquals(server.articles.size(), synced.get());
        // The print style is committed before the activity is built, so the screen reads style 3
        // when it starts; it is why the expected print log begins with a bitmap.
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putInt("printStypeOneIsFirst", 3).commit();
        screen = Robolectric.buildActivity(OfflineQueryActivity.class, HomeTile.tap("离线查询")).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void query(String code) {
        // Toasts are reset first, so a toast left over from an earlier query cannot satisfy a
        // later toast-count wait.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_key)).setText(code);
        screen.findViewById(R.id.tv_query).performClick();
    }

    @Test
    public void syncedArticleIsFoundAndAutoPrintedAndAMissIsReported() throws Exception {
        // Tapping the auto-print container turns auto printing on, so a found article is printed
        // without tapping print.
        screen.findViewById(R.id.auto_print_container).performClick();
        query("8400000000028");
        TestShop.waitFor(() -> text(R.id.tv_articuloid).equals("1002"));
        assertEquals("Galletas María 800g", text(R.id.tv_nombrees));
        assertEquals("40", text(R.id.tv_kucun));
        // Leaving out the "set" entries keeps only the actions sent to the S60; for style 3 these
        // are bitmap, feed and start, in that order.
        assertEquals("bitmap|feed|start", DeviceLog.entries().stream().filter(e -> e.device.equals("S60")
                && !e.kind.equals("set")).map(e -> e.kind).collect(Collectors.joining("|")));

        query("9999");
        TestShop.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // A code with no match shows this toast with the code appended and leaves the article ID
        // label empty.
        assertEquals("未找到匹配的商品: 9999", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_articuloid));
    }

    @Test
    public void clearingTheLocalTableEmptiesIt() throws Exception {
        screen.findViewById(R.id.iv_clear_local_database).performClick();
        // The reset comes after the tap that opens the confirmation and before the confirm, so the
        // toast counted is the one from the deletion.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("所有本地商品已删除", ShadowToast.getTextOfLatestToast());
        // The count is read from the repository itself, so it proves the table is empty and not
        // just that the screen says so.
        assertEquals(0, repository.getArticuloCount());
    }
}
