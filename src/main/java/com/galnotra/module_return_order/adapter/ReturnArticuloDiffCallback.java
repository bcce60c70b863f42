package com.galnotra.module_return_order.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.galnotra.module_return_order.model.ReturnArticuloItem;

import java.util.List;
import java.util.Objects;

/**
 * 按行 id 判断是否同一行，按显示的字段判断内容是否变化
 */
public class ReturnArticuloDiffCallback extends DiffUtil.Callback {
    private final List<ReturnArticuloItem> oldList;
    private final List<ReturnArticuloItem> newList;

    public ReturnArticuloDiffCallback(List<ReturnArticuloItem> oldList, List<ReturnArticuloItem> newList) {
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
        return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ReturnArticuloItem oldItem = oldList.get(oldItemPosition);
        ReturnArticuloItem newItem = newList.get(newItemPosition);
        return Objects.equals(oldItem.getValue(), newItem.getValue()) &&
                Objects.equals(oldItem.getNombre(), newItem.getNombre()) &&
                oldItem.getAmount() == newItem.getAmount() &&
                oldItem.getPrecio() == newItem.getPrecio();
    }
}
