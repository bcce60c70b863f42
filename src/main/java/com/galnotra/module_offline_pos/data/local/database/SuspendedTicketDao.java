package com.galnotra.module_offline_pos.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galnotra.module_offline_pos.data.model.SuspendedTicket;

import java.util.ArrayList;
import java.util.List;

import static com.galnotra.module_offline_pos.data.local.database.SuspendedTicketSchema.*;

/**
 * 挂单本地存储 (ticket_colgando + suspended_ticket_item)。主信息和明细在同一事务中写入，
 * 明细的 documentoNo 一律取主信息的单号。
 */
public class SuspendedTicketDao {
    private static final String WHERE_NO = COLUMN_DOCUMENTO_NO + " = ?";
    private final Context context;

    public SuspendedTicketDao(Context context) {
        this.context = context.getApplicationContext();
    }

    // 每次向助手取连接：助手被重置后也能拿到打开的数据库
    private SQLiteDatabase db() {
        return OfflinePosDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertSuspendedTicket(SuspendedTicket ticket) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            long id = db.insert(TABLE_TICKET_COLGANDO, null, headerValues(ticket.getTicketColgando()));
            if (id == -1 || !insertItems(db, ticket)) {
                return -1;
            }
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public int updateSuspendedTicket(SuspendedTicket ticket) {
        String[] no = {String.valueOf(ticket.getTicketColgando().getDocumentoNo())};
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            int rows = db.update(TABLE_TICKET_COLGANDO, headerValues(ticket.getTicketColgando()), WHERE_NO, no);
            db.delete(TABLE_SUSPENDED_TICKET_ITEM, WHERE_NO, no);
            if (rows == 0 || !insertItems(db, ticket)) {
                return 0;
            }
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    public SuspendedTicket getSuspendedTicketByDocumentoNo(long documentoNo) {
        String[] no = {String.valueOf(documentoNo)};
        List<SuspendedTicket.TicketColgando> headers = queryHeaders(WHERE_NO, no);
        if (headers.isEmpty()) {
            return null;
        }
        SuspendedTicket ticket = new SuspendedTicket();
        ticket.setTicketColgando(headers.get(0));
        List<SuspendedTicket.SuspendedTicketItem> items = new ArrayList<>();
        try (Cursor c = db().query(TABLE_SUSPENDED_TICKET_ITEM, null, WHERE_NO, no, null, null, COLUMN_ITEM_ID)) {
            while (c.moveToNext()) {
                SuspendedTicket.SuspendedTicketItem item = new SuspendedTicket.SuspendedTicketItem();
                item.setDocumentoNo(documentoNo);
                item.setArticuloID(c.getString(c.getColumnIndexOrThrow(COLUMN_ARTICULO_ID)));
                item.setCodigoBarra(c.getString(c.getColumnIndexOrThrow(COLUMN_CODIGO_BARRA)));
                item.setNombreES(c.getString(c.getColumnIndexOrThrow(COLUMN_NOMBRE_ES)));
                item.setNombreCN(c.getString(c.getColumnIndexOrThrow(COLUMN_NOMBRE_CN)));
                item.setPrecio(c.getDouble(c.getColumnIndexOrThrow(COLUMN_PRECIO)));
                item.setCantidad(c.getInt(c.getColumnIndexOrThrow(COLUMN_CANTIDAD)));
                item.setDescuento(c.getDouble(c.getColumnIndexOrThrow(COLUMN_ITEM_DESCUENTO)));
                item.setIva(c.getInt(c.getColumnIndexOrThrow(COLUMN_IVA)));
                item.setReq(c.getInt(c.getColumnIndexOrThrow(COLUMN_REQ)));
                items.add(item);
            }
        }
        ticket.setDetails(items);
        return ticket;
    }

    public List<SuspendedTicket.TicketColgando> getAllSuspendedTicketSummaries() {
        return queryHeaders(null, null);
    }

    public int deleteSuspendedTicket(long documentoNo) {
        // 明细由 ON DELETE CASCADE 一并删除
        return db().delete(TABLE_TICKET_COLGANDO, WHERE_NO, new String[]{String.valueOf(documentoNo)});
    }

    public void clearAllSuspendedTickets() {
        db().delete(TABLE_TICKET_COLGANDO, null, null);
    }

    public boolean hasSuspendedTickets() {
        return DatabaseUtils.queryNumEntries(db(), TABLE_TICKET_COLGANDO) > 0;
    }

    private List<SuspendedTicket.TicketColgando> queryHeaders(String selection, String[] args) {
        List<SuspendedTicket.TicketColgando> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE_TICKET_COLGANDO, null, selection, args, null, null, COLUMN_FECHA + " DESC")) {
            while (c.moveToNext()) {
                SuspendedTicket.TicketColgando h = new SuspendedTicket.TicketColgando();
                h.setDocumentoNo(c.getLong(c.getColumnIndexOrThrow(COLUMN_DOCUMENTO_NO)));
                h.setFecha(c.getLong(c.getColumnIndexOrThrow(COLUMN_FECHA)));
                h.setFechaEntrada(c.getLong(c.getColumnIndexOrThrow(COLUMN_FECHA_ENTRADA)));
                h.setTotal(c.getDouble(c.getColumnIndexOrThrow(COLUMN_TOTAL)));
                h.setCantidadTotal(c.getInt(c.getColumnIndexOrThrow(COLUMN_CANTIDAD_TOTAL)));
                h.setClienteNombre(c.getString(c.getColumnIndexOrThrow(COLUMN_CLIENTE_NOMBRE)));
                list.add(h);
            }
        }
        return list;
    }

    private static ContentValues headerValues(SuspendedTicket.TicketColgando h) {
        ContentValues v = new ContentValues();
        v.put(COLUMN_DOCUMENTO_NO, h.getDocumentoNo());
        v.put(COLUMN_FECHA, h.getFecha());
        v.put(COLUMN_FECHA_ENTRADA, h.getFechaEntrada());
        v.put(COLUMN_TOTAL, h.getTotal());
        v.put(COLUMN_CANTIDAD_TOTAL, h.getCantidadTotal());
        v.put(COLUMN_CLIENTE_NOMBRE, h.getClienteNombre());
        return v;
    }

    private static boolean insertItems(SQLiteDatabase db, SuspendedTicket ticket) {
        if (ticket.getDetails() == null) {
            return true;
        }
        for (SuspendedTicket.SuspendedTicketItem item : ticket.getDetails()) {
            ContentValues v = new ContentValues();
            v.put(COLUMN_ITEM_DOCUMENTO_NO, ticket.getTicketColgando().getDocumentoNo());
            v.put(COLUMN_ARTICULO_ID, item.getArticuloID());
            v.put(COLUMN_CODIGO_BARRA, item.getCodigoBarra());
            v.put(COLUMN_NOMBRE_ES, item.getNombreES());
            v.put(COLUMN_NOMBRE_CN, item.getNombreCN());
            v.put(COLUMN_PRECIO, item.getPrecio());
            v.put(COLUMN_CANTIDAD, item.getCantidad());
            v.put(COLUMN_ITEM_DESCUENTO, item.getDescuento());
            v.put(COLUMN_IVA, item.getIva());
            v.put(COLUMN_REQ, item.getReq());
            if (db.insert(TABLE_SUSPENDED_TICKET_ITEM, null, v) == -1) {
                return false;
            }
        }
        return true;
    }
}
