/*
 * Backs a RecyclerView list of return-order articles and shows each one as a row. Every edit (add,
 * remove, update) copies the current list, changes the copy and passes it to updateItems.
 * updateItems diffs the old list against the new one, swaps the new list in, tells the
 * RecyclerView what changed and then reports recomputed totals. onBindViewHolder colours rows
 * alternately, binds one item into a ViewHolder and attaches row tap handlers that look up the row
 * position when tapped. Each ViewHolder keeps its own state for showing the article id or the
 * barcode, and resets that state on every bind because holders are reused.
 */
package com.galnotra.module_return_order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.SettingsManager;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 未审批退货单商品列表适配器
 * 用于显示未审批退货单中的商品
 */
public class UnapprovedReturnArticuloAdapter extends RecyclerView.Adapter<UnapprovedReturnArticuloAdapter.ViewHolder> {

    /**
     * The shown code never changes this list in place; it only assigns a new copy in updateItems,
     * so the old list is still unchanged while the diff is computed.
     */
    private List<ReturnArticuloItem> items = new ArrayList<>();
    private final Context context;
    
    /**
     * All listeners start out null, and each callback checks for null before calling them.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * While this is null, notifyTotalChanged skips computing the totals.
     */
    private OnTotalChangedListener onTotalChangedListener;
    private OnDataChangedListener onDataChangedListener;
    
    /**
     * 定义数据变化监听器接口
     */
    public interface OnDataChangedListener {
        void onDataChanged(int position);
    }

    public UnapprovedReturnArticuloAdapter(Context context) {
        this.context = context;
        // 每次创建适配器实例时重新初始化列表
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_unapproved_return_articulo, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 在绑定新数据前清理旧的视图状态，防止复用导致的 UI 显示问题
        holder.clearListeners();

        // 获取当前位置，用于决定行的背景色
        int adapterPosition = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is not tied to a current item (for example, during a
        // pending removal), so the method returns without binding.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // 根据位置设置背景色，实现隔行换色效果
        if (adapterPosition % 2 == 0) {
            // Even positions (0, 2, 4 and so on) get the tint and odd ones get white. Both
            // branches must set a colour because a reused holder still carries the previous row's
            // background.
            int color = Color.argb(255, 240, 234, 243); // 设置背景色
            holder.itemView.setBackgroundColor(color);
        } else {
            int color2 = Color.argb(255, 255, 255, 255); // 设置背景色
            holder.itemView.setBackgroundColor(color2);
        }
        // Guards against a position beyond the current list; no item is bound and no row listeners
        // are attached in that case.
        if (adapterPosition < items.size()) {
            holder.bind(items.get(adapterPosition));
            // Returns true, which consumes the long press, only when a listener is set. Otherwise
            // it returns false so the press is not treated as handled.
            holder.itemView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    // The position is read again at press time rather than taken from the bind,
                    // because rows can move after binding without being rebound.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemLongClickListener.onItemLongClick(pos);
                    }
                    return true;
                }
                return false;
            });
            
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Duplicates are not checked here; findItem is the lookup for an existing matching row.
     */
    public void addItem(ReturnArticuloItem item) {
        List<ReturnArticuloItem> newList = new ArrayList<>(items);
        newList.add(item);
        updateItems(newList);
    }

    /**
     * An out-of-range position is ignored, with no diff and no totals callback.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            List<ReturnArticuloItem> newList = new ArrayList<>(items);
            newList.remove(position);
            updateItems(newList);
        }
    }

    public void updateItem(int index, ReturnArticuloItem item) {
        if (index >= 0 && index < items.size()) {
            List<ReturnArticuloItem> newList = new ArrayList<>(items);
            newList.set(index, item);
            updateItems(newList);
        }
    }

    /**
     * The diff is computed before the list is replaced, so the callback sees both the old and new
     * states. The caller's list is copied, so later changes to it do not reach the adapter. Totals
     * are sent after the updates have been dispatched.
     */
    public void updateItems(List<ReturnArticuloItem> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ReturnArticuloDiffCallback(items, newList));
        this.items = new ArrayList<>(newList);
        diffResult.dispatchUpdatesTo(this);
        notifyTotalChanged();
    }

    /**
     * A row matches when its name is equal and at least one of value, barcode or article id is
     * equal. For example, the same name with a different value but the same barcode returns that
     * row's index. Returns -1 when nothing matches, and the first match wins.
     */
    public int findItem(ReturnArticuloItem item) {
        for (int i = 0; i < items.size(); i++) {
            ReturnArticuloItem existingItem = items.get(i);
            if ((existingItem.getValue().equals(item.getValue()) ||
                    existingItem.getCodigobarra().equals(item.getCodigobarra()) ||
                    existingItem.getArticuloid().equals(item.getArticuloid()))
                    && existingItem.getNombre().equals(item.getNombre())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 通知总金额和数量变更
     */
    private void notifyTotalChanged() {
        if (onTotalChangedListener != null) {
            // Example: items priced 2.5 × 4 and 1.0 × 3 give a total amount of 13.0 and a total
            // quantity of 7. An empty list reports 0 and 0.
            double totalAmount = 0;
            int totalQuantity = 0;
            
            for (ReturnArticuloItem item : items) {
                totalAmount += item.getPrecio() * item.getAmount();
                totalQuantity += item.getAmount();
            }
            
            onTotalChangedListener.onTotalChanged(totalAmount, totalQuantity);
        }
    }

    /**
     * 格式化数值，去掉不必要的0
     * @param value 需要格式化的数值
     * @return 格式化后的字符串
     */
    private static String formatDecimal(double value) {
        // 使用BigDecimal去除数值后面不必要的0
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list without going through
     * updateItems.
     */
    public List<ReturnArticuloItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * 获取退货单商品列表
     * @return 退货单商品列表
     */
    public List<SubmitReturnOrderRequest.ReturnArticulo> getReturnArticulos() {
        // Keeps list order, converting each item with toReturnArticulo.
        return items.stream().map(ReturnArticuloItem::toReturnArticulo).collect(Collectors.toList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final TextView tvNombre;
        private final TextView tvValue;
        private final TextView tvStock;
        private final TextView tvPrecio;
        private final TextView tvAmount;

        /**
         * Belongs to this holder rather than to an item, so bind resets it to false before a
         * reused holder shows a new item.
         */
        private boolean isShowingCodigobarra = false;  // 是否显示条码的标志
        private View.OnClickListener valueClickListener;  // 点击事件监听器
        private TextWatcher priceWatcher;
        private TextWatcher amountWatcher;
        private View.OnClickListener stockClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            tvNombre = itemView.findViewById(R.id.tv_nombre);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvStock = itemView.findViewById(R.id.tv_stock);
            tvPrecio = itemView.findViewById(R.id.tv_precio);
            tvAmount = itemView.findViewById(R.id.tv_amount);

            // The price column's visibility is read once, when the holder is created, not on each
            // bind.
            tvPrecio.setVisibility(SettingsManager.getSwitchJhj() ? View.VISIBLE : View.GONE);
        }

        /**
         * Detaches only the value-cell click listener; the row click and long-click listeners are
         * replaced on each bind anyway.
         */
        public void clearListeners() {
            if (valueClickListener != null) {
                tvValue.setOnClickListener(null);
            }
        }

        /**
         * The value text set here is overwritten at the end of setupValueClickListener, which
         * picks the article id when it is present.
         */
        public void bind(ReturnArticuloItem item) {
            tvNombre.setText(item.getNombre());
            tvValue.setText(item.getValue());
            tvValue.setTextColor(Color.BLACK);
            tvPrecio.setText(formatDecimal(item.getPrecio()));
            tvAmount.setText(String.valueOf(item.getAmount()));

            // 显示库存
            updateStockDisplay(item);

            // 重置 UI 状态
            isShowingCodigobarra = false;
            setupValueClickListener(item);
        }

        /**
         * 更新库存显示
         */
        private void updateStockDisplay(ReturnArticuloItem item) {
            // Manually entered rows show "--" and are not clickable; other rows show their current
            // stock.
            if (item.isManualInput()) {
                tvStock.setText("--");
                tvStock.setClickable(false);
            } else {
                int stock = item.getCurrentStock();
                tvStock.setText(String.valueOf(stock));
                tvStock.setClickable(true);
            }
        }

        private void setupValueClickListener(ReturnArticuloItem item) {
            // A tap toggles between the article id (or the value when the id is null or empty) in
            // black and the barcode in blue. For an item with no barcode, a tap while showing the
            // id changes nothing, and the flag stays false.
            valueClickListener = view -> {
                // 切换显示内容
                if (isShowingCodigobarra) {
                    // 当前正在显示条码，切换回显示 articuloid
                    if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                        tvValue.setText(item.getArticuloid());
                        tvValue.setTextColor(Color.BLACK);
                    } else {
                        // 如果 articuloid 为空或为 null，则显示原始 value
                        tvValue.setText(item.getValue());
                        tvValue.setTextColor(Color.BLACK);
                    }
                    isShowingCodigobarra = false;
                } else {
                    // 当前正在显示 articuloid，切换为显示条码（仅当 codigobarra 不为空时）
                    if (item.getCodigobarra() != null && !item.getCodigobarra().isEmpty()) {
                        tvValue.setText(item.getCodigobarra());
                        tvValue.setTextColor(Color.BLUE);
                        isShowingCodigobarra = true;
                    }
                    // 如果 codigobarra 为空或为 null，则不进行切换
                }
            };
            // The lambda captures this bind's item, so the holder must be rebound to toggle the
            // values of a different item.
            tvValue.setOnClickListener(valueClickListener);
            // 初始显示 articuloid（如果不为空且不为null），否则显示原始 value
            if (item.getArticuloid() != null && !item.getArticuloid().isEmpty()) {
                tvValue.setText(item.getArticuloid());
            } else {
                tvValue.setText(item.getValue());
            }
            tvValue.setTextColor(Color.BLACK);
        }
    }
    /**
     * 表格行点击监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position current at the moment of the tap.
         */
        void onItemClick(int position);
    }

    /**
     * 表格行长按监听器
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
    
    /**
     * 总金额和数量变化监听器
     */
    public interface OnTotalChangedListener {
        /**
         * totalAmount is the sum of price × amount over all rows, and totalQuantity is the sum of
         * the amounts.
         */
        void onTotalChanged(double totalAmount, int totalQuantity);
    }



    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * 设置长按监听器
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
    
    /**
     * 设置总金额和数量变化监听器
     */
    public void setOnTotalChangedListener(OnTotalChangedListener listener) {
        this.onTotalChangedListener = listener;
    }
    /**
     * 设置数据变化监听器
     * @param listener
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        // Only stores the listener; no method shown here calls onDataChanged.
        this.onDataChangedListener = listener;
    }
}
