/*
 * A tree of plain beans describing one ticket to print: PrintRequest holds shop details, lists of
 * line items, tax rates and payment entries, a totals summary, extra notes and a template string,
 * spread over six nested static classes. Every value, including amounts, quantities and dates, is
 * a String, so this code does no parsing, rounding or formatting. Setters store what they are
 * given, and list setters keep the caller's list object, so later changes to that list show
 * through the getter.
 */
package com.galnotra.module_sales;

import java.util.List;

public class PrintRequest {
    private ShopData shopData;
    /**
     * One entry per printed line; null until setTableData is called, with no default empty list.
     */
    private List<TableData> tableData;
    private List<Rate> rate;
    private Gather gather;
    private List<Jizhang> jizhang;
    private ExtraInfo extraInfo;
    /**
     * The capital T is part of the field name; only the accessors use the usual
     * getTemplate/setTemplate casing.
     */
    private String Template;

    public String getTemplate() {
        return Template;
    }

    /**
     * The parameter template differs from the field Template only in case, which Java treats as
     * different names, so the bare assignment reaches the field; renaming the parameter to
     * Template would make this line assign the parameter to itself.
     */
    public void setTemplate(String template) {
        Template = template;
    }
    public ShopData getShopData() {
        return shopData;
    }

    public void setShopData(ShopData shopData) {
        this.shopData = shopData;
    }

    public List<TableData> getTableData() {
        return tableData;
    }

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
    /**
     * Static, like every nested class here, so instances are built on their own and attached with
     * setJizhang; each holds three strings.
     */
    public static class Jizhang {
        private String FormaDePago;

        private String In;
        private String CAMBI0;

        public String getFormaDePago() {
            return FormaDePago;
        }

        /**
         * Works by the same case difference as setTemplate: formaDePago is the parameter,
         * FormaDePago the field.
         */
        public void setFormaDePago(String formaDePago) {
            FormaDePago = formaDePago;
        }

        public String getIn() {
            return In;
        }

        public void setIn(String in) {
            this.In = in;
        }

        public String getCAMBI0() {
            return CAMBI0;
        }

        /**
         * Here the parameter shares the field's exact name, so this. is needed to reach the field.
         */
        public void setCAMBI0(String CAMBI0) {
            this.CAMBI0 = CAMBI0;
        }
    }

    /**
     * A single summary block, unlike the per-line TableData list; its six values are strings set
     * one by one.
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

        public void setCantidadTotal(String cantidadTotal) {
            CantidadTotal = cantidadTotal;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
        }

        public String getTicketNo() {
            return TicketNo;
        }

        public void setTicketNo(String ticketNo) {
            TicketNo = ticketNo;
        }

        public String getFecha() {
            return Fecha;
        }

        public void setFecha(String fecha) {
            Fecha = fecha;
        }

        public String getNombre() {
            return Nombre;
        }

        public void setNombre(String nombre) {
            Nombre = nombre;
        }

        public String getUnitText() {
            return UnitText;
        }

        public void setUnitText(String unitText) {
            UnitText = unitText;
        }
    }

    /**
     * A list element, so a request can carry several tax rows; each row keeps four strings with no
     * link checked between them.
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

    public static class TableData {
        private String NombreES;

        private String subtotal;

        private String PrecioDetalle;

        /**
         * A count kept as text, so a value like "2" is stored as given and never checked as a
         * number.
         */
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrecioDetalle() {
            return PrecioDetalle;
        }

        public void setPrecioDetalle(String precioDetalle) {
            PrecioDetalle = precioDetalle;
        }

        public String getNombreES() {
            return NombreES;
        }

        public void setNombreES(String nombreES) {
            NombreES = nombreES;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }
    }

    /**
     * Two free strings; neither is checked for length or content.
     */
    public static class ExtraInfo {
        private String Nota;
        private String BarCodeContent;

        public String getNota() {
            return Nota;
        }

        public void setNota(String nota) {
            this.Nota = nota;
        }

        public String getBarCodeContent() {
            return BarCodeContent;
        }

        public void setBarCodeContent(String barCodeContent) {
            this.BarCodeContent = barCodeContent;
        }
    }

    /**
     * Six address and name strings, each read and written as given with no trimming or checks.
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
}
