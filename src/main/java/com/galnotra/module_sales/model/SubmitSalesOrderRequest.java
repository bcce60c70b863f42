/*
 * Carries a sales order submission: a ticketNo, its item lines, a checkOut flag, a list of paid
 * amounts, an additionalDiscount and an empresaId. It and its nested SalesOrderItem implement
 * Serializable, so a whole request, items included, can go through Java serialization as long as
 * the lists it holds are serializable. Value equality is defined on the request but not on
 * SalesOrderItem, which decides how two requests with item lists compare.
 */
package com.galnotra.module_sales.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SubmitSalesOrderRequest implements Serializable {
    private long ticketNo;
    private List<SalesOrderItem> items;
    private boolean checkOut;
    private List<Double> paid;
    private double additionalDiscount;
    /**
     * Stays 0 whenever a constructor that doesn't take it is used, the no-argument one included.
     */
    private long empresaId = 0L;

    /**
     * Leaves items and paid null and the numeric fields at 0, so both lists must be set before any
     * code iterates them.
     */
    public SubmitSalesOrderRequest() {}

    /**
     * Same as the six-argument constructor with empresaId left at 0; both lists are kept by
     * reference, not copied.
     */
    public SubmitSalesOrderRequest(long ticketNo, List<SalesOrderItem> items, boolean checkOut, List<Double> paid, double additionalDiscount) {
        this.ticketNo = ticketNo;
        this.items = items;
        this.checkOut = checkOut;
        this.paid = paid;
        this.additionalDiscount = additionalDiscount;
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
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SubmitSalesOrderRequest.
        if (o == null || getClass() != o.getClass()) return false;
        SubmitSalesOrderRequest request = (SubmitSalesOrderRequest) o;
        // empresaId is left out, so requests differing only in empresaId are equal. Double.compare
        // treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. items are compared
        // by List.equals, and SalesOrderItem does not override equals, so items match only when
        // they are the same objects: two requests built from separately created but identical
        // items are not equal.
        return ticketNo == request.ticketNo &&
                Double.compare(request.additionalDiscount, additionalDiscount) == 0 &&
                checkOut == request.checkOut &&
                Objects.equals(items, request.items) &&
                Objects.equals(paid, request.paid);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares; additionalDiscount is boxed to Double,
        // whose hashCode agrees with the Double.compare test, so equal requests always hash alike.
        return Objects.hash(ticketNo, items, checkOut, paid, additionalDiscount);
    }

    /**
     * Has no no-argument constructor, so every creation supplies all six values; price, amount and
     * discount are kept as given, with no range check.
     */
    public static class SalesOrderItem implements Serializable {
        private String articleId;
        private String nameES;
        private String nameCN;
        private double price;
        private int amount;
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
