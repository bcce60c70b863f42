/*
 * Holds one domain's preprocessing settings as plain mutable fields with getters and setters: the
 * chosen supplier and product class, the product code type, a sales ratio, the price-ending
 * rounding and four on/off flags. A new instance starts with code-only product type, ratio "1.00",
 * rounding to a 9 ending and every flag false. Supplier and class stay null until they are set.
 */
package com.galnotra.module_server_excel_parse.model;

import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.module_server_excel_parse.view.SalesInputBottomSheet;

/**
 * 一个域名的预处理设置，由 DomainPreferenceManager 保存和加载
 */
public class PreprocessConfig {

    /**
     * Null until a supplier is chosen; code reading a fresh config must allow for that, and the
     * same holds for selectedClass.
     */
    private Supplier selectedSupplier;
    private GetClassSuccess.DataBean selectedClass;
    /**
     * Matches the fallback of ProType.fromValue, so an unknown stored int and a new config both
     * mean CODE_ONLY.
     */
    private SalesInputBottomSheet.ProType selectProType = SalesInputBottomSheet.ProType.CODE_ONLY;
    /**
     * Kept as text rather than a number. Parsing it, for instance with
     * NumberUtils.parseToBigDecimal, trims spaces and throws NumberFormatException on non-numeric
     * input.
     */
    private String salesRatio = "1.00";
    /**
     * Matches the fallback of NumEndingRound.fromDescription, so an unknown stored description and
     * a new config both mean OPTION_NINE.
     */
    private SalesInputBottomSheet.NumEndingRound numEndingRound = SalesInputBottomSheet.NumEndingRound.OPTION_NINE;
    private boolean syncAllProductInfoFlag;
    private boolean useRecommendPriceFlag;
    private boolean autoTranslateFlag;
    private boolean saveImageFlag;

    public Supplier getSelectedSupplier() {
        return selectedSupplier;
    }

    public void setSelectedSupplier(Supplier selectedSupplier) {
        this.selectedSupplier = selectedSupplier;
    }

    public GetClassSuccess.DataBean getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClass(GetClassSuccess.DataBean selectedClass) {
        this.selectedClass = selectedClass;
    }

    public SalesInputBottomSheet.ProType getSelectProType() {
        return selectProType;
    }

    public void setSelectProType(SalesInputBottomSheet.ProType selectProType) {
        this.selectProType = selectProType;
    }

    public String getSalesRatio() {
        return salesRatio;
    }

    public void setSalesRatio(String salesRatio) {
        this.salesRatio = salesRatio;
    }

    public SalesInputBottomSheet.NumEndingRound getNumEndingRound() {
        return numEndingRound;
    }

    public void setNumEndingRound(SalesInputBottomSheet.NumEndingRound numEndingRound) {
        this.numEndingRound = numEndingRound;
    }

    public boolean isSyncAllProductInfoFlag() {
        return syncAllProductInfoFlag;
    }

    public void setSyncAllProductInfoFlag(boolean syncAllProductInfoFlag) {
        this.syncAllProductInfoFlag = syncAllProductInfoFlag;
    }

    public boolean isUseRecommendPriceFlag() {
        return useRecommendPriceFlag;
    }

    public void setUseRecommendPriceFlag(boolean useRecommendPriceFlag) {
        this.useRecommendPriceFlag = useRecommendPriceFlag;
    }

    public boolean isAutoTranslateFlag() {
        return autoTranslateFlag;
    }

    public void setAutoTranslateFlag(boolean autoTranslateFlag) {
        this.autoTranslateFlag = autoTranslateFlag;
    }

    public boolean isSaveImageFlag() {
        return saveImageFlag;
    }

    public void setSaveImageFlag(boolean saveImageFlag) {
        this.saveImageFlag = saveImageFlag;
    }
}
