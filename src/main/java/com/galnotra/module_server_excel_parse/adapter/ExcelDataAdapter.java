/*
 * Shows parsed spreadsheet rows in a RecyclerView, with alternating row colours and an editable
 * selling price on each row. onBindViewHolder removes the holder's old price listener, paints the
 * background and calls bind. bind fills the fields and then attaches a new TextWatcher that writes
 * each edit back into that row's ExcelDataModel. Every bind reads the adapter-wide proType and
 * useRecommendPriceFlag, which the three-argument submitList sets.
 */
package com.galnotra.module_server_excel_parse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.ExcelDataModel;
import com.galnotra.module_server_excel_parse.utils.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ExcelDataAdapter extends BaseQuickAdapter<ExcelDataModel, ExcelDataAdapter.ExcelDataViewHolder> {

    /**
     * 0 makes the code column show the user code; any other value shows the barcode, so the
     * default of 1 shows barcodes.
     */
    private int proType = 1;
    /**
     * When true, bind fills the price field from the suggested sale price instead of the stored
     * sale price.
     */
    private boolean useRecommendPriceFlag = false;

    @Override
    protected void onBindViewHolder(ExcelDataViewHolder holder, int position, ExcelDataModel item) {
        // 移除之前的TextWatcher，避免重复添加
        holder.clearListeners();

        // 斑马线背景颜色设置
        if (position % 2 == 0) {
            // Even positions, such as 0 shown as row 1, get the tinted colour and odd positions
            // get opaque white. Both branches set a colour because a recycled view keeps its last
            // one.
            int color = Color.argb(255, 240, 234,243); // 偶数行背景
            holder.itemView.setBackgroundColor(color);
        } else {
            int color = Color.argb(255, 255, 255, 255); // 奇数行背景
            holder.itemView.setBackgroundColor(color);
        }
        // Runs after clearListeners, so the setText calls inside bind cannot fire the previous
        // row's watcher and overwrite that row's sale price.
        holder.bind(item, position);
    }


    /**
     * 提交数据的方法，接受建议售价参数
     *
     * @param excelDataModels   数据列表
     * @param suggestedPriceFlag 建议售价标志，true表示启用建议售价
     */
    public void submitList(List<ExcelDataModel> excelDataModels, int proType,boolean suggestedPriceFlag) {
        // Stored before the list is submitted, so the binds that follow use the new code column
        // and price source.
        this.proType = proType;
        this.useRecommendPriceFlag = suggestedPriceFlag;
        submitList(excelDataModels);
    }

    @Override
    protected ExcelDataViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_excel_data, parent, false);
        return new ExcelDataViewHolder(view);
    }

    /**
     * Non-static inner class, so bind can read the adapter's proType and useRecommendPriceFlag.
     */
    public class ExcelDataViewHolder extends RecyclerView.ViewHolder {
        TextView numTextView; // 序号
        TextView codeTextView;
        TextView nameTextView;
        TextView unitPriceTextView; // 单价
        EditText sellingPriceEditText; // 实际售价
        TextView quantityEditText;     // 数量
        // 保存TextWatcher引用以便在需要时移除
        private TextWatcher priceWatcher;

        public ExcelDataViewHolder(View itemView) {
            super(itemView);
            numTextView = itemView.findViewById(R.id.num);
            nameTextView = itemView.findViewById(R.id.name);
            codeTextView = itemView.findViewById(R.id.code);
            unitPriceTextView = itemView.findViewById(R.id.unitPriceText);
            sellingPriceEditText = itemView.findViewById(R.id.sellingPriceEditText);
            quantityEditText = itemView.findViewById(R.id.quantityEditText);
        }

        // 用于移除之前添加的监听器
        public void clearListeners() {
            if (priceWatcher != null) {
                sellingPriceEditText.removeTextChangedListener(priceWatcher);
            }
        }

        private void setupPriceChangeListener(int position, ExcelDataModel excelDataModel) {


            // 添加新的TextWatcher
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including clearing the field, is parsed into the captured model
                    // for this row, not looked up by position.
                    try {
                        excelDataModel.setSalePrice(NumberUtils.parseToBigDecimal(s.toString()));
                    } catch (NumberFormatException e) {
                        // On a NumberFormatException the field shows an error and the model's sale
                        // price falls back to zero.
                        sellingPriceEditText.setError("请输入有效的数字"); // 显示错误提示
                        excelDataModel.setSalePrice(new BigDecimal("0"));
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };

            // Added as the last step of bind, after the price text is set, so filling the field
            // does not count as a user edit.
            sellingPriceEditText.addTextChangedListener(priceWatcher);

        }

        public void bind(ExcelDataModel excelDataModel, int position) {
            // 显示序号
            numTextView.setText(String.valueOf(position + 1));

            String nombreCN = excelDataModel.getNombreCN();
            String nombreES = excelDataModel.getNombreES();

            // Name order: nombreES if non-empty, else nombreCN if non-empty, else getName as it
            // is.
            if (nombreES != null && !nombreES.isEmpty()) {
                nameTextView.setText(nombreES);
            } else if (nombreCN != null && !nombreCN.isEmpty()) {
                nameTextView.setText(nombreCN);
            } else {
                nameTextView.setText(excelDataModel.getName());
            }

            // 显示货号
            if (proType == 0) {
                codeTextView.setText(excelDataModel.getUserCode());
            } else {
                codeTextView.setText(excelDataModel.getBarcode());
            }
            // 显示单价
            try {
                // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so
                // "10.00" shows 10 and "3.456" shows 3.46. Text that is not a number is shown
                // unchanged.
                double price = Double.parseDouble(excelDataModel.getUnitPrice());
                DecimalFormat df = new DecimalFormat("#.##");
                String formattedPrice = df.format(price);
                unitPriceTextView.setText(formattedPrice);
            } catch (NumberFormatException e) {
                unitPriceTextView.setText(excelDataModel.getUnitPrice());
            }

            // The flag changes only the text shown; the watcher writes whatever the user then
            // types into salePrice.
            if (useRecommendPriceFlag) {
                sellingPriceEditText.setText(FormatUtil.formatDecimal(excelDataModel.getSuggestedSalePrice()));
            } else {
                sellingPriceEditText.setText(NumberUtils.bigDecimalToString(excelDataModel.getSalePrice()));
            }

            // 显示数量
            quantityEditText.setText(excelDataModel.getQuantity());

            // 设置价格变化监听器
            setupPriceChangeListener(position, excelDataModel);
        }

    }
}
