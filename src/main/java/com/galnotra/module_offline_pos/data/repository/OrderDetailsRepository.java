/*
 * Stores and reads checkout orders through OrderDetailsDao. Saving, single-order lookup and delete
 * call the DAO on the caller's thread and invoke the callback there. The two date-range queries
 * instead run on a single-thread executor and post their callbacks to the main thread through a
 * Handler. Saving fills in a millisecond-timestamp order number when the ticket has none or has
 * "0", and it reports a primary-key conflict as an error rather than replacing the stored order.
 * Each callback-taking method checks for a null callback before using it.
 */
package com.galnotra.module_offline_pos.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.local.database.OrderDetailsDao;
import com.galnotra.module_offline_pos.data.model.OrderDetails;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 结账数据仓库类
 * 负责协调本地数据库操作，提供结账数据的统一访问接口。
 */
public class OrderDetailsRepository {
    private static final String TAG = "OrderDetailsRepo";

    private final OrderDetailsDao orderDetailsDao;
    /**
     * Because there is one thread, queued date-range queries run one at a time in the order they
     * were submitted.
     */
    private final Executor databaseExecutor; // 单线程执行器，用于数据库操作
    /**
     * Bound to the main looper, so results posted from the executor reach callbacks on the UI
     * thread.
     */
    private final Handler mainThreadHandler; // 用于将结果切回主线程

    /**
     * 构造函数，初始化Repository依赖的数据库DAO。
     * @param context 应用上下文。
     */
    public OrderDetailsRepository(Context context) {
        // 使用应用上下文避免内存泄漏
        Context appContext = context.getApplicationContext();
        this.orderDetailsDao = new OrderDetailsDao(appContext);
        this.databaseExecutor = Executors.newSingleThreadExecutor();
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 保存结账数据到本地数据库。
     * 如果订单号已存在，订单不可修改，通过回调返回失败。
     * @param orderDetails 完整的结账数据对象，必须包含 Ticket 信息。
     * @param callback 数据回调，成功时返回保存后的 Ticket 订单号，失败时返回错误信息。
     */
    public void saveOrderDetails(OrderDetails orderDetails, DataCallback<String> callback) {
        // 确保传入的 orderDetails 和 orderDetails.getTicket() 不为空
        if (orderDetails == null || orderDetails.getTicket() == null) {
            // A null order or a null ticket is rejected before any number is generated or the DAO
            // is called.
            String errorMsg = "尝试保存空的结账数据或结账主信息为空。";
            Log.e(TAG, errorMsg);
            if (callback != null) {
                callback.onError(errorMsg);
            }
            return;
        }

        // Ticket 对象中的 documentoNo 是订单号，作为主键，非自增
        if (orderDetails.getTicket().getDocumentoNo() == null ||
            "0".equals(orderDetails.getTicket().getDocumentoNo())) {
            // 如果DocumentoNo未被设置，使用最新时间戳生成
         orderDetails.getTicket().setDocumentoNo(String.valueOf(generateDocumentoNoByTimestamp()));
        }
        
        // By this point the ticket always has a number, because a null or "0" value was just
        // replaced with the current milliseconds as a string. Setting it before the insert is what
        // lets the success branch return it.
        try {
            long result = orderDetailsDao.insertOrderDetails(orderDetails);
            if (callback != null) {
                // Any result other than -1 counts as success, and the number returned is the one
                // now on the ticket.
                if (result != -1) {
                    // 插入成功，返回已知的 Ticket 订单号
                    String returnedDocumentoNo = orderDetails.getTicket().getDocumentoNo();
                    callback.onSuccess(returnedDocumentoNo);
                    Log.d(TAG, "新的结账数据插入成功。单号: " + returnedDocumentoNo);
                } else {
                    // 主键冲突会抛出 SQLiteConstraintException，这里处理其他插入失败的情况
                    callback.onError("插入结账数据失败，但未发生预期异常。");
                    Log.e(TAG, "插入结账数据失败，但未发生预期异常。");
                }
            }
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            // 捕获主键冲突异常，表示订单已存在
            String errorMsg = "插入结账数据失败：订单号 '" + orderDetails.getTicket().getDocumentoNo() + "' 已存在，订单不可修改。";
            // This catch has to come before the general Exception catch, because Java rejects a
            // catch for a subclass placed after its superclass.
            Log.e(TAG, errorMsg, e);
            if (callback != null) {
                callback.onError(errorMsg);
            }
        } catch (Exception e) {
            // Every other failure, including ones thrown while the DAO builds rows, ends up here
            // with the exception's message.
            String errorMsg = "插入结账数据时发生未知异常: " + e.getMessage();
            Log.e(TAG, errorMsg, e);
            if (callback != null) {
                callback.onError(errorMsg);
            }
        }
    }

    /**
     * 根据订单号获取完整的结账数据。
     * @param documentoNo 订单号。
     * @param callback 数据回调，返回 OrderDetails 对象。
     */
    public void getOrderDetailsByDocumentoNo(String documentoNo, DataCallback<OrderDetails> callback) {
        // A null or empty number is rejected without touching the database.
        if (documentoNo == null || documentoNo.isEmpty()) {
            String errorMsg = "尝试根据空的订单号获取结账数据。";
            Log.e(TAG, errorMsg);
            if (callback != null) {
                callback.onError(errorMsg);
            }
            return;
        }
        try {
            OrderDetails orderDetails = orderDetailsDao.getOrderDetailsByDocumentoNo(documentoNo);
            if (callback != null) {
                // A missing order is reported through onError, the same channel as an exception,
                // so callers can only tell the two apart by the message.
                if (orderDetails != null) {
                    callback.onSuccess(orderDetails);
                    Log.d(TAG, "成功获取结账数据。单号: " + documentoNo);
                } else {
                    callback.onError("未找到单号为 " + documentoNo + " 的结账数据。");
                    Log.d(TAG, "未找到结账数据。单号: " + documentoNo);
                }
            }
        } catch (Exception e) {
            String errorMsg = "获取结账数据时发生异常: " + e.getMessage();
            Log.e(TAG, errorMsg, e);
            if (callback != null) {
                callback.onError(errorMsg);
            }
        }
    }

    /**
     * 根据日期范围获取订单主信息列表。
     * @param startTime 开始时间戳 (毫秒)。
     * @param endTime 结束时间戳 (毫秒)。
     * @param callback 数据回调，在主线程返回 Ticket 列表。
     */
    public void getTicketsByDateRange(long startTime, long endTime, DataCallback<List<OrderDetails.Ticket>> callback) {
        // Returns at once; the query runs on the executor thread and the result arrives later.
        databaseExecutor.execute(() -> {
            try {
                List<OrderDetails.Ticket> tickets = orderDetailsDao.getTicketsByDateRange(startTime, endTime);
                // The null check on the callback runs on the main thread, after the query has
                // already been done.
                mainThreadHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(tickets);
                        Log.d(TAG, "成功获取日期范围内的订单主信息。数量: " + tickets.size());
                    }
                });
            } catch (Exception e) {
                // The message is built on the worker thread and only the callback invocation is
                // posted to the main thread.
                String errorMsg = "根据日期范围获取订单主信息失败: " + e.getMessage();
                Log.e(TAG, errorMsg, e);
                mainThreadHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 计算指定日期范围内的总销售额。
     * @param startTime 开始时间戳 (毫秒)。
     * @param endTime 结束时间戳 (毫秒)。
     * @param callback 数据回调，返回总销售额 (Double)。
     */
    public void getTotalSalesByDateRange(long startTime, long endTime, DataCallback<Double> callback) {
        databaseExecutor.execute(() -> {
            try {
                // Runs on the same single executor thread as the ticket query, so a total
                // requested after a ticket list is computed after it.
                double totalSales = orderDetailsDao.getTotalSalesByDateRange(startTime, endTime);
                mainThreadHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(totalSales);
                        Log.d(TAG, "成功计算日期范围总销售额: " + totalSales);
                    }
                });
            } catch (Exception e) {
                String errorMsg = "计算日期范围总销售额失败: " + e.getMessage();
                Log.e(TAG, errorMsg, e);
                mainThreadHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 删除指定订单号的结账数据。
     * @param documentoNo 订单号。
     * @param callback 数据回调，返回是否成功删除。
     */
    public void deleteOrderDetails(String documentoNo, DataCallback<Boolean> callback) {
        if (documentoNo == null || documentoNo.isEmpty()) {
            String errorMsg = "尝试根据空的订单号删除结账数据。";
            Log.e(TAG, errorMsg);
            if (callback != null) {
                callback.onError(errorMsg);
            }
            return;
        }
        try {
            int rowsAffected = orderDetailsDao.deleteOrderDetails(documentoNo);
            // Success needs at least one deleted row, so deleting an unknown number goes to
            // onError, and onSuccess only ever receives true.
            boolean success = rowsAffected > 0;
            if (callback != null) {
                if (success) {
                    callback.onSuccess(true);
                    Log.d(TAG, "成功删除结账数据。单号: " + documentoNo + ", 影响行数: " + rowsAffected);
                } else {
                    callback.onError("删除结账数据失败，单号: " + documentoNo + "，未找到记录或未删除。");
                    Log.d(TAG, "删除结账数据失败。单号: " + documentoNo + ", 影响行数: " + rowsAffected);
                }
            }
        } catch (Exception e) {
            String errorMsg = "删除结账数据时发生异常: " + e.getMessage();
            Log.e(TAG, errorMsg, e);
            if (callback != null) {
                callback.onError(errorMsg);
            }
        }
    }

    /**
     * 根据最新时间戳生成规范单号，格式为: 时间戳 (毫秒级)。
     *
     * @return 生成的订单号，格式为 long 型时间戳。
     */
    public static long generateDocumentoNoByTimestamp() {
        // 直接返回当前系统毫秒时间戳
        return System.currentTimeMillis();
    }
}
