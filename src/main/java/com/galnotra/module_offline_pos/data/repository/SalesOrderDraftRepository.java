/*
 * Wraps SalesOrderDraftDao so callers can save, read and delete a locally stored sales-order
 * draft. The read and delete methods take no key. Each method calls refreshDatabaseConnection on
 * the DAO first and runs synchronously on the caller's thread. Failures are logged and turned into
 * false or null instead of being thrown.
 */
package com.galnotra.module_offline_pos.data.repository;

import android.content.Context;
import android.util.Log;

import com.galnotra.module_offline_pos.data.local.database.SalesOrderDraftDao;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;

/**
 * 销售订单草稿数据仓库类
 * 负责协调本地数据库操作，提供销售订单草稿的统一访问接口。
 */
public class SalesOrderDraftRepository {
    private static final String TAG = "SalesOrderDraftRepo";

    private final SalesOrderDraftDao salesOrderDraftDao;

    /**
     * 构造函数，初始化Repository依赖的数据库DAO。
     * @param context 应用上下文。
     */
    public SalesOrderDraftRepository(Context context) {
        // 使用应用上下文避免内存泄漏
        Context appContext = context.getApplicationContext();
        this.salesOrderDraftDao = new SalesOrderDraftDao(appContext);
    }

    /**
     * 保存或更新销售订单草稿到本地数据库。
     * @param salesOrderDraft 销售订单草稿对象。
     * @return 如果成功保存或更新则返回 true，否则返回 false。
     */
    public boolean saveSalesOrderDraft(SubmitSalesOrderRequest salesOrderDraft) {
        // A null draft is rejected without calling the DAO.
        if (salesOrderDraft == null) {
            Log.e(TAG, "尝试保存空的销售订单草稿。");
            return false;
        }
        try {
            // 确保数据库连接是最新的
            salesOrderDraftDao.refreshDatabaseConnection();
            long result = salesOrderDraftDao.saveSalesOrderDraft(salesOrderDraft);
            // Any DAO result other than -1 counts as saved.
            return result != -1;
        } catch (Exception e) {
            Log.e(TAG, "保存销售订单草稿时出错: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 获取本地存储的销售订单草稿。
     * @return 销售订单草稿对象，如果不存在则返回 null。
     */
    public SubmitSalesOrderRequest getSalesOrderDraft() {
        try {
            // 确保数据库连接是最新的
            salesOrderDraftDao.refreshDatabaseConnection();
            // A null result means either that no draft is stored or that the read threw.
            return salesOrderDraftDao.getSalesOrderDraft();
        } catch (Exception e) {
            Log.e(TAG, "获取销售订单草稿时出错: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * 删除销售订单草稿。
     * @return 如果成功删除则返回 true，否则返回 false。
     */
    public boolean deleteSalesOrderDraft() {
        try {
            // 确保数据库连接是最新的
            salesOrderDraftDao.refreshDatabaseConnection();
            int rowsAffected = salesOrderDraftDao.deleteSalesOrderDraft();
            // When no draft exists, no rows are deleted and the method returns false, the same
            // value as for an error.
            return rowsAffected > 0;
        } catch (Exception e) {
            Log.e(TAG, "删除销售订单草稿时出错: " + e.getMessage(), e);
            return false;
        }
    }
}
