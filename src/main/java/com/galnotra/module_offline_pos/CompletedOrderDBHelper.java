/*
 * Saves a finished sale to history by converting the submitted request to OrderDetails and
 * inserting it through the DAO.
 */
package com.galnotra.module_offline_pos;

import android.content.Context;

import com.galnotra.module_offline_pos.data.local.database.OrderDetailsDao;
import com.galnotra.module_offline_pos.data.model.OrderDetailsConverter;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;

/**
 * 已完成订单的历史记录，存入 ticket_details / order_details_item。
 */
public class CompletedOrderDBHelper {
    private final OrderDetailsDao orderDetailsDao;

    public CompletedOrderDBHelper(Context context) {
        orderDetailsDao = new OrderDetailsDao(context);
    }

    public long saveCompletedOrder(SubmitSalesOrderRequest order) {
        // Returns whatever the DAO's insert returns; the conversion runs first, on the caller's
        // thread.
        return orderDetailsDao.insertOrderDetails(OrderDetailsConverter.convertToOrderDetails(order));
    }
}
