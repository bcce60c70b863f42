package com.galnotra.module_offline_pos.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.utils.DateUtils;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_offline_pos.R;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.data.repository.OrderDetailsRepository;
import com.galnotra.module_offline_pos.databinding.ActivityDailyReportBinding;
import com.galnotra.module_offline_pos.ui.adapter.DailyOrderAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日报：所选日期的已结订单，以及当日和当月的销售总额。
 */
public class DailyReportActivity extends AppCompatActivity {

    private ActivityDailyReportBinding binding;
    private OrderDetailsRepository orderDetailsRepository;
    private final DailyOrderAdapter adapter = new DailyOrderAdapter();
    private final Calendar selectedDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDailyReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        orderDetailsRepository = new OrderDetailsRepository(this);
        binding.rvOrders.setLayoutManager(new LinearLayoutManager(this));
        binding.rvOrders.setAdapter(adapter);
        binding.btnSelectDate.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            selectedDate.set(year, month, day);
            loadReport();
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show());
        loadReport();
    }

    private void loadReport() {
        binding.tvSelectedDate.setText(DateUtils.formatTimestamp(selectedDate.getTimeInMillis(), "yyyy-MM-dd"));
        Calendar c = (Calendar) selectedDate.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dayStart = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        long dayEnd = c.getTimeInMillis() - 1;
        c.setTimeInMillis(dayStart);
        c.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        long monthEnd = c.getTimeInMillis() - 1;

        orderDetailsRepository.getTicketsByDateRange(dayStart, dayEnd, new DataCallback<List<OrderDetails.Ticket>>() {
            @Override
            public void onSuccess(List<OrderDetails.Ticket> tickets) {
                adapter.setOrderList(tickets);
                binding.tvNoOrders.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
                binding.rvOrders.setVisibility(tickets.isEmpty() ? View.GONE : View.VISIBLE);
                showTotal(dayStart, dayEnd, "订单数: " + tickets.size() + "   当日销售额", binding.tvDailySales);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
        showTotal(monthStart, monthEnd, "本月销售额", binding.tvMonthlySales);
    }

    private void showTotal(long start, long end, String label, TextView target) {
        orderDetailsRepository.getTotalSalesByDateRange(start, end, new DataCallback<Double>() {
            @Override
            public void onSuccess(Double total) {
                target.setText(String.format(Locale.getDefault(), "%s: € %.2f", label, total));
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }
}
