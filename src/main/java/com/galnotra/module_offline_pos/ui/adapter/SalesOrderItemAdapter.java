/*
 * Holds the line items of a sales order being built and lets the user edit each row's price and
 * quantity in place. Rows go in through addItem, which merges items with a matching articleId
 * unless forced, and come out through removeItem. Both build a new list and pass it to
 * updateItems, which diffs old against new with SalesOrderItemDiffCallback and then reports the
 * new totals. Text watchers in ViewHolder write edits straight into the shared item objects and
 * recompute the row subtotal. They then call back into the adapter so OnTotalChangedListener gets
 * the fresh order total and quantity.
 */
package com.galnotra.module_offline_pos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.SettingsManager;
import com.galnotra.common.utils.DiscountUtil;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.module_offline_pos.R;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SalesOrderItemAdapter extends RecyclerView.Adapter<SalesOrderItemAdapter.ViewHolder> {

    /**
     * Replaced wholesale in updateItems and never mutated in place; the item objects inside it are
     * shared with the view holders, which change them as the user types.
     */
    private List<SubmitSalesOrderRequest.SalesOrderItem> items = new ArrayList<>();
    private final Context context;
    // 监听器接口
    public interface OnTotalChangedListener {
        /**
         * totalPrice is the sum of price × amount × (1 − discount) over all rows, and
         * totalQuantity is the sum of the amounts.
         */
        void onTotalChanged(double totalPrice, int totalQuantity);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
    private OnItemLongClickListener onItemLongClickListener;
    private OnTotalChangedListener onTotalChangedListener;
    public interface OnDataChangedListener {
        /**
         * Called only when addItem appends a row, with that row's index; merges do not call it.
         */
        void onDataChanged(int newPosition);
    }
    private OnDataChangedListener onDataChangedListener;

    public SalesOrderItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sales_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 必须先清理旧监听器
        holder.clearListeners();
        // 设置行背景色
        if (position % 2 == 0) {
            // Even positions get the tinted background and odd ones white, so row 0 is tinted; it
            // is set on every bind because holders are reused across positions.
            int pinkColor = Color.argb(255, 240, 234, 243);  // Alpha=255, RGB=(240,234,243)
            holder.itemView.setBackgroundColor(pinkColor);
        } else {
            int whiteColor = Color.argb(255, 255, 255, 255);  // 纯白色
            holder.itemView.setBackgroundColor(whiteColor);
        }
        holder.bind(items.get(position));
        // The position is read when the click happens, not captured at bind time, because rows may
        // have moved since.
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition());
                return true;
            }
            // Returning false when no listener is set leaves the long press unhandled.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDiscount;
        private final TextView tvNombre;
        private final TextView tvCode;
        private final EditText etPrecio;
        private final EditText etAmount;
        private final TextView tvSubTotal;
        private final Context context;
        /**
         * Kept so the exact watcher instances can be removed before the holder is bound to another
         * item.
         */
        private TextWatcher amountWatcher;
        private View.OnClickListener valueClickListener;
        private TextWatcher priceWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            View topView = itemView;
            tvDiscount = topView.findViewById(R.id.tv_discount);
            tvNombre = topView.findViewById(R.id.tv_nombre);
            tvCode = topView.findViewById(R.id.tv_code);
            etPrecio = topView.findViewById(R.id.et_precio);
            etAmount = topView.findViewById(R.id.et_amount);
            tvSubTotal = topView.findViewById(R.id.tv_sub_total);
            // Whether the price field shows is read from SettingsManager.getSwitchJhj() once, when
            // the holder is created; rebinding does not read it again.
            etPrecio.setVisibility(SettingsManager.getSwitchJhj() ? View.VISIBLE : View.GONE);
        }

        // 安全清理监听器
        public void clearListeners() {
            // This must run before bind: otherwise the setText calls in bind would fire the old
            // watchers and write the new text into the previously bound item's model.
            if (amountWatcher != null) {
                etAmount.removeTextChangedListener(amountWatcher);
            }
            if (priceWatcher != null) {
                etPrecio.removeTextChangedListener(priceWatcher);
            }
            if (valueClickListener != null) {
                tvCode.setOnClickListener(null);
            }
        }

        public void bind(SubmitSalesOrderRequest.SalesOrderItem item) {
            // Discount is a fraction, so 0.1 shows the badge (as a percentage via DiscountUtil)
            // and 0 hides it.
            tvDiscount.setVisibility(item.getDiscount() > 0 ? View.VISIBLE : View.GONE);
            tvDiscount.setText(DiscountUtil.decimalToPercentage(item.getDiscount()));
            tvNombre.setText(item.getNameES());
            tvCode.setText(item.getArticleId());
            tvCode.setTextColor(Color.BLACK);
            String currentPrecio = etPrecio.getText().toString();
            String newPrecio = formatDecimal(item.getPrice());
            // setText is skipped when the text already matches, which leaves the field's content
            // and cursor as they are.
            if (!currentPrecio.equals(newPrecio)) {
                etPrecio.setText(newPrecio);
            }
            
            String currentAmount = etAmount.getText().toString();
            String newAmount = String.valueOf(item.getAmount());
            if (!currentAmount.equals(newAmount)) {
                etAmount.setText(newAmount);
            }
            // The subtotal is shown before the new watchers are attached, so filling the fields in
            // bind triggers no callbacks.
            updateItemSubTotal(item);
            setupPriceChangeListener(item);
            setupAmountChangeListener(item, this::updateItemSubTotal);
        }

        private void updateItemSubTotal(SubmitSalesOrderRequest.SalesOrderItem item) {
            // For price 2.5, amount 4 and discount 0.1 this gives 2.5 × 4 × 0.9 = 9.0, the same
            // formula getTotalPrice sums.
            double subTotal = item.getPrice() * item.getAmount() * (1 - item.getDiscount());
            tvSubTotal.setText(FormatUtil.formatDecimal(BigDecimal.valueOf(subTotal)));
        }

        private void setupAmountChangeListener(SubmitSalesOrderRequest.SalesOrderItem item,
                                               Consumer<SubmitSalesOrderRequest.SalesOrderItem> onAmountChanged) {
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // An empty field counts as 0 and is rejected below; text that fails to
                        // parse, such as "12a" or a number too big for an int, goes to the catch
                        // block.
                        int amount = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());

                        // Only zero is rejected here; the model keeps its previous amount, so
                        // totals stay unchanged until a valid value is typed.
                        if (amount == 0) {
                            etAmount.setError("数量必须为正数");
                            return;
                        }

                        item.setAmount(amount);
                        // Refreshes this row's subtotal first, then the adapter-wide totals
                        // reported through OnTotalChangedListener.
                        onAmountChanged.accept(item);
                        ((SalesOrderItemAdapter) getBindingAdapter()).notifyTotalChanged();

                    } catch (NumberFormatException e) {
                        // 处理非数字输入
                        etAmount.setError("请输入有效的数字");
                        // On a parse failure the amount is set to 0, but neither the subtotal nor
                        // the totals are recomputed at this point.
                        item.setAmount(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            etAmount.addTextChangedListener(amountWatcher);
            // Selecting all text on focus lets a new quantity replace the old one rather than be
            // appended to it.
            etAmount.setSelectAllOnFocus(true);
            // On the keyboard's Done action the keyboard is hidden and focus dropped, and true
            // marks the action handled; other actions fall through to default handling.
            etAmount.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // 清除焦点
                    etAmount.clearFocus();
                    return true;
                }
                return false;
            });
        }

        private void setupPriceChangeListener(SubmitSalesOrderRequest.SalesOrderItem item) {
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // An empty field sets the price to 0.0 and does update the subtotal and
                        // totals, unlike the amount field, which rejects zero.
                        double price = s.toString().isEmpty() ? 0.0 : Double.parseDouble(s.toString());
                        // 更新 item 模型
                        item.setPrice(price);
                        updateItemSubTotal(item);
                        // 触发总额更新
                        ((SalesOrderItemAdapter) getBindingAdapter()).notifyTotalChanged();
                    } catch (NumberFormatException e) {
                        etPrecio.setError("请输入有效的数字");
                        // As with the amount, a bad number zeros the price without redrawing the
                        // subtotal or totals.
                        item.setPrice(0.0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            etPrecio.addTextChangedListener(priceWatcher);
            etPrecio.setSelectAllOnFocus(true);
            etPrecio.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    etPrecio.clearFocus();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * With forceAdd false, the first existing row with the same articleId absorbs the new amount
     * and nothing is appended; with forceAdd true the item is always appended, even if that
     * creates duplicates.
     */
    public void addItem(SubmitSalesOrderRequest.SalesOrderItem newItem, boolean forceAdd) {

        // 非强制添加模式：检查是否已存在相同 articleId 的项
        if (!forceAdd) {
            for (int i = 0; i < items.size(); i++) {
                SubmitSalesOrderRequest.SalesOrderItem existing = items.get(i);
                // Merge example: an existing amount of 2 plus an incoming 3 gives 5. The existing
                // row's price and discount are kept, and the new item's price and discount are
                // ignored.
                if (existing.getArticleId().equals(newItem.getArticleId())) {
                    // 合并到 amount：旧 + 新
                    int newAmount = existing.getAmount() + newItem.getAmount();

                    // 创建一个新的 SalesOrderItem，其他字段沿用旧的
                    SubmitSalesOrderRequest.SalesOrderItem updatedItem = new SubmitSalesOrderRequest.SalesOrderItem(
                            existing.getArticleId(),
                            existing.getNameES(),
                            existing.getNameCN(),
                            existing.getPrice(),
                            newAmount,
                            existing.getDiscount()
                    );

                    // A new object in a copied list, rather than mutating the existing row, lets
                    // DiffUtil see the content change and rebind that row.
                    List<SubmitSalesOrderRequest.SalesOrderItem> updatedList = new ArrayList<>(items);
                    updatedList.set(i, updatedItem);

                    // 统一调用刷新
                    updateItems(updatedList);

                    return; // 合并完成，直接返回
                }
            }
        }

        // Appending to a copy keeps the old list intact for the diff in updateItems.
        List<SubmitSalesOrderRequest.SalesOrderItem> newList = new ArrayList<>(items);
        newList.add(newItem);
        updateItems(newList);
        if (onDataChangedListener != null) {
            // Read after updateItems has replaced the list, so with 3 rows before the add this
            // reports index 3.
            onDataChangedListener.onDataChanged(items.size() - 1);
        }
    }


    public void removeItem(int position) {
        // Positions out of range are ignored without any notification.
        if (position >= 0 && position < items.size()) {
            List<SubmitSalesOrderRequest.SalesOrderItem> newList = new ArrayList<>(items);
            newList.remove(position);
            updateItems(newList);
        }
    }

    public void updateItems(List<SubmitSalesOrderRequest.SalesOrderItem> newItems) {
        // 使用 DiffUtil 计算差异
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new SalesOrderItemDiffCallback(items, newItems));
        // The diff is computed against the old list before it is replaced, and the new list is
        // copied so later changes by the caller can't alter the adapter's data behind its back.
        items = new ArrayList<>(newItems);
        // Dispatching after the swap ensures that RecyclerView reads the new list when it rebinds
        // the changed rows.
        diffResult.dispatchUpdatesTo(this);
        notifyTotalChanged();
    }

    private void notifyTotalChanged() {
        if (onTotalChangedListener != null) {
            double totalPrice = getTotalPrice();
            int totalQuantity = getTotalQuantity();
            onTotalChangedListener.onTotalChanged(totalPrice, totalQuantity);
        }
    }

    public double getTotalPrice() {
        double total = 0.0;
        for (SubmitSalesOrderRequest.SalesOrderItem item : items) {
            // Rows (2.0 × 3, discount 0) and (5.0 × 1, discount 0.2) give 6.0 + 4.0 = 10.0.
            total += item.getPrice() * item.getAmount() * (1 - item.getDiscount());
        }
        return total;
    }

    public int getTotalQuantity() {
        int total = 0;
        for (SubmitSalesOrderRequest.SalesOrderItem item : items) {
            total += item.getAmount();
        }
        return total;
    }

    public List<SubmitSalesOrderRequest.SalesOrderItem> getItems() {
        // Only the list is copied; the item objects are the same ones the watchers edit.
        return new ArrayList<>(items);
    }

    // 工具方法：0.6 -> "0.6", 0.60 -> "0.6", 0.0187 -> "0.0187"
    private static String formatDecimal(double value) {
        // toPlainString avoids exponent notation after stripping zeros, so 100.0 becomes "100"
        // rather than "1E+2".
        return BigDecimal.valueOf(value)
                .stripTrailingZeros()
                .toPlainString();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnTotalChangedListener(OnTotalChangedListener listener) {
        this.onTotalChangedListener = listener;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
