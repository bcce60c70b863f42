/*
 * Stores a PreprocessConfig per domain name in the private "domain_configs" SharedPreferences
 * file, each setting under a key made of the domain name, an underscore and a fixed suffix.
 * saveConfig writes the supplier and class as ids, plus the product type, sales ratio, rounding
 * option and four flags. loadConfig reads these back, turning the ids into objects by searching
 * lists the caller passes in and using defaults for anything missing. clearConfig removes the same
 * nine suffixes for one domain, and getSalesRatio reads only the ratio, with the same default as
 * loadConfig.
 */
package com.galnotra.module_server_excel_parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotra.common.model.Supplier;
import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.module_server_excel_parse.model.PreprocessConfig;
import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DomainPreferenceManager {
    private static final String PREFS_NAME = "domain_configs";
    private final SharedPreferences sharedPreferences;

    public DomainPreferenceManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 保存配置
    public void saveConfig(String domainName, PreprocessConfig config) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 保存供应商ID
        if (config.getSelectedSupplier() != null) {
            // A null supplier writes nothing, so an id saved earlier for this domain stays and is
            // loaded again next time.
            editor.putString(buildKey(domainName, "supplier_id"),
                    config.getSelectedSupplier().getEmpresaID());
        }

        // 保存分类ID
        if (config.getSelectedClass() != null) {
            // As with the supplier, a null class leaves any earlier stored class id in place.
            editor.putString(buildKey(domainName, "class_id"),
                    config.getSelectedClass().getClaseid());
        }

        // 保存其他配置项
        editor.putInt(buildKey(domainName, "pro_type"),
                config.getSelectProType().getValue());
        // The ratio is stored as the string the config holds, without parsing.
        editor.putString(buildKey(domainName, "sales_ratio"),
                config.getSalesRatio());
        // Rounding is stored by its description and read back through fromDescription, so the
        // stored value is tied to that description text.
        editor.putString(buildKey(domainName, "num_ending"),
                config.getNumEndingRound().getDescription());

        editor.putBoolean(buildKey(domainName, "sync_flag"),
                config.isSyncAllProductInfoFlag());
        editor.putBoolean(buildKey(domainName, "use_recommend_flag"),
                config.isUseRecommendPriceFlag());
        editor.putBoolean(buildKey(domainName, "auto_translate_flag"),
                config.isAutoTranslateFlag());
        editor.putBoolean(buildKey(domainName, "save_image_flag"),
                config.isSaveImageFlag());

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        editor.apply();
    }

    // 加载配置
    public PreprocessConfig loadConfig(String domainName,
                                       List<Supplier> supplierList,
                                       List<GetClassSuccess.DataBean> classList) {
        // Supplier and class are set only when a stored id matches an item in the passed list;
        // otherwise they keep whatever a new PreprocessConfig holds.
        PreprocessConfig config = new PreprocessConfig();

        // 加载供应商
        Optional.ofNullable(sharedPreferences.getString(
                        buildKey(domainName, "supplier_id"), null))
                .flatMap(id -> findSupplierById(supplierList, id))
                .ifPresent(config::setSelectedSupplier);

        // 加载分类
        Optional.ofNullable(sharedPreferences.getString(
                        buildKey(domainName, "class_id"), null))
                .flatMap(id -> findCategoryById(classList, id))
                .ifPresent(config::setSelectedClass);

        // 加载其他配置项
        config.setSelectProType(SalesInputBottomSheet.ProType.fromValue(
                sharedPreferences.getInt(buildKey(domainName, "pro_type"),
                        SalesInputBottomSheet.ProType.CODE_ONLY.getValue())
        ));

        // Defaults to "1.00" when this domain has no saved ratio, the same default as in
        // getSalesRatio.
        config.setSalesRatio(sharedPreferences.getString(
                buildKey(domainName, "sales_ratio"), "1.00"));

        // A missing value falls back to OPTION_NINE's description before the lookup.
        config.setNumEndingRound(SalesInputBottomSheet.NumEndingRound.fromDescription(
                sharedPreferences.getString(
                        buildKey(domainName, "num_ending"),
                        SalesInputBottomSheet.NumEndingRound.OPTION_NINE.getDescription()
                )
        ));

        // Each of the four flags defaults to false when this domain has nothing stored.
        config.setSyncAllProductInfoFlag(sharedPreferences.getBoolean(
                buildKey(domainName, "sync_flag"), false));

        config.setUseRecommendPriceFlag(sharedPreferences.getBoolean(
                buildKey(domainName, "use_recommend_flag"), false));

        config.setAutoTranslateFlag(sharedPreferences.getBoolean(
                buildKey(domainName, "auto_translate_flag"), false));

        config.setSaveImageFlag(sharedPreferences.getBoolean(
                buildKey(domainName, "save_image_flag"), false));

        return config;
    }

    public String getSalesRatio(String domainName) {
        return sharedPreferences.getString(
                buildKey(domainName, "sales_ratio"), "1.00");
    }

    // 清除某个域名的配置
    public void clearConfig(String domainName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String[] keys = {
                "supplier_id",
                "class_id",
                "pro_type",
                "sales_ratio",
                "num_ending",
                "sync_flag",
                "use_recommend_flag",
                "auto_translate_flag",
                "save_image_flag"
        };

        // Removes exactly the suffixes that saveConfig writes; for domain "demo", that is
        // "demo_supplier_id" through "demo_save_image_flag".
        for (String key : keys) {
            editor.remove(buildKey(domainName, key));
        }
        editor.apply();
    }

    // 构建存储key的方法
    private String buildKey(String domainName, String type) {
        // For example, domain "demo" with type "pro_type" gives "demo_pro_type".
        return domainName + "_" + type;
    }

    // 通过ID查找供应商
    private Optional<Supplier> findSupplierById(List<Supplier> list, String id) {
        // Returns the first supplier whose getEmpresaID equals the id; a null list or id gives an
        // empty result.
        return (id == null || list == null) ? Optional.empty() :
                list.stream()
                        .filter(s -> id.equals(s.getEmpresaID()))
                        .findFirst();
    }

    // 通过ID查找分类
    private Optional<GetClassSuccess.DataBean> findCategoryById(
            List<GetClassSuccess.DataBean> list, String id) {
        // Builds a map from getClaseid to item on each lookup. Collectors.toMap throws
        // IllegalStateException if two items share a claseid, whereas the supplier search simply
        // takes the first match.
        return (id == null || list == null) ? Optional.empty() :
                Optional.ofNullable(list.stream()
                        .collect(Collectors.toMap(
                                GetClassSuccess.DataBean::getClaseid,
                                Function.identity()
                        ))
                        .get(id));
    }
}
