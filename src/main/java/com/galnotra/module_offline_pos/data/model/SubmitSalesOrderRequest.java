/*
 * Carries a sales order to submit: a ticket number, the item lines, a check-out flag, paid
 * amounts, an order-wide discount and a company id. Both constructors without an empresaId
 * argument leave it at 0. Lists are stored as passed, not copied, so later changes to the caller's
 * list show through the getters.
 */
package com.galnotra.module_offline_pos.data.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SubmitSalesOrderRequest implements Serializable {
    private long ticketNo;
    private List<SalesOrderItem> items;
    /**
     * Stored and compared in equals; nothing in this class acts on it.
     */
    private boolean checkOut;
    private List<Double> paid;
    /**
     * OrderDetailsConverter uses this as a fraction of the total, e.g. 0.05 removes 5%, and only
     * when it is above zero.
     */
    private double additionalDiscount;
    private long empresaId;

    public SubmitSalesOrderRequest() {
        this.empresaId = 0;
    }

    public SubmitSalesOrderRequest(long ticketNo, List<SalesOrderItem> items, boolean checkOut, List<Double> paid, double additionalDiscount) {
        this.ticketNo = ticketNo;
        this.items = items;
        this.checkOut = checkOut;
        this.paid = paid;
        this.additionalDiscount = additionalDiscount;
        this.empresaId = 0;
    }

    public SubmitSalesOrderRequest(long ticketNo, List<SalesOrderItem> items, boolean checkOut, List<Double> paid, double additionalDiscount, long empresaId) {
        this.ticketNo = ticketNo;
        this.items = items;
        this.checkOut = checkOut;
        this.paid = paid;
        this.additionalDiscount = additionalDiscount;
        this.empresaId = empresaId;
    }

    public long getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(long ticketNo) {
        this.ticketNo = ticketNo;
    }

    public List<SalesOrderItem> getItems() {
        return items;
    }

    public void setItems(List<SalesOrderItem> items) {
        this.items = items;
    }

    public boolean isCheckOut() {
        return checkOut;
    }

    public void setCheckOut(boolean checkOut) {
        this.checkOut = checkOut;
    }

    public List<Double> getPaid() {
        return paid;
    }

    public void setPaid(List<Double> paid) {
        this.paid = paid;
    }

    public double getAdditionalDiscount() {
        return additionalDiscount;
    }

    public void setAdditionalDiscount(double additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public long getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(long empresaId) {
        this.empresaId = empresaId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubmitSalesOrderRequest that = (SubmitSalesOrderRequest) o;
        // empresaId is left out, so two requests differing only in company compare equal. Items
        // are compared with List equality, and SalesOrderItem keeps Object's identity equals, so
        // two requests built from separate but equal-valued item objects are unequal.
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0.
        return ticketNo == that.ticketNo &&
               Double.compare(that.additionalDiscount, additionalDiscount) == 0 &&
               checkOut == that.checkOut &&
               Objects.equals(items, that.items) &&
               Objects.equals(paid, that.paid);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent; empresaId
        // is excluded here too.
        return Objects.hash(ticketNo, items, checkOut, paid, additionalDiscount);
    }

    /**
     * One order line; it has no no-argument constructor, so every instance is made with all six
     * values.
     */
    public static class SalesOrderItem implements Serializable {
        private String articleId;
        private String nameES;
        private String nameCN;
        private double price;
        /**
         * A whole-number quantity; the converter multiplies it by price to get the line amount.
         */
        private int amount;
        /**
         * A fraction of the line amount, e.g. 0.1 for 10%, since the converter subtracts discount
         * times the line total.
         */
        private double discount;

        public SalesOrderItem(String articleId, String nameES, String nameCN, double price, int amount, double discount) {
            this.articleId = articleId;
            this.nameES = nameES;
            this.nameCN = nameCN;
            this.price = price;
            this.amount = amount;
            this.discount = discount;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getNameES() {
            return nameES;
        }

        public void setNameES(String nameES) {
            this.nameES = nameES;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }
}
