/*
 * Shows a cancelable dialog listing suspended tickets, newest first, and hands the ticket whose
 * select button is tapped to the caller's listener. The constructor sorts the given list and keeps
 * the employee list that is used to name each ticket's operator. show() inflates the dialog and
 * backs its ListView with the inner adapter over that same list. It also keeps the AlertDialog in
 * a field, so a row's button can close the dialog after notifying the listener.
 */
package com.galnotra.module_sales.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotra.common.model.Employee;
import com.galnotra.common.utils.DateUtils;
import com.galnotra.module_sales.R;
import com.galnotra.module_sales.model.SuspendedTicket;

import java.util.List;

public class SuspendedTicketDialog {

    private Context context;
    private List<SuspendedTicket> suspendedTickets;
    private List<Employee> employees;
    private OnSuspendedTicketSelectedListener listener;
    private AlertDialog alertDialog;

    public interface OnSuspendedTicketSelectedListener {
        void onSuspendedTicketSelected(SuspendedTicket selectedTicket);
    }

    public SuspendedTicketDialog(Context context, List<SuspendedTicket> suspendedTickets, List<Employee> employees, OnSuspendedTicketSelectedListener listener) {
        this.context = context;
        this.suspendedTickets = suspendedTickets;
        this.employees = employees;
        this.listener = listener;

        // Sorts the caller's list in place, in descending order of getFechaEntrada; entries at
        // 2000 and 1000 come out as 2000, then 1000. The adapter shares this list, so rows appear
        // in that order.
        suspendedTickets.sort((ticket1, ticket2) -> Long.compare(ticket2.getTicketColgando().getFechaEntrada(), ticket1.getTicketColgando().getFechaEntrada()));
    }

    public void show() {
        // 创建对话框的视图
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_suspended_tickets, null);

        // 初始化 ListView
        ListView listView = dialogView.findViewById(R.id.listViewSuspendedTickets);

        // 创建自定义适配器并设置给 ListView
        SuspendedTicketAdapter adapter = new SuspendedTicketAdapter(context, suspendedTickets);
        listView.setAdapter(adapter);

        // 创建 AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true);

        // Kept in the field so the row buttons can dismiss it; calling show() again replaces the
        // stored reference with the new dialog.
        alertDialog = builder.create();

        // 显示 AlertDialog
        alertDialog.show();
    }

    private class SuspendedTicketAdapter extends ArrayAdapter<SuspendedTicket> {

        public SuspendedTicketAdapter(Context context, List<SuspendedTicket> tickets) {
            super(context, R.layout.item_suspended_ticket, tickets);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuspendedTicket ticket = getItem(position);
            SuspendedTicket.TicketColgando ticketColgando = ticket.getTicketColgando();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A fresh row is inflated on every call, and convertView is not reused.
            View customView = inflater.inflate(R.layout.item_suspended_ticket, parent, false);

            TextView tvClienteNombre = customView.findViewById(R.id.clienteNombre);
            TextView tvCantidadTotal = customView.findViewById(R.id.cantidadTotal);
            TextView tvTotal = customView.findViewById(R.id.total);
            TextView tvTiempo = customView.findViewById(R.id.tiempoUltimoActualizar);

            TextView selectButton = customView.findViewById(R.id.selectButton);

            // 匹配员工姓名
            String operadorNombre = employees.stream()
                    .filter(emp -> emp.getId().equals(String.valueOf(ticketColgando.getOperadorID())))
                    .map(Employee::getName)
                    .findFirst()
                    .orElse("未知");

            tvClienteNombre.setText("店员：" + operadorNombre);
            tvCantidadTotal.setText("数量：" + ticketColgando.getCantidadTotal());
            tvTotal.setText("总额：" + ticketColgando.getTotal());
            tvTiempo.setText(DateUtils.formatTimestamp(ticketColgando.getFechaEntrada()));

            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the dialog is dismissed; with a null listener
                    // the button only closes the dialog.
                    if (listener != null) {
                        listener.onSuspendedTicketSelected(ticket);
                    }

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });

            return customView;
        }
    }
}
