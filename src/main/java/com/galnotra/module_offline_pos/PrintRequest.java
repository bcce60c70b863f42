/*
 * Groups the data of one request into a mutable holder with plain getters and setters and no
 * checks: a ShopData block, TableData rows, Rate rows, one Gather summary, Jizhang rows, an
 * ExtraInfo block and a Template string. A caller builds the nested objects, fills them through
 * their setters and passes them to the matching PrintRequest setter. No call order is enforced,
 * and any part left unset reads back as null. Every leaf value is a String, so amounts and counts
 * pass through exactly as the caller wrote them, with no parsing, rounding or formatting here.
 */
package com.galnotra.module_offline_pos;

import java.util.List;

public class PrintRequest {
    /**
     * Each field starts as null and changes only through its setter, so a reader must handle null
     * for any part the caller skipped.
     */
    private ShopData shopData;
    /**
     * Three of the parts are lists, one entry per row. Gather and ExtraInfo are single objects, so
     * the request carries one summary and one extra block.
     */
    private List<TableData> tableData;
    private List<Rate> rate;

    private Gather gather;

    private List<Jizhang> jizhang;

    private ExtraInfo extraInfo;
    /**
     * The field is capitalised while its accessors are getTemplate and setTemplate, so
     * JavaBeans-style tools name the property "template" and field-based tools see "Template".
     */
    private String Template;

    public ShopData getShopData() {
        return shopData;
    }

    public void setShopData(ShopData shopData) {
        this.shopData = shopData;
    }

    public List<TableData> getTableData() {
        return tableData;
    }

    /**
     * The list is stored by reference and the getter returns that same list, so later changes the
     * caller makes to it show through here. The same holds for the other list setters.
     */
    public void setTableData(List<TableData> tableData) {
        this.tableData = tableData;
    }

    public List<Rate> getRate() {
        return rate;
    }

    public void setRate(List<Rate> rate) {
        this.rate = rate;
    }

    public Gather getGather() {
        return gather;
    }

    public void setGather(Gather gather) {
        this.gather = gather;
    }

    public List<Jizhang> getJizhang() {
        return jizhang;
    }

    public void setJizhang(List<Jizhang> jizhang) {
        this.jizhang = jizhang;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTemplate() {
        return Template;
    }

    /**
     * No `this.` is needed because the lowercase parameter differs from the capitalised field. If
     * the parameter were renamed to Template, it would shadow the field and the assignment would
     * change nothing.
     */
    public void setTemplate(String template) {
        Template = template;
    }






    /**
     * The nested classes are static, so each one can be built on its own, as in new
     * PrintRequest.ShopData(), before any PrintRequest exists.
     */
    public static class ShopData {

        private String shopping;
        private String company;
        private String address;
        private String city;
        private String postcode;
        private String paragraph;

        public String getShopping() {
            return shopping;
        }

        public void setShopping(String shopping) {
            this.shopping = shopping;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getParagraph() {
            return paragraph;
        }

        public void setParagraph(String paragraph) {
            this.paragraph = paragraph;
        }
    }

    public static class TableData {

        /**
         * Bean-style names come from the accessors, not the fields. getNombreES gives "nombreES",
         * getIVA keeps "IVA" because its first two letters are capitals, and getIn gives "in",
         * while the fields keep their own capitals.
         */
        private String NombreES;
        private String num;
        private String subtotal;
        private String PrecioDetalle;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrecioDetalle() {
            return PrecioDetalle;
        }

        public void setPrecioDetalle(String PrecioDetalle) {
            this.PrecioDetalle = PrecioDetalle;
        }

        public String getNombreES() {
            return NombreES;
        }

        public void setNombreES(String NombreES) {
            this.NombreES = NombreES;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }
    }

    /**
     * The four values are independent strings. Nothing here works out one from another or checks
     * that they agree.
     */
    public static class Rate {

        private String imponible;
        private String IVAbat;
        private String IVA;
        private String REQ;

        public String getImponible() {
            return imponible;
        }

        public void setImponible(String imponible) {
            this.imponible = imponible;
        }

        public String getIVAbat() {
            return IVAbat;
        }

        public void setIVAbat(String IVAbat) {
            this.IVAbat = IVAbat;
        }

        public String getIVA() {
            return IVA;
        }

        public void setIVA(String IVA) {
            this.IVA = IVA;
        }

        public String getREQ() {
            return REQ;
        }

        public void setREQ(String REQ) {
            this.REQ = REQ;
        }
    }

    /**
     * A request may hold any number of these rows, including none, through the jizhang list. The
     * class does not require the list to be non-empty.
     */
    public static class Jizhang {

        private String FormaDePago;
        private String In;
        private String CAMBI0;

        public String getFormaDePago() {
            return FormaDePago;
        }

        public void setFormaDePago(String FormaDePago) {
            this.FormaDePago = FormaDePago;
        }

        public String getIn() {
            return In;
        }

        public void setIn(String In) {
            this.In = In;
        }

        public String getCAMBI0() {
            return CAMBI0;
        }

        public void setCAMBI0(String CAMBI0) {
            this.CAMBI0 = CAMBI0;
        }
    }

    /**
     * Both values are kept as given, and either one may be null if it is never set.
     */
    public static class ExtraInfo {

        private String BarCodeContent;
        private String Nota;

        public String getNota() {
            return Nota;
        }

        public void setNota(String Nota) {
            this.Nota = Nota;
        }

        public String getBarCodeContent() {
            return BarCodeContent;
        }

        public void setBarCodeContent(String BarCodeContent) {
            this.BarCodeContent = BarCodeContent;
        }
    }
    /**
     * Holds the request's single set of summary values. Like the other blocks, it keeps count and
     * total as text, exactly as set.
     */
    public static class Gather {

        private String CantidadTotal;

        private String Total;

        private String TicketNo;

        private String Fecha;

        private String Nombre;
        private String UnitText;

        public String getCantidadTotal() {
            return CantidadTotal;
        }

        public void setCantidadTotal(String CantidadTotal) {
            this.CantidadTotal = CantidadTotal;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getTicketNo() {
            return TicketNo;
        }

        public void setTicketNo(String TicketNo) {
            this.TicketNo = TicketNo;
        }

        public String getFecha() {
            return Fecha;
        }

        public void setFecha(String Fecha) {
            this.Fecha = Fecha;
        }

        public String getNombre() {
            return Nombre;
        }

        public void setNombre(String Nombre) {
            this.Nombre = Nombre;
        }

        public String getUnitText() {
            return UnitText;
        }

        public void setUnitText(String UnitText) {
            this.UnitText = UnitText;
        }
    }
}
