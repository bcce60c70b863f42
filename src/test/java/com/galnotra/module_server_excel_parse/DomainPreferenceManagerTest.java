/*
 * Checks that DomainPreferenceManager keeps a separate PreprocessConfig for each domain key. Two
 * configs are saved under different domains, and each one is loaded back and compared field by
 * field. A saved supplier that is missing from the passed list gives back null, and a cleared
 * domain gives back the defaults. Loading is given the current supplier and class lists, and
 * assertSame expects the very objects of those lists back, so a loaded selection is matched
 * against them rather than rebuilt.
 */
package com.galnotra.module_server_excel_parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.module_server_excel_parse.model.PreprocessConfig;
import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet.NumEndingRound;
import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet.ProType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainPreferenceManagerTest {
    private final Gson gson = new Gson();
    /**
     * Gson parses this lenient JSON with unquoted names and single quotes. Only the EmpresaID and
     * NombreES keys are given for each supplier, and only claseid for each class.
     */
    private final List<Supplier> suppliers = gson.fromJson("[{EmpresaID:'P1',NombreES:'Uno'},{EmpresaID:'P2',NombreES:'Dos'}]",
            new TypeToken<List<Supplier>>() {}.getType());
    private final List<GetClassSuccess.DataBean> classes = gson.fromJson("[{claseid:'C1'},{claseid:'C2'}]",
            new TypeToken<List<GetClassSuccess.DataBean>>() {}.getType());
    private final DomainPreferenceManager manager = new DomainPreferenceManager(RuntimeEnvironment.getApplication());

    @Test
    public void eachDomainKeepsItsOwnSettings() {
        PreprocessConfig a = new PreprocessConfig();
        a.setSelectedSupplier(suppliers.get(1));
        a.setSelectedClass(classes.get(0));
        a.setSelectProType(ProType.BARCODE);
        a.setSalesRatio("1.80");
        a.setNumEndingRound(NumEndingRound.OPTION_ZERO_OR_FIVE);
        a.setUseRecommendPriceFlag(true);
        a.setAutoTranslateFlag(true);
        manager.saveConfig("shop-a.example", a);
        PreprocessConfig b = new PreprocessConfig();
        b.setSelectedSupplier(suppliers.get(0));
        b.setSaveImageFlag(true);
        manager.saveConfig("shop-b.example", b);

        // A second manager instance does the load, so the values must come from stored data rather
        // than from state held by the first object.
        PreprocessConfig loaded = new DomainPreferenceManager(RuntimeEnvironment.getApplication())
                .loadConfig("shop-a.example", suppliers, classes);
        assertSame(suppliers.get(1), loaded.getSelectedSupplier());
        assertSame(classes.get(0), loaded.getSelectedClass());
        assertEquals(ProType.BARCODE, loaded.getSelectProType());
        assertEquals("1.80", loaded.getSalesRatio());
        assertEquals(NumEndingRound.OPTION_ZERO_OR_FIVE, loaded.getNumEndingRound());
        assertTrue(loaded.isUseRecommendPriceFlag() && loaded.isAutoTranslateFlag());
        // Flags that were never set on a stay false, and b's save-image flag must not leak into
        // domain a.
        assertFalse(loaded.isSaveImageFlag() || loaded.isSyncAllProductInfoFlag());

        PreprocessConfig other = manager.loadConfig("shop-b.example", suppliers, classes);
        assertSame(suppliers.get(0), other.getSelectedSupplier());
        // b set no class, no product type and no ratio, so the defaults appear: a null class,
        // CODE_ONLY, and "1.00". The ratio is read here through the single-value getter
        // getSalesRatio.
        assertNull(other.getSelectedClass());
        assertEquals(ProType.CODE_ONLY, other.getSelectProType());
        assertEquals("1.00", manager.getSalesRatio("shop-b.example"));
        assertTrue(other.isSaveImageFlag());
        assertFalse(other.isUseRecommendPriceFlag());
    }

    @Test
    public void supplierGoneFromListAndClearedDomainFallBackToDefaults() {
        PreprocessConfig a = new PreprocessConfig();
        a.setSelectedSupplier(suppliers.get(1));
        a.setSalesRatio("2.00");
        manager.saveConfig("shop-a.example", a);

        // The stored supplier is the second one (P2). With a list holding only P1 there is no
        // match, so the selection comes back null rather than as a rebuilt object.
        assertNull(manager.loadConfig("shop-a.example", suppliers.subList(0, 1), classes).getSelectedSupplier());

        // After clearConfig every checked field is back at its default: a null supplier, ratio
        // "1.00" and rounding OPTION_NINE.
        manager.clearConfig("shop-a.example");
        PreprocessConfig cleared = manager.loadConfig("shop-a.example", suppliers, classes);
        assertNull(cleared.getSelectedSupplier());
        assertEquals("1.00", cleared.getSalesRatio());
        assertEquals(NumEndingRound.OPTION_NINE, cleared.getNumEndingRound());
    }
}
