/*
 * Wraps two database helpers and reports their failures as false, null, an empty list or an
 * onError message instead of throwing. The sales-order helper keeps the current session order and
 * the suspended tickets, and the completed-order helper keeps the history of checked-out orders.
 * Submitting marks the order as checked out, writes it as the current session order and then into
 * the history; only the first write decides success. The callback versions run the database work
 * on a fresh single-thread executor and post their results to the main looper.
 */
package com.galnotra.module_offline_pos.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galnotra.common.base.ApiResponse;
import com.galnotra.module_offline_pos.CompletedOrderDBHelper;
import com.galnotra.module_offline_pos.SalesOrderDBHelper;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.model.SuspendedTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 销售订单Repository，负责处理销售订单相关的数据操作
 * 提供统一的数据访问接口
 */
public class SalesOrderRepository {
    
    private static final String TAG = "SalesOrderRepository";
    
    private final SalesOrderDBHelper salesOrderDBHelper;
    private final CompletedOrderDBHelper completedOrderDBHelper;
    
    /**
     * Each repository creates its own pair of helpers from the given context.
     */
    public SalesOrderRepository(Context context) {
        this.salesOrderDBHelper = new SalesOrderDBHelper(context);
        this.completedOrderDBHelper = new CompletedOrderDBHelper(context);
    }
    
    /**
     * 保存当前会话订单
     * @param order 当前会话订单
     * @return 是否保存成功
     */
    public boolean saveCurrentSessionOrder(SubmitSalesOrderRequest order) {
        // A null order is rejected before touching the database, so the log line and the false
        // result are its only effects.
        if (order == null) {
            Log.e(TAG, "Attempted to save null current session order.");
            return false;
        }
        
        try {
            long result = salesOrderDBHelper.saveCurrentSessionOrder(order);
            // The code treats only -1 as failure; any other result, including 0, counts as saved.
            if (result != -1) {
                Log.d(TAG, "Current session order saved successfully for ticketNo: " + order.getTicketNo());
                return true;
            } else {
                Log.e(TAG, "Failed to save current session order for ticketNo: " + order.getTicketNo());
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error saving current session order: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 获取当前会话订单
     * @return 当前会话订单，如果没有则返回null
     */
    @Nullable
    public SubmitSalesOrderRequest getCurrentSessionOrder() {
        try {
            SubmitSalesOrderRequest cachedOrder = 
                salesOrderDBHelper.getCurrentSessionOrder();
            
            if (cachedOrder != null) {
                Log.d(TAG, "Retrieved current session order for ticketNo: " + cachedOrder.getTicketNo());
            } else {
                Log.d(TAG, "No current session order found.");
            }
            
            return cachedOrder;
        } catch (Exception e) {
            // A read error is reported the same way as no stored order, so callers get null for
            // both and cannot tell them apart.
            Log.e(TAG, "Error retrieving current session order: " + e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * 清除当前会话订单
     */
    public void clearCurrentSessionOrder() {
        try {
            salesOrderDBHelper.clearCurrentSessionOrder();
            Log.d(TAG, "Current session order cleared successfully.");
        } catch (Exception e) {
            // Failures to clear are only logged; the caller gets no signal that the order may
            // still be stored.
            Log.e(TAG, "Error clearing current session order: " + e.getMessage(), e);
        }
    }
    
    /**
     * 保存或更新挂起票据
     * @param ticket 挂起票据
     * @return 是否保存成功
     */
    public boolean saveOrUpdateSuspendedTicket(SuspendedTicket ticket) {
        // The nested ticketColgando is checked too, because both log lines below read its
        // documentoNo.
        if (ticket == null || ticket.getTicketColgando() == null) {
            Log.e(TAG, "Attempted to save/update null suspended ticket or ticket colgando.");
            return false;
        }
        
        try {
            long result = 
                salesOrderDBHelper.saveOrUpdateSuspendedTicket(ticket);
            
            if (result != -1) {
                Log.d(TAG, "Suspended ticket saved/updated successfully for documentoNo: " 
                    + ticket.getTicketColgando().getDocumentoNo());
                return true;
            } else {
                Log.e(TAG, "Failed to save/update suspended ticket for documentoNo: " 
                    + ticket.getTicketColgando().getDocumentoNo());
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error saving/updating suspended ticket: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 获取所有挂起票据
     * @return 挂起票据列表
     */
    public List<SuspendedTicket> getAllSuspendedTickets() {
        try {
            List<SuspendedTicket> tickets = 
                salesOrderDBHelper.getAllSuspendedTickets();
            
            // A null list from the helper would throw here and fall into the catch, so callers
            // always get a list, which is empty when nothing is found or the read fails.
            Log.d(TAG, "Retrieved " + tickets.size() + " suspended tickets.");
            return tickets;
        } catch (Exception e) {
            Log.e(TAG, "Error retrieving all suspended tickets: " + e.getMessage(), e);
            return new ArrayList<>();
        }
    }
    
    /**
     * 根据documentoNo获取挂起票据
     * @param documentoNo 单据号
     * @return 挂起票据，如果没有找到则返回null
     */
    @Nullable
    public SuspendedTicket getSuspendedTicketByDocumentoNo(int documentoNo) {
        try {
            SuspendedTicket ticket = 
                salesOrderDBHelper.getSuspendedTicketByDocumentoNo(documentoNo);
            
            if (ticket != null) {
                Log.d(TAG, "Retrieved suspended ticket for documentoNo: " + documentoNo);
            } else {
                Log.d(TAG, "No suspended ticket found for documentoNo: " + documentoNo);
            }
            
            // As with the current session read, null covers both a missing ticket and a failed
            // read.
            return ticket;
        } catch (Exception e) {
            Log.e(TAG, "Error retrieving suspended ticket by documentoNo " + documentoNo + ": " + e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * 根据documentoNo删除挂起票据
     * @param documentoNo 单据号
     * @return 是否删除成功
     */
    public boolean deleteSuspendedTicket(long documentoNo) {
        try {
            boolean deleted = 
                salesOrderDBHelper.deleteSuspendedTicket(documentoNo);
            
            // false covers both no matching ticket and an error, so deleting an unknown number
            // returns false without an exception.
            if (deleted) {
                Log.d(TAG, "Suspended ticket with documentoNo " + documentoNo + " deleted successfully.");
                return true;
            } else {
                Log.d(TAG, "No suspended ticket found or deleted for documentoNo: " + documentoNo);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error deleting suspended ticket with documentoNo " + documentoNo + ": " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 提交订单（保存到当前会话和已完成历史记录）
     * @param order 订单
     * @return 是否提交成功
     */
    public boolean submitOrder(SubmitSalesOrderRequest order) {
        // The null check comes before setCheckOut, which changes the caller's object; every
        // non-null order leaves this method marked as checked out, even if the save fails.
        if (order == null) {
            Log.e(TAG, "Attempted to submit null order.");
            return false;
        }
        
        // 确保订单标记为已完成结账
        order.setCheckOut(true);
        
        try {
            // 保存到当前会话
            long currentSessionResult = salesOrderDBHelper.saveCurrentSessionOrder(order);
            
            // Success depends on the current-session write alone: if it returns -1 the history
            // write is skipped, and if it succeeds the method returns true even when the history
            // write fails and is only logged.
            if (currentSessionResult != -1) {
                Log.d(TAG, "Order submitted successfully for ticketNo: " + order.getTicketNo());
                
                // 保存到已完成订单历史记录
                long completedOrderResult = completedOrderDBHelper.saveCompletedOrder(order);
                
                if (completedOrderResult != -1) {
                    Log.d(TAG, "Order saved to completed history for ticketNo: " + order.getTicketNo());
                } else {
                    Log.e(TAG, "Failed to save order to completed history for ticketNo: " + order.getTicketNo());
                }
                
                return true;
            } else {
                Log.e(TAG, "Failed to submit order for ticketNo: " + order.getTicketNo());
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error submitting order: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 提交订单（保存到当前会话和已完成历史记录，并删除对应的挂起票据）
     * 使用异步回调方式
     * @param order 订单
     * @param callback 回调
     */
    public void submitOrder(SubmitSalesOrderRequest order, SalesOrderCallback<String> callback) {
        // This check runs on the calling thread, so a null order reports onError synchronously
        // instead of through the main looper.
        if (order == null) {
            callback.onError("订单信息为空");
            return;
        }
        
        // 确保订单标记为已完成结账
        order.setCheckOut(true);
        
        // 启动后台线程处理提交
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A new executor and handler are created for each call; posting through the main-looper
        // handler puts every result of the background task on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        executor.execute(() -> {
            try {
                // 保存到当前会话
                long currentSessionResult = salesOrderDBHelper.saveCurrentSessionOrder(order);
                
                if (currentSessionResult != -1) {
                    Log.d(TAG, "Order submitted successfully for ticketNo: " + order.getTicketNo());
                    
                    // 保存到已完成订单历史记录
                    long completedOrderResult = completedOrderDBHelper.saveCompletedOrder(order);
                    
                    if (completedOrderResult != -1) {
                        Log.d(TAG, "Order saved to completed history for ticketNo: " + order.getTicketNo());
                    } else {
                        Log.e(TAG, "Failed to save order to completed history for ticketNo: " + order.getTicketNo());
                    }
                    
                    // Inside this posted block, on the main thread, a nonzero ticket number first
                    // deletes its suspended ticket and only then calls onSuccess; the delete's
                    // result is not checked, so success is reported even if nothing was deleted.
                    mainHandler.post(() -> {
                        // 如果有票据号，则删除对应的挂起票据
                        if (order.getTicketNo() != 0) {
                            deleteSuspendedTicket(order.getTicketNo());
                        }
                        
                        ApiResponse<String> response = new ApiResponse<>();
                        response.setCode("200");
                        response.setMessage("订单提交成功");
                        // The data is the ticket number as text; for example, 1024 becomes "1024".
                        response.setData(String.valueOf(order.getTicketNo()));
                        
                        callback.onSuccess(response);
                    });
                } else {
                    Log.e(TAG, "Failed to submit order for ticketNo: " + order.getTicketNo());
                    mainHandler.post(() -> callback.onError("订单提交失败"));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error submitting order: " + e.getMessage(), e);
                mainHandler.post(() -> callback.onError("订单提交异常: " + e.getMessage()));
            }
        });
        // shutdown lets the task already submitted finish and only refuses new work, so the
        // executor's thread ends after that single task.
        executor.shutdown();
    }
    
    /**
     * 获取订单详情
     * @param order 订单
     * @param ticketId 未使用
     * @param total 总价
     * @return 订单详情
     */
    public OrderDetails getOrderDetails(SubmitSalesOrderRequest order, String ticketId, double total) {
        // Returns null for a null order and also for any exception while building, such as a null
        // item list, which the loop would hit at once.
        if (order == null) {
            Log.e(TAG, "Attempted to get details for null order.");
            return null;
        }
        
        try {
            // 构建订单详情
            OrderDetails.Ticket ticket = new OrderDetails.Ticket();
            // The ticket number becomes the documentoNo text, and the total is taken as given
            // rather than summed from the items.
            ticket.setDocumentoNo(String.valueOf(order.getTicketNo()));
            ticket.setTotal(total);
            
            List<OrderDetails.Detail> details = new ArrayList<>();
            // Each item maps field by field to one Detail, copying article ID, nameES, price,
            // amount and discount in item order.
            for (SubmitSalesOrderRequest.SalesOrderItem item : order.getItems()) {
                OrderDetails.Detail detail = new OrderDetails.Detail();
                detail.setArticuloID(item.getArticleId());
                detail.setNombreES(item.getNameES());
                detail.setPrecio(item.getPrice());
                detail.setCantidad(item.getAmount());
                detail.setDescuento(item.getDiscount());
                details.add(detail);
            }
            
            OrderDetails orderDetails = new OrderDetails(ticket, details);
            Log.d(TAG, "Order details created successfully for ticketNo: " + order.getTicketNo());
            return orderDetails;
        } catch (Exception e) {
            Log.e(TAG, "Error creating order details: " + e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * 根据订单号获取订单详情
     * @param orderNumber 订单号
     * @param callback 回调
     */
    public void getOrderDetails(String orderNumber, SalesOrderCallback<OrderDetails> callback) {
        // Both null and empty order numbers fail on the calling thread before any executor starts.
        if (orderNumber == null || orderNumber.isEmpty()) {
            callback.onError("订单号为空");
            return;
        }
        
        // 启动后台线程处理获取订单详情
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        executor.execute(() -> {
            try {
                // 从数据库获取订单详情
                OrderDetails orderDetails = salesOrderDBHelper.getOrderDetails(orderNumber);
                
                // A null result from the helper is treated as not found and reported through
                // onError, which is posted to the main thread like success.
                if (orderDetails != null) {
                    Log.d(TAG, "获取订单详情成功, ticketId: " + orderNumber);
                    
                    mainHandler.post(() -> {
                        ApiResponse<OrderDetails> response = new ApiResponse<>();
                        response.setCode("200");
                        response.setMessage("获取订单详情成功");
                        response.setData(orderDetails);
                        callback.onSuccess(response);
                    });
                } else {
                    Log.e(TAG, "未找到订单详情, ticketId: " + orderNumber);
                    mainHandler.post(() -> callback.onError("未找到订单详情"));
                }
            } catch (Exception e) {
                Log.e(TAG, "获取订单详情异常: " + e.getMessage(), e);
                // Exceptions in the background task are caught here and delivered as onError with
                // the exception message appended.
                mainHandler.post(() -> callback.onError("获取订单详情异常: " + e.getMessage()));
            }
        });
        // As in submitOrder, shutdown stops the per-call executor once its single task completes.
        executor.shutdown();
    }
    
    /**
     * 销售订单回调接口
     * @param <T> 返回数据类型
     */
    public interface SalesOrderCallback<T> {
        /**
         * onSuccess receives an ApiResponse whose code is "200" in both callers here, and onError
         * receives a message string built by the repository.
         */
        void onSuccess(ApiResponse<T> response);
        void onError(String errorMessage);
    }
}
