/*
 * Stores parked tickets locally through SuspendedTicketDao, with each ticket keyed by the
 * documento_no of its TicketColgando header. saveSuspendedTicket looks that key up first and then
 * chooses an update or an insert. The other methods pass straight through to the DAO and turn its
 * row counts or ids into booleans.
 */
package com.galnotra.module_offline_pos.data.repository;

import android.content.Context;
import android.util.Log;

import com.galnotra.module_offline_pos.data.local.database.SuspendedTicketDao;
import com.galnotra.module_offline_pos.data.model.SuspendedTicket;

import java.util.List;

/**
 * 挂单数据仓库，负责管理本地挂单数据的CRUD操作。
 */
public class SuspendedTicketRepository {

    private static final String TAG = "SuspendedTicketRepo";
    private final SuspendedTicketDao suspendedTicketDao;

    /**
     * Passing getApplicationContext to the DAO keeps it from holding on to whatever short-lived
     * Activity context a caller hands in.
     */
    public SuspendedTicketRepository(Context context) {
        // 使用ApplicationContext创建DAO
        this.suspendedTicketDao = new SuspendedTicketDao(context.getApplicationContext());
    }

    /**
     * 保存一个挂单（插入或更新）。
     * @param suspendedTicket 要保存的挂单对象。
     * @return true 如果保存成功
     */
    public boolean saveSuspendedTicket(SuspendedTicket suspendedTicket) {
        // Without the header there is no documento_no to look up, so the save is logged and
        // refused instead of reaching the DAO.
        if (suspendedTicket == null || suspendedTicket.getTicketColgando() == null) {
            Log.e(TAG, "尝试保存空挂单或挂单主信息为空。");
            return false;
        }
        // 检查挂单是否已经存在，如果存在则更新，否则插入
        SuspendedTicket existingTicket = getSuspendedTicketByDocumentoNo(suspendedTicket.getTicketColgando().getDocumentoNo());
        // A found ticket means an update, which succeeds when at least one row changed. Otherwise
        // the ticket is inserted, and the returned row id is compared with -1, so an id of 7 gives
        // true.
        if (existingTicket != null) {
            // 如果已存在，更新
            return suspendedTicketDao.updateSuspendedTicket(suspendedTicket) > 0;
        } else {
            // 如果不存在，插入
            return suspendedTicketDao.insertSuspendedTicket(suspendedTicket) != -1; // insert 返回的是 long id
        }
    }

    /**
     * 根据文档编号获取完整的挂单详情。
     * @param documentoNo 订单的documento_no。
     * @return SuspendedTicket 实体，如果不存在则返回null。
     */
    public SuspendedTicket getSuspendedTicketByDocumentoNo(long documentoNo) {
        return suspendedTicketDao.getSuspendedTicketByDocumentoNo(documentoNo);
    }

    /**
     * 获取所有挂单的摘要信息。
     * @return List<SuspendedTicket.TicketColgando> 包含所有挂单主信息的列表。
     */
    public List<SuspendedTicket.TicketColgando> getAllSuspendedTicketSummaries() {
        return suspendedTicketDao.getAllSuspendedTicketSummaries();
    }

    /**
     * 删除一个挂单。
     * @param documentoNo 要删除的挂单的documento_no。
     * @return true 如果删除成功
     */
    public boolean deleteSuspendedTicket(long documentoNo) {
        // A documento_no with no stored ticket gives a count of 0, so this returns false.
        return suspendedTicketDao.deleteSuspendedTicket(documentoNo) > 0;
    }

    /**
     * 清空所有本地挂单。
     */
    public void clearAllLocalSuspendedTickets() {
        suspendedTicketDao.clearAllSuspendedTickets();
    }

    /**
     * 检查本地是否有挂单。
     * @return true 如果有挂单
     */
    public boolean hasSuspendedTickets() {
        return suspendedTicketDao.hasSuspendedTickets();
    }
}
