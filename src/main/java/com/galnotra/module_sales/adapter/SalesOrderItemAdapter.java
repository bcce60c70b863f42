/*
 * Shows the lines of a sales order in a RecyclerView, lets the user edit each line's price and
 * quantity in place, and reports running totals to a listener. Adding, merging and removing lines
 * builds a new list and passes it to updateItems, which diffs it against the current list with
 * SalesOrderItemDiffCallback, swaps it in, dispatches the row changes and recomputes totals. Row
 * text watchers write edits straight into the item objects held in the adapter's list, then
 * refresh that row's subtotal and the adapter totals. Each bind must clear the previous watchers
 * first, or a recycled row would keep writing into the item it showed before.
 */
package com.galnotra.module_sales.adapter;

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
import com.galnotra.module_sales.R;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SalesOrderItemAdapter extends RecyclerView.Adapter<SalesOrderItemAdapter.ViewHolder> {
    private final Context context;
    /**
     * Replaced as a whole by updateItems and never changed in place, so the old list can still be
     * diffed against the new one; the item objects inside it are still edited in place by the row
     * watchers.
     */
    private List<SubmitSalesOrderRequest.SalesOrderItem> items = new ArrayList<>();

    private OnItemLongClickListener onItemLongClickListener;
    private OnTotalChangedListener onTotalChangedListener;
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
        // Must run before bind: bind calls setText, which would otherwise fire the watchers left
        // from this holder's previous item and overwrite that item's price or quantity.
        holder.clearListeners();
        // Rows alternate by position: even rows get the tinted background and odd rows get white.
        if (position % 2 == 0) {
            int color = Color.argb(255, 240, 234, 243);
            holder.itemView.setBackgroundColor(color);
        } else {
            int color = Color.argb(255, 255, 255, 255);
            holder.itemView.setBackgroundColor(color);
        }
        holder.bind(items.get(position));

        // The position is read when the click happens rather than taken from the bind parameter,
        // because later diffs can move a row without binding it again.
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder.getAbsoluteAdapterPosition());
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * When duplicates are not allowed, a line with the same article id absorbs the new quantity
     * instead of adding a row; only the first matching line is merged.
     */
    public void addItem(SubmitSalesOrderRequest.SalesOrderItem newItem, boolean allowDuplicate) {
        if (!allowDuplicate) {
            // 检查是否存在相同商品
            for (int i = 0; i < items.size(); i++) {
                SubmitSalesOrderRequest.SalesOrderItem existingItem = items.get(i);
                if (existingItem.getArticleId().equals(newItem.getArticleId())) {
                    // 存在相同商品，增加数量
                    int newAmount = existingItem.getAmount() + newItem.getAmount();
                    // A new object is built rather than calling setAmount on the existing one, so
                    // the old and new lists differ in content and the diff rebinds that row.
                    SubmitSalesOrderRequest.SalesOrderItem updatedItem = new SubmitSalesOrderRequest.SalesOrderItem(
                            existingItem.getArticleId(),
                            existingItem.getNameES(),
                            existingItem.getNameCN(),
                            existingItem.getPrice(),
                            newAmount,
                            existingItem.getDiscount()  // 保持原有的折扣
                    );

                    List<SubmitSalesOrderRequest.SalesOrderItem> newList = new ArrayList<>(items);
                    newList.set(i, updatedItem);
                    updateItems(newList);
                    // The merge path returns here without calling onDataChanged, so that listener
                    // hears only about appended rows.
                    return;
                }
            }
        }
        // 不存在相同商品或允许重复，添加新项
        List<SubmitSalesOrderRequest.SalesOrderItem> newList = new ArrayList<>(items);
        newList.add(newItem);
        updateItems(newList);
        // 通知新增项的位置
        if (onDataChangedListener != null) {
            // Runs after updateItems has swapped the list in, so size minus one is the index of
            // the row just appended.
            onDataChangedListener.onDataChanged(items.size() - 1);
        }
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored with no change and no notification.
        if (position >= 0 && position < items.size()) {
            List<SubmitSalesOrderRequest.SalesOrderItem> newList = new ArrayList<>(items);
            newList.remove(position);
            updateItems(newList);
        }
    }

    public void updateItems(List<SubmitSalesOrderRequest.SalesOrderItem> newItems) {
        // The diff has to be computed before the list is replaced, because the callback needs the
        // old list and the new one side by side.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SalesOrderItemDiffCallback(items, newItems));
        // Takes a copy so that later changes the caller makes to its own list cannot change the
        // adapter's rows without a diff.
        items = new ArrayList<>(newItems);
        diffResult.dispatchUpdatesTo(this);
        // Totals are reported after every list replacement, including merges and removals.
        notifyTotalChanged();
    }

    /**
     * The sums are only computed when a listener is set. Discount is a fraction: price 10,
     * quantity 3 and discount 0.2 give 10 × 3 × 0.8 = 24 toward the total price, and 3 toward the
     * unit count.
     */
    private void notifyTotalChanged() {
        if (onTotalChangedListener != null) {
            double totalPrice = 0;
            int totalAmount = 0;
            for (SubmitSalesOrderRequest.SalesOrderItem item : items) {
                totalPrice += item.getPrice() * item.getAmount() * (1 - item.getDiscount());
                totalAmount += item.getAmount();
            }
            onTotalChangedListener.onTotalChanged(totalPrice, totalAmount);
        }
    }

    /**
     * Uses the same formula as notifyTotalChanged but does not need a listener, so callers can
     * read the total at any time.
     */
    public double getTotalPrice() {
        double total = 0;
        for (SubmitSalesOrderRequest.SalesOrderItem item : items) {
            total += item.getPrice() * item.getAmount() * (1 - item.getDiscount());
        }
        return total;
    }

    public List<SubmitSalesOrderRequest.SalesOrderItem> getItems() {
        // Copies only the list; the items are the same objects the rows edit, so changing them
        // also changes what the adapter holds.
        return new ArrayList<>(items);
    }

    /**
     * One order line row. It keeps its own watchers so clearListeners can detach them before the
     * holder is reused.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNombre, tvCode, tvSubTotal, tvDiscount;
        private EditText etPrecio, etAmount;
        private View.OnClickListener valueClickListener;
        private TextWatcher amountWatcher;
        private final Context context;
        private TextWatcher priceWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            // 获取Context
            this.context = itemView.getContext();
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvNombre = itemView.findViewById(R.id.tv_nombre);
            tvCode = itemView.findViewById(R.id.tv_code);
            etPrecio = itemView.findViewById(R.id.et_precio);
            etAmount = itemView.findViewById(R.id.et_amount);
            tvSubTotal = itemView.findViewById(R.id.tv_sub_total);
            // The price field's visibility is read from the setting once, when the holder is
            // created; holders that already exist keep the value they read.
            if(SettingsManager.getSwitchJhj()){
                etPrecio.setVisibility(View.VISIBLE);
            } else {
                etPrecio.setVisibility(View.GONE);
            }
        }

        public void clearListeners() {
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
            // The discount label is hidden when the discount is zero or negative, but its text is
            // still set.
            tvDiscount.setVisibility(item.getDiscount() > 0 ? View.VISIBLE : View.GONE);
            tvDiscount.setText(DiscountUtil.decimalToPercentage(item.getDiscount()));

            tvNombre.setText(item.getNameES());
            tvCode.setText(item.getArticleId());
            tvCode.setTextColor(Color.BLACK);

            String precioText = formatDecimal(item.getPrice());
            String currentPrecioText = etPrecio.getText().toString();
            // Text is only replaced when it differs, so an unchanged value leaves the user's
            // cursor and selection where they are.
            if (!currentPrecioText.equals(precioText)) {
                etPrecio.setText(precioText);
            }

            String amountText = String.valueOf(item.getAmount());
            String currentAmountText = etAmount.getText().toString();
            if (!currentAmountText.equals(amountText)) {
                etAmount.setText(amountText);
            }

            // 更新小计
            updateItemSubTotal(item);
            // 设置价格监听器
            setupPriceChangeListener(item);
            // 设置数量监听器
            setupAmountChangeListener(item, this::updateItemSubTotal);

        }


        /**
         * 更新商品小计
         */
        private void updateItemSubTotal(SubmitSalesOrderRequest.SalesOrderItem item) {
            // BigDecimal.valueOf keeps the double's shortest decimal form, so FormatUtil rounds
            // 1.005 up to 1.01.
            double subTotal = item.getPrice() * item.getAmount() * (1 - item.getDiscount());
            tvSubTotal.setText(FormatUtil.formatDecimal(BigDecimal.valueOf(subTotal)));
        }
        /**
         * Attaches a watcher that parses each quantity edit into the bound item, plus select-all
         * on focus and a Done action that hides the keyboard.
         */
        private void setupAmountChangeListener(SubmitSalesOrderRequest.SalesOrderItem item,
                                               Consumer<SubmitSalesOrderRequest.SalesOrderItem> onAmountChanged) {
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Empty text counts as zero, which takes the error branch below.
                        int newAmount = s.toString().isEmpty() ? 0 : Integer.parseInt(s.toString());
                        // A zero quantity only shows an error; the item keeps its previous
                        // quantity, and the subtotal and totals are not recomputed.
                        if (newAmount == 0) {
                            etAmount.setError("数量必须为正数");
                        } else {
                            item.setAmount(newAmount);
                            onAmountChanged.accept(item);
                            ((SalesOrderItemAdapter) ViewHolder.this.getBindingAdapter()).notifyTotalChanged();
                        }
                    } catch (NumberFormatException e) {
                        // Text that cannot be parsed as an int sets the quantity to 0 without
                        // recomputing the subtotal or the totals.
                        etAmount.setError("请输入有效的数字");
                        item.setAmount(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            etAmount.addTextChangedListener(amountWatcher);

            // 设置全选功能
            etAmount.setSelectAllOnFocus(true);

            // 设置软键盘完成按钮事件
            etAmount.setOnEditorActionListener((v, actionId, event) -> {
                // Only the Done action is consumed by returning true; every other action returns
                // false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 收起软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 清除焦点
                    etAmount.clearFocus();
                    return true;
                }
                return false;
            });
        }

        /**
         * Works like the quantity listener, but every parsed value is accepted, including zero
         * from empty text.
         */
        private void setupPriceChangeListener(SubmitSalesOrderRequest.SalesOrderItem item) {
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // Example: typing "12.5" sets the price to 12.5, and clearing the field
                        // sets it to 0.
                        double newPrice = s.toString().isEmpty() ? 0 : Double.parseDouble(s.toString());
                        item.setPrice(newPrice);
                        updateItemSubTotal(item);
                        ((SalesOrderItemAdapter) ViewHolder.this.getBindingAdapter()).notifyTotalChanged();
                    } catch (NumberFormatException e) {
                        etPrecio.setError("请输入有效的数字");
                        // On a parse error the price becomes 0, but the subtotal and totals keep
                        // showing the previous values until the next successful edit.
                        item.setPrice(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            etPrecio.addTextChangedListener(priceWatcher);
            // 设置全选功能
            etPrecio.setSelectAllOnFocus(true);
            // 设置软键盘完成按钮事件
            etPrecio.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 收起软键盘
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 清除焦点
                    etPrecio.clearFocus();
                    return true;
                }
                return false;
            });
        }

    }


    /**
     * 将 double 格式化为去除末尾零的字符串
     */
    private static String formatDecimal(double value) {
        // 先使用 BigDecimal 处理精度
        BigDecimal decimal = BigDecimal.valueOf(value);
        // 去除末尾的无效零
        decimal = decimal.stripTrailingZeros();
        // toPlainString avoids exponent notation: 12.50 becomes "12.5", and 100.0 becomes "100"
        // even though stripTrailingZeros stores it as 1E+2.
        return decimal.toPlainString();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnTotalChangedListener {
        /**
         * totalPrice is the sum of discounted line amounts; totalAmount is the total number of
         * units across all lines.
         */
        void onTotalChanged(double totalPrice, int totalAmount);
    }

    public interface OnDataChangedListener {
        void onDataChanged(int position);
    }

    /**
     * Passing null turns off long-click handling; the row then returns false so the click is not
     * consumed.
     */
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
