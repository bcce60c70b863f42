/*
 * Defines the table names, column names and CREATE TABLE statements for the two SQLite tables that
 * hold checkout data. One ticket row per order is keyed by the documentoNo text, and item rows
 * point back to it through a foreign key with ON DELETE CASCADE. OrderDetailsDao uses these
 * constants both as query column names and as ContentValues keys. Its readers look columns up
 * through getColumnIndexOrThrow, so a name here that differs from an existing table's column makes
 * those reads throw. Only the two key columns and the detail link carry constraints; every other
 * column is nullable.
 */
package com.galnotra.module_offline_pos.data.local.database;

/**
 * 结账数据本地存储所需的完整数据库表结构和列名定义。
 */
public final class OrderDetailsSchema {

    // --- 私有构造函数，防止实例化 ---
    private OrderDetailsSchema() {}

    // ==========================================================
    //       订单信息结构表,用于存储主订单信息，即一次完整的交易数据 (ticket_details)
    // ==========================================================
    public static final String TABLE_TICKET = "ticket_details";
    /**
     * Primary key of ticket_details, declared TEXT NOT NULL. The DAO finds, updates and deletes
     * orders by it, and no two tickets can share one value.
     */
    public static final String COLUMN_DOCUMENTO_NO = "documentoNo";
    /**
     * Declared INTEGER, unlike documentoNo, which is TEXT.
     */
    public static final String COLUMN_DOCUMENTO_NO_EN_SERVIDOR = "documentoNoEnServidor";
    public static final String COLUMN_DOCUMENTO_NO_ORIGINAL = "documentoNoOriginal";
    /**
     * Stored as INTEGER. The DAO writes the ticket's value here, and both date-range queries
     * filter and sort on it with inclusive BETWEEN bounds.
     */
    public static final String COLUMN_FECHA = "fecha";
    /**
     * fechaEntrada, fechaOriginal and the two tiempo columns below are INTEGER like fecha, but the
     * DAO neither writes nor reads them.
     */
    public static final String COLUMN_FECHA_ENTRADA = "fechaEntrada";
    public static final String COLUMN_FECHA_ORIGINAL = "fechaOriginal";
    public static final String COLUMN_TIEMPO_ULTIMO_EDITAR = "tiempoUltimoEditar";
    public static final String COLUMN_TIEMPO_ULTIMO_ACTUALIZAR = "tiempoUltimoActualizar";
    public static final String COLUMN_DOCUMENTO_ORIGEN_TIPO = "documentoOrigenTipo";
    public static final String COLUMN_DOCUMENTO_ORIGEN_NO = "documentoOrigenNo";
    public static final String COLUMN_DOCUMENTO_DESTINO_TIPO = "documentoDestinoTipo";
    public static final String COLUMN_DOCUMENTO_DESTINO_NO = "documentoDestinoNo";
    public static final String COLUMN_COBRAR_TIPO = "cobrarTipo";
    public static final String COLUMN_FORMA_DE_PAGO = "formaDePago";
    /**
     * The columns from efectivo through cobroTotal are all declared REAL.
     */
    public static final String COLUMN_EFECTIVO = "efectivo";
    /**
     * Same string as COLUMN_DETAIL_DESCUENTO, but the two name columns in different tables, so
     * each table's code must use its own constant.
     */
    public static final String COLUMN_DESCUENTO = "descuento";
    public static final String COLUMN_DESCUENTO2 = "descuento2";
    public static final String COLUMN_DESCUENTO_DIRECTO = "descuentoDirecto";
    /**
     * The only money column the DAO maps. getTotalSalesByDateRange adds it up with SUM and reads
     * the result as a double.
     */
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_DESCUENTO_TOTAL = "descuentoTotal";
    public static final String COLUMN_DESCUENTO_EXTRA = "descuentoExtra";
    public static final String COLUMN_DESCUENTO_USAR_REGLA = "descuentoUsarRegla";
    public static final String COLUMN_GANANCIAS = "ganancias";
    public static final String COLUMN_COBRO_TOTAL = "cobroTotal";
    /**
     * cantidadTotal and lineaTotal are INTEGER, while paqueteTotal, cajaTotal and volumenPesoTotal
     * between them are REAL.
     */
    public static final String COLUMN_CANTIDAD_TOTAL = "cantidadTotal";
    public static final String COLUMN_PAQUETE_TOTAL = "paqueteTotal";
    public static final String COLUMN_CAJA_TOTAL = "cajaTotal";
    public static final String COLUMN_VOLUMEN_PESO_TOTAL = "volumenPesoTotal";
    public static final String COLUMN_LINEA_TOTAL = "lineaTotal";
    public static final String COLUMN_REGLA_IVA = "reglaIVA";
    public static final String COLUMN_PRECIO_USADO = "precioUsado";
    /**
     * The ID columns from here down are INTEGER, except subTiendaID further on, which is TEXT.
     */
    public static final String COLUMN_CAJON_ID = "cajonID";
    public static final String COLUMN_EMPRESA_ID = "empresaID";
    public static final String COLUMN_SUCURSAL_ID = "sucursalID";
    public static final String COLUMN_CLIENTE_IVA_CLASE = "clienteIVAClase";
    public static final String COLUMN_CLIENTE_REGLA_IVA = "clienteReglaIVA";
    public static final String COLUMN_USAR_CLIENTE_REGLA_IVA = "usarClienteReglaIVA";
    public static final String COLUMN_AGENTE_ID = "agenteID";
    public static final String COLUMN_TRANSPORTISTA_ID = "transportistaID";
    public static final String COLUMN_TRANSPORTE_MODO_ID = "transporteModoID";
    public static final String COLUMN_ENVIO_GASTO = "envioGasto";
    public static final String COLUMN_COCHE_NO = "cocheNo";
    public static final String COLUMN_OPERADOR_ID = "operadorID";
    public static final String COLUMN_VERIFICADOR_ID = "verificadorID";
    public static final String COLUMN_ALMACEN_ID = "almacenID";
    public static final String COLUMN_DOCUMENTO_ADJUNTO_SIMBOLO = "documentoAdjuntoSimbolo";
    public static final String COLUMN_PRE_FORMA_DE_PAGO_NO = "preFormaDePagoNo";
    public static final String COLUMN_ORDENADOR_NOMBRE = "ordenadorNombre";
    /**
     * deviceUUID and documentoHash are TEXT columns.
     */
    public static final String COLUMN_DEVICE_UUID = "deviceUUID";
    public static final String COLUMN_DOCUMENTO_HASH = "documentoHash";
    public static final String COLUMN_SUB_TIENDA_ID = "subTiendaID";
    public static final String COLUMN_DOCUMENTO_INTERCAMBIO_NO = "documentoIntercambioNo";
    public static final String COLUMN_ABONO_TOTAL = "abonoTotal";
    /**
     * Every column from cobrado through imprimido is declared INTEGER.
     */
    public static final String COLUMN_COBRADO = "cobrado";
    public static final String COLUMN_BLOQUEADO = "bloqueado";
    public static final String COLUMN_ANULADO = "anulado";
    public static final String COLUMN_MODIFICANDO = "modificando";
    public static final String COLUMN_EMAIL_MANDADO = "emailMandado";
    public static final String COLUMN_PROGRESS_ID = "progressID";
    public static final String COLUMN_PROGRESS_STATUS = "progressStatus";
    public static final String COLUMN_LOG_ID = "logID";
    public static final String COLUMN_HAY_ADJUNTO = "hayAdjunto";
    public static final String COLUMN_IMPRIMIDO = "imprimido";
    public static final String COLUMN_OBSERVACION = "observacion";
    /**
     * ivaserie closes the ticket column list and is the only column in CREATE_TABLE_TICKET without
     * a trailing comma. A column added after it needs a comma placed after ivaserie.
     */
    public static final String COLUMN_IVASERIE = "ivaserie";
    // --- 数据表创建 ---
    public static final String CREATE_TABLE_TICKET =
            "CREATE TABLE " + TABLE_TICKET + " (" +
                    COLUMN_DOCUMENTO_NO + " TEXT PRIMARY KEY NOT NULL" + "," +
                    COLUMN_DOCUMENTO_NO_EN_SERVIDOR + " INTEGER" + "," +
                    COLUMN_DOCUMENTO_NO_ORIGINAL + " INTEGER" + "," +
                    COLUMN_FECHA + " INTEGER" + "," +
                    COLUMN_FECHA_ENTRADA + " INTEGER" + "," +
                    COLUMN_FECHA_ORIGINAL + " INTEGER" + "," +
                    COLUMN_TIEMPO_ULTIMO_EDITAR + " INTEGER" + "," +
                    COLUMN_TIEMPO_ULTIMO_ACTUALIZAR + " INTEGER" + "," +
                    COLUMN_DOCUMENTO_ORIGEN_TIPO + " TEXT" + "," +
                    COLUMN_DOCUMENTO_ORIGEN_NO + " INTEGER" + "," +
                    COLUMN_DOCUMENTO_DESTINO_TIPO + " TEXT" + "," +
                    COLUMN_DOCUMENTO_DESTINO_NO + " INTEGER" + "," +
                    COLUMN_COBRAR_TIPO + " INTEGER" + "," +
                    COLUMN_FORMA_DE_PAGO + " TEXT" + "," +
                    COLUMN_EFECTIVO + " REAL" + "," +
                    COLUMN_DESCUENTO + " REAL" + "," +
                    COLUMN_DESCUENTO2 + " REAL" + "," +
                    COLUMN_DESCUENTO_DIRECTO + " REAL" + "," +
                    COLUMN_TOTAL + " REAL" + "," +
                    COLUMN_DESCUENTO_TOTAL + " REAL" + "," +
                    COLUMN_DESCUENTO_EXTRA + " REAL" + "," +
                    COLUMN_DESCUENTO_USAR_REGLA + " REAL" + "," +
                    COLUMN_GANANCIAS + " REAL" + "," +
                    COLUMN_COBRO_TOTAL + " REAL" + "," +
                    COLUMN_CANTIDAD_TOTAL + " INTEGER" + "," +
                    COLUMN_PAQUETE_TOTAL + " REAL" + "," +
                    COLUMN_CAJA_TOTAL + " REAL" + "," +
                    COLUMN_VOLUMEN_PESO_TOTAL + " REAL" + "," +
                    COLUMN_LINEA_TOTAL + " INTEGER" + "," +
                    COLUMN_REGLA_IVA + " REAL" + "," +
                    COLUMN_PRECIO_USADO + " REAL" + "," +
                    COLUMN_CAJON_ID + " INTEGER" + "," +
                    COLUMN_EMPRESA_ID + " INTEGER" + "," +
                    COLUMN_SUCURSAL_ID + " INTEGER" + "," +
                    COLUMN_CLIENTE_IVA_CLASE + " INTEGER" + "," +
                    COLUMN_CLIENTE_REGLA_IVA + " INTEGER" + "," +
                    COLUMN_USAR_CLIENTE_REGLA_IVA + " INTEGER" + "," +
                    COLUMN_AGENTE_ID + " INTEGER" + "," +
                    COLUMN_TRANSPORTISTA_ID + " INTEGER" + "," +
                    COLUMN_TRANSPORTE_MODO_ID + " INTEGER" + "," +
                    COLUMN_ENVIO_GASTO + " REAL" + "," +
                    COLUMN_COCHE_NO + " TEXT" + "," +
                    COLUMN_OPERADOR_ID + " INTEGER" + "," +
                    COLUMN_VERIFICADOR_ID + " INTEGER" + "," +
                    COLUMN_ALMACEN_ID + " INTEGER" + "," +
                    COLUMN_DOCUMENTO_ADJUNTO_SIMBOLO + " TEXT" + "," +
                    COLUMN_PRE_FORMA_DE_PAGO_NO + " INTEGER" + "," +
                    COLUMN_ORDENADOR_NOMBRE + " TEXT" + "," +
                    COLUMN_DEVICE_UUID + " TEXT" + "," +
                    COLUMN_DOCUMENTO_HASH + " TEXT" + "," +
                    COLUMN_SUB_TIENDA_ID + " TEXT" + "," +
                    COLUMN_DOCUMENTO_INTERCAMBIO_NO + " INTEGER" + "," +
                    COLUMN_ABONO_TOTAL + " REAL" + "," +
                    COLUMN_COBRADO + " INTEGER" + "," +
                    COLUMN_BLOQUEADO + " INTEGER" + "," +
                    COLUMN_ANULADO + " INTEGER" + "," +
                    COLUMN_MODIFICANDO + " INTEGER" + "," +
                    COLUMN_EMAIL_MANDADO + " INTEGER" + "," +
                    COLUMN_PROGRESS_ID + " INTEGER" + "," +
                    COLUMN_PROGRESS_STATUS + " INTEGER" + "," +
                    COLUMN_LOG_ID + " INTEGER" + "," +
                    COLUMN_HAY_ADJUNTO + " INTEGER" + "," +
                    COLUMN_IMPRIMIDO + " INTEGER" + "," +
                    COLUMN_OBSERVACION + " TEXT" + "," +
                    COLUMN_IVASERIE + " INTEGER" +
                    ");";

    // ==========================================================
    //       订单明细结构表，用于存储每一笔交易中的商品明细。
    // ==========================================================
    public static final String TABLE_DETAIL = "order_details_item";
    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign this value on insert and keeps it from
     * reusing ids of deleted rows. The DAO never writes or reads it.
     */
    public static final String COLUMN_DETAIL_ID = "detailId";
    /**
     * Holds the same string as COLUMN_DOCUMENTO_NO, so both tables call their order key
     * documentoNo. Here it is NOT NULL but not unique, which lets many items belong to one order,
     * and it is the column the foreign key ties to ticket_details.
     */
    public static final String COLUMN_DETAIL_DOCUMENTO_NO = "documentoNo";
    /**
     * TEXT, so article ids are compared as strings. The DAO logs this value when an item insert
     * fails.
     */
    public static final String COLUMN_ARTICULO_ID = "articuloID";
    public static final String COLUMN_PROP_COUNT = "propCount";
    public static final String COLUMN_PROP_ID1 = "propID1";
    public static final String COLUMN_PROP_ID2 = "propID2";
    public static final String COLUMN_PROPIEDAD = "propiedad";
    public static final String COLUMN_SERIAL_NO = "serialNo";
    public static final String COLUMN_CODIGO_BARRA = "codigoBarra";
    /**
     * Declared INTEGER, while codigoBarra just above is TEXT.
     */
    public static final String COLUMN_CODIGO_BARRA_BALANZA = "codigoBarraBalanza";
    public static final String COLUMN_NOMBRE_ES = "nombreES";
    public static final String COLUMN_NOMBRE_CN = "nombreCN";
    public static final String COLUMN_PRECIO = "precio";
    /**
     * Declared INTEGER, and the DAO reads it back with getInt.
     */
    public static final String COLUMN_CANTIDAD = "cantidad";
    /**
     * Item-level column named descuento, the same name the ticket table uses. The DAO reads and
     * writes item rows through this constant.
     */
    public static final String COLUMN_DETAIL_DESCUENTO = "descuento";
    public static final String COLUMN_DESCUENTO_CAMBIO_PROHIBIDO = "descuentoCambioProhibido";
    public static final String COLUMN_PRECIO_COSTE = "precioCoste";
    public static final String COLUMN_COMENTARIO = "comentario";
    public static final String COLUMN_NECESITA_SERIAL_NO = "necesitaSerialNo";
    public static final String COLUMN_TEMPORAL = "temporal";
    public static final String COLUMN_ORDEN_NO = "ordenNo";
    /**
     * iva and req are REAL and are read back with getDouble by the DAO.
     */
    public static final String COLUMN_IVA = "iva";
    public static final String COLUMN_REQ = "req";

    /**
     * The FOREIGN KEY clause follows the last column, so a new column must go before it, with its
     * own trailing comma. ON DELETE CASCADE makes SQLite remove an order's item rows when its
     * ticket row is deleted, which SQLite applies only while foreign key enforcement is on for the
     * connection.
     */
    public static final String CREATE_TABLE_DETAIL =
            "CREATE TABLE " + TABLE_DETAIL + " (" +
                    COLUMN_DETAIL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                    COLUMN_DETAIL_DOCUMENTO_NO + " TEXT NOT NULL" + "," +
                    COLUMN_ARTICULO_ID + " TEXT" + "," +
                    COLUMN_PROP_COUNT + " INTEGER" + "," +
                    COLUMN_PROP_ID1 + " TEXT" + "," +
                    COLUMN_PROP_ID2 + " TEXT" + "," +
                    COLUMN_PROPIEDAD + " TEXT" + "," +
                    COLUMN_SERIAL_NO + " TEXT" + "," +
                    COLUMN_CODIGO_BARRA + " TEXT" + "," +
                    COLUMN_CODIGO_BARRA_BALANZA + " INTEGER" + "," +
                    COLUMN_NOMBRE_ES + " TEXT" + "," +
                    COLUMN_NOMBRE_CN + " TEXT" + "," +
                    COLUMN_PRECIO + " REAL" + "," +
                    COLUMN_CANTIDAD + " INTEGER" + "," +
                    COLUMN_DETAIL_DESCUENTO + " REAL" + "," +
                    COLUMN_DESCUENTO_CAMBIO_PROHIBIDO + " REAL" + "," +
                    COLUMN_PRECIO_COSTE + " REAL" + "," +
                    COLUMN_COMENTARIO + " TEXT" + "," +
                    COLUMN_NECESITA_SERIAL_NO + " INTEGER" + "," +
                    COLUMN_TEMPORAL + " INTEGER" + "," +
                    COLUMN_ORDEN_NO + " INTEGER" + "," +
                    COLUMN_IVA + " REAL" + "," +
                    COLUMN_REQ + " REAL" + "," +
                    "FOREIGN KEY(" + COLUMN_DETAIL_DOCUMENTO_NO + ") REFERENCES " + TABLE_TICKET + "(" + COLUMN_DOCUMENTO_NO + ") ON DELETE CASCADE" +
                    ");";
}
