/*
 * Tells DiffUtil how two snapshots of sales order items relate, for use when SalesOrderItemAdapter
 * swaps its list. Rows count as the same row when their articleIds are equal, which lets
 * RecyclerView move rows instead of recreating them. A same row counts as unchanged only when
 * every field shown by the row matches. Any difference, such as an amount changed by a merge,
 * makes DiffUtil report a change so the row is rebound.
 */
package com.galnotra.module_offline_pos.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;

import java.util.List;
import java.util.Objects;

public class SalesOrderItemDiffCallback extends DiffUtil.Callback {

    private final List<SubmitSalesOrderRequest.SalesOrderItem> oldList;
    private final List<SubmitSalesOrderRequest.SalesOrderItem> newList;

    public SalesOrderItemDiffCallback(List<SubmitSalesOrderRequest.SalesOrderItem> oldList,
                                      List<SubmitSalesOrderRequest.SalesOrderItem> newList) {
        // Both lists are read, not copied; they must not change while the diff is being
        // calculated.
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
        // 比较唯一标识 articleId
        SubmitSalesOrderRequest.SalesOrderItem oldItem = oldList.get(oldItemPosition);
        SubmitSalesOrderRequest.SalesOrderItem newItem = newList.get(newItemPosition);
        // articleId must not be null here, since equals is called on it directly.
        return oldItem.getArticleId().equals(newItem.getArticleId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SubmitSalesOrderRequest.SalesOrderItem oldItem = oldList.get(oldItemPosition);
        SubmitSalesOrderRequest.SalesOrderItem newItem = newList.get(newItemPosition);

        // 比较所有影响 UI 的字段
        return Objects.equals(oldItem.getArticleId(), newItem.getArticleId()) &&
                Objects.equals(oldItem.getNameES(), newItem.getNameES()) &&
                Objects.equals(oldItem.getNameCN(), newItem.getNameCN()) &&
                oldItem.getPrice() == newItem.getPrice() &&
                oldItem.getAmount() == newItem.getAmount() &&
                oldItem.getDiscount() == newItem.getDiscount();
    }
}
