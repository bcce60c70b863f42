/*
 * Shows the suspended tickets in an AlertDialog, newest first, and hands the one the user picks
 * back to the caller. The constructor sorts the given list in place. show() inflates the layout,
 * attaches an adapter over that same list and stores the created dialog in alertDialog. Each row's
 * select button reads that field to close the dialog after calling the selection listener. So the
 * dialog closes itself only when show() has run before a row is tapped. The long-click listener is
 * stored by its setter for the caller to supply.
 */
package com.galnotra.module_offline_pos.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnotra.common.utils.DateUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_offline_pos.R;
import com.galnotra.module_offline_pos.data.model.SuspendedTicket;

import java.util.List;

public class SuspendedTicketDialog {

    private Context context;
    /**
     * The caller's own list, not a copy: the constructor sorts it and the adapter renders straight
     * from it, so row positions follow the sorted order.
     */
    private List<SuspendedTicket.TicketColgando> ticketColgandos;
    private OnSuspendedTicketSelectedListener listener;
    private OnSuspendedTicketLongClickListener longClickListener;
    /**
     * Null until show() runs; each call to show() replaces it with a new dialog, and the row click
     * handler dismisses whichever dialog is stored here at click time.
     */
    private AlertDialog alertDialog;

    public interface OnSuspendedTicketSelectedListener {
        void onSuspendedTicketSelected(SuspendedTicket.TicketColgando suspendedTicket);
    }

    // 长按监听器接口
    public interface OnSuspendedTicketLongClickListener {
        /**
         * 当挂单项被长按时回调
         * @param suspendedTicket 被长按的挂单对象
         */
        void onSuspendedTicketLongClicked(SuspendedTicket.TicketColgando suspendedTicket);
    }

    /**
     * ticketColgandos must be non-null, because the constructor calls sort on it directly and a
     * null list would throw a NullPointerException.
     */
    public SuspendedTicketDialog(@NonNull Context context,
                                 List<SuspendedTicket.TicketColgando> ticketColgandos,
                                 OnSuspendedTicketSelectedListener listener) {
        this.context = context;
        this.ticketColgandos = ticketColgandos;
        this.listener = listener;
        // Sorts the caller's list in place, newest fecha first, so the caller sees the new
        // order too. Long.compare avoids the overflow that subtracting two timestamps could cause.
        ticketColgandos.sort((t1, t2) -> Long.compare(t2.getFecha(), t1.getFecha()));
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // attaches it.
        View dialogView = inflater.inflate(R.layout.dialog_suspended_tickets, null);

        ListView listView = dialogView.findViewById(R.id.listViewSuspendedTickets);
        SuspendedTicketAdapter adapter = new SuspendedTicketAdapter(context, ticketColgandos);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No buttons are added, so the dialog closes only through the back key, a tap outside, or
        // a row's select button.
        builder.setView(dialogView)
                .setCancelable(true);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 设置长按监听器
     * @param longClickListener 设置长按监听器
     */
    public void setOnSuspendedTicketLongClickListener(OnSuspendedTicketLongClickListener longClickListener) {
        // Only stores the listener, so it can be set before or after show().
        this.longClickListener = longClickListener;
    }

    private class SuspendedTicketAdapter extends ArrayAdapter<SuspendedTicket.TicketColgando> {

        public SuspendedTicketAdapter(Context context, List<SuspendedTicket.TicketColgando> tickets) {
            super(context, R.layout.item_suspended_ticket, tickets);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Positions index the list sorted in the constructor, so position 0 holds the ticket
            // with the largest fecha.
            SuspendedTicket.TicketColgando suspendedTicket = getItem(position);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_suspended_ticket, parent, false);

            TextView clienteNombre = itemView.findViewById(R.id.clienteNombre);
            TextView cantidadTotal = itemView.findViewById(R.id.cantidadTotal);
            TextView total = itemView.findViewById(R.id.total);
            TextView tiempoUltimoActualizar = itemView.findViewById(R.id.tiempoUltimoActualizar);
            TextView selectButton = itemView.findViewById(R.id.selectButton);

            // The label uses the employee name read through SPUtil with the outer dialog's
            // context, so it is the same on every row and does not come from the ticket.
            clienteNombre.setText("店员：" + SPUtil.getEmployeeName(context));
            cantidadTotal.setText("数量：" + suspendedTicket.getCantidadTotal());
            total.setText("总额：" + suspendedTicket.getTotal());
            // fecha is a millisecond timestamp, set from System.currentTimeMillis when a ticket is
            // built, and DateUtils turns it into the displayed time.
            tiempoUltimoActualizar.setText(DateUtils.formatTimestamp(suspendedTicket.getFecha()));

            // The listener runs before the dismiss, so a listener that opens another screen does
            // so while the dialog is still showing; a null listener just closes the dialog.
            selectButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSuspendedTicketSelected(suspendedTicket);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            });

            return itemView;
        }

    }
}
