/*
 * Shows one row per branch for a stock lookup. The row holds the branch name, then either the
 * product's name, code, cost price and stock amount, or a no-data message when the item has
 * neither a name nor a code.
 */
package com.galnotra.module_branch_stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.galnotra.module_branch_stock.R;
import com.galnotra.module_branch_stock.model.BranchStockItem;

import java.math.BigDecimal;

/**
 * 分支库存列表适配器
 */
public class BranchStockAdapter extends BaseQuickAdapter<BranchStockItem, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_branch_stock, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BranchStockItem item) {
        TextView tvBranchName = holder.getView(R.id.tvBranchName);
        TextView tvProductName = holder.getView(R.id.tvProductName);
        TextView tvProductCode = holder.getView(R.id.tvProductCode);
        TextView tvCostPrice = holder.getView(R.id.tvCostPrice);
        TextView tvStockAmount = holder.getView(R.id.tvStockAmount);
        LinearLayout productInfoLayout = holder.getView(R.id.productInfoLayout);
        TextView noDataText = holder.getView(R.id.noDataText);

        // 设置分支名称
        tvBranchName.setText(item.getBranchName());

        // 判断数据是否有效：代码和名称都不存在则无效
        boolean isValidData = !item.getProductName().isEmpty() || !item.getProductCode().isEmpty();

        // Recycled rows may come from either case, so both branches set both visibilities.
        // INVISIBLE keeps the product block's space in the row, while the data branch removes the
        // message entirely.
        if (!isValidData) {
            // 无效数据：显示无数据提示，隐藏产品信息
            noDataText.setVisibility(View.VISIBLE);
            productInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            // 有效数据：隐藏无数据提示，显示产品信息
            noDataText.setVisibility(View.GONE);
            productInfoLayout.setVisibility(View.VISIBLE);

            // 设置产品名称
            tvProductName.setText(item.getProductName());

            // 设置产品代码
            tvProductCode.setText(item.getProductCode());

            // 格式化并设置成本价
            tvCostPrice.setText(formatDecimal(item.getCostPrice()));

            // 设置库存数量（不需要去除小数点）
            tvStockAmount.setText(String.valueOf(item.getStockAmount()));
        }
    }

    /**
     * 格式化小数，去除末尾的零
     * @param value 要格式化的值
     * @return 格式化后的字符串
     */
    private static String formatDecimal(double value) {
        // valueOf goes through the double's short string form, and toPlainString undoes the
        // exponent that stripping can leave. So 12.50 shows as 12.5, and 100.0, which strips to
        // 1E+2, shows as 100.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        // 去除末尾的零
        bigDecimal = bigDecimal.stripTrailingZeros();

        return bigDecimal.toPlainString();
    }
}
