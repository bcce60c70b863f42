/*
 * Wraps three DAOs built from one context: the current order draft, suspended tickets and finished
 * order details. Suspended tickets are keyed by document number, and saving one inserts or updates
 * depending on whether that number is already stored.
 */
package com.galnotra.module_offline_pos;

import android.content.Context;

import com.galnotra.module_offline_pos.data.local.database.OrderDetailsDao;
import com.galnotra.module_offline_pos.data.local.database.SalesOrderDraftDao;
import com.galnotra.module_offline_pos.data.local.database.SuspendedTicketDao;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.model.SuspendedTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前会话订单（草稿）、挂单和已结订单的本地存取，建立在各表的 DAO 之上。
 */
public class SalesOrderDBHelper {
    private final SalesOrderDraftDao draftDao;
    private final SuspendedTicketDao suspendedTicketDao;
    private final OrderDetailsDao orderDetailsDao;

    public SalesOrderDBHelper(Context context) {
        draftDao = new SalesOrderDraftDao(context);
        suspendedTicketDao = new SuspendedTicketDao(context);
        orderDetailsDao = new OrderDetailsDao(context);
    }

    public long saveCurrentSessionOrder(SubmitSalesOrderRequest order) {
        return draftDao.saveSalesOrderDraft(order);
    }

    public SubmitSalesOrderRequest getCurrentSessionOrder() {
        return draftDao.getSalesOrderDraft();
    }

    public void clearCurrentSessionOrder() {
        draftDao.deleteSalesOrderDraft();
    }

    public long saveOrUpdateSuspendedTicket(SuspendedTicket ticket) {
        long documentoNo = ticket.getTicketColgando().getDocumentoNo();
        // Looks the number up first, so one call covers both a new ticket and one already stored.
        if (suspendedTicketDao.getSuspendedTicketByDocumentoNo(documentoNo) == null) {
            // A new ticket returns the insert's result as the DAO gives it.
            return suspendedTicketDao.insertSuspendedTicket(ticket);
        }
        // An existing ticket returns its own document number when at least one row changed, else
        // -1; updating ticket 42 yields 42.
        return suspendedTicketDao.updateSuspendedTicket(ticket) > 0 ? documentoNo : -1;
    }

    public List<SuspendedTicket> getAllSuspendedTickets() {
        List<SuspendedTicket> tickets = new ArrayList<>();
        // The summaries give only the numbers; each full ticket is then loaded by its own lookup,
        // in summary order.
        for (SuspendedTicket.TicketColgando summary : suspendedTicketDao.getAllSuspendedTicketSummaries()) {
            tickets.add(suspendedTicketDao.getSuspendedTicketByDocumentoNo(summary.getDocumentoNo()));
        }
        return tickets;
    }

    public SuspendedTicket getSuspendedTicketByDocumentoNo(int documentoNo) {
        return suspendedTicketDao.getSuspendedTicketByDocumentoNo(documentoNo);
    }

    public boolean deleteSuspendedTicket(long documentoNo) {
        // True when at least one row was deleted; an unknown number gives false.
        return suspendedTicketDao.deleteSuspendedTicket(documentoNo) > 0;
    }

    public OrderDetails getOrderDetails(String documentoNo) {
        return orderDetailsDao.getOrderDetailsByDocumentoNo(documentoNo);
    }
}
