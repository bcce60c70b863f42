/*
 * Tells DiffUtil how two snapshots of sales order lines relate. Two lines count as the same row
 * when their article ids are equal, and a row is rebound when any of its fields differ. The lists
 * are read while the diff is computed, so they must not change until calculateDiff returns.
 */
package com.galnotra.module_sales.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.galnotra.module_sales.model.SubmitSalesOrderRequest;

import java.util.List;
import java.util.Objects;

public class SalesOrderItemDiffCallback extends DiffUtil.Callback {
    private final List<SubmitSalesOrderRequest.SalesOrderItem> oldList;
    private final List<SubmitSalesOrderRequest.SalesOrderItem> newList;

    public SalesOrderItemDiffCallback(List<SubmitSalesOrderRequest.SalesOrderItem> oldList,
                                      List<SubmitSalesOrderRequest.SalesOrderItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SubmitSalesOrderRequest.SalesOrderItem oldItem = oldList.get(oldItemPosition);
        SubmitSalesOrderRequest.SalesOrderItem newItem = newList.get(newItemPosition);
        // Identity is the article id alone, so a changed price or quantity on the same article
        // counts as an update, not a remove and insert.
        return oldItem.getArticleId().equals(newItem.getArticleId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SubmitSalesOrderRequest.SalesOrderItem oldItem = oldList.get(oldItemPosition);
        // Prices and discounts are compared with exact double equality, so even a tiny difference
        // counts as changed and only causes a rebind.
        SubmitSalesOrderRequest.SalesOrderItem newItem = newList.get(newItemPosition);

        // 使用 Objects.equals() 比较可能为 null 的字段
        return Objects.equals(oldItem.getArticleId(), newItem.getArticleId()) &&
                Objects.equals(oldItem.getNameES(), newItem.getNameES()) &&
                Objects.equals(oldItem.getNameCN(), newItem.getNameCN()) &&
                oldItem.getPrice() == newItem.getPrice() &&
                oldItem.getAmount() == newItem.getAmount() &&
                oldItem.getDiscount() == newItem.getDiscount();
    }
}
