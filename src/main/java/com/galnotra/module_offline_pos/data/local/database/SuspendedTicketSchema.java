/*
 * Defines the table names, column names and CREATE TABLE statements for suspended tickets kept on
 * the device: a header table keyed by documentoNo and an item table whose rows point back to one
 * header through a column of the same name. Both CREATE strings are assembled from the constants
 * below, so changing a constant's value changes the created column as well. Deleting a header row
 * deletes its items through the item table's ON DELETE CASCADE clause.
 */
package com.galnotra.module_offline_pos.data.local.database;

/**
 * 暂挂单数据库结构定义
 */
public final class SuspendedTicketSchema {

    private SuspendedTicketSchema() {
        // 防止实例化
    }

    // 暂挂单主表
    public static final String TABLE_TICKET_COLGANDO = "ticket_colgando";

    // 暂挂单商品明细表
    public static final String TABLE_SUSPENDED_TICKET_ITEM = "suspended_ticket_item";

    // ========== ticket_colgando 表结构 ==========
    
    // 主键字段
    public static final String COLUMN_DOCUMENTO_NO = "documentoNo";                    // 单据号（主键）
    /**
     * INTEGER in the header table, like documentoNo itself, but with no key or uniqueness
     * constraint, so several headers may share the same server number.
     */
    public static final String COLUMN_DOCUMENTO_NO_EN_SERVIDOR = "documentoNoEnServidor"; // 服务器单据号
    public static final String COLUMN_DOCUMENTO_NO_ORIGINAL = "documentoNoOriginal";   // 原始单据号
    
    // 时间字段
    public static final String COLUMN_FECHA = "fecha";                                 // 日期（时间戳）
    /**
     * All five time columns are declared INTEGER, so each timestamp is written as a whole number
     * such as a long epoch value.
     */
    public static final String COLUMN_FECHA_ENTRADA = "fechaEntrada";                 // 入场日期（时间戳）
    public static final String COLUMN_FECHA_ORIGINAL = "fechaOriginal";               // 原始日期（时间戳）
    /**
     * The edit time and the update time are separate columns and can be written independently of
     * each other.
     */
    public static final String COLUMN_TIEMPO_ULTIMO_EDITAR = "tiempoUltimoEditar";    // 最后编辑时间（时间戳）
    public static final String COLUMN_TIEMPO_ULTIMO_ACTUALIZAR = "tiempoUltimoActualizar"; // 最后更新时间（时间戳）
    
    // 支付和折扣字段
    public static final String COLUMN_COBRAR_TIPO = "cobrarTipo";                     // 收款类型
    /**
     * Declared REAL; its string value is also used by COLUMN_ITEM_DESCUENTO, but the two constants
     * name columns in different tables.
     */
    public static final String COLUMN_DESCUENTO = "descuento";                         // 折扣
    public static final String COLUMN_DESCUENTO2 = "descuento2";                     // 折扣2
    public static final String COLUMN_DESCUENTO_DIRECTO = "descuentoDirecto";        // 直接折扣
    /**
     * total and the other money columns of this group are REAL, so amounts are stored as
     * floating-point values.
     */
    public static final String COLUMN_TOTAL = "total";                                // 总金额
    public static final String COLUMN_DESCUENTO_TOTAL = "descuentoTotal";             // 总折扣
    public static final String COLUMN_DESCUENTO_EXTRA = "descuentoExtra";             // 额外折扣
    public static final String COLUMN_GANANCIAS = "ganancias";                         // 利润
    /**
     * The count columns cantidadTotal, paqueteTotal, cajaTotal and lineaTotal are INTEGER, while
     * volumenPesoTotal between them is REAL.
     */
    public static final String COLUMN_CANTIDAD_TOTAL = "cantidadTotal";               // 总数量
    public static final String COLUMN_PAQUETE_TOTAL = "paqueteTotal";                 // 总包装数
    public static final String COLUMN_CAJA_TOTAL = "cajaTotal";                       // 总箱数
    public static final String COLUMN_VOLUMEN_PESO_TOTAL = "volumenPesoTotal";        // 总体积/重量
    public static final String COLUMN_LINEA_TOTAL = "lineaTotal";                     // 总行数
    
    // 业务字段
    public static final String COLUMN_REGLA_IVA = "reglaIVA";                        // IVA规则
    /**
     * Declared INTEGER and placed last in CREATE_TABLE_TICKET_COLGANDO rather than here, so the
     * table's column order follows the CREATE string, not this declaration order; code that reads
     * columns by position must use the CREATE order.
     */
    public static final String COLUMN_IVASERIE = "ivaserie";     // IVA序列标记
    public static final String COLUMN_PRECIO_USADO = "precioUsado";                 // 使用的价格类型
    public static final String COLUMN_EMPRESA_ID = "empresaID";                      // 企业ID
    public static final String COLUMN_SUCURSAL_ID = "sucursalID";                    // 分店ID
    public static final String COLUMN_CLIENTE_NOMBRE = "clienteNombre";             // 客户姓名
    /**
     * cobrarIntentado and anulado are INTEGER columns, the usual way to store yes/no values in a
     * table without a boolean type.
     */
    public static final String COLUMN_COBRAR_INTENTADO = "cobrarIntentado";           // 已尝试收款
    public static final String COLUMN_ANULADO = "anulado";                           // 已废弃
    public static final String COLUMN_OPERADOR_ID = "operadorID";                   // 操作员ID
    public static final String COLUMN_AGENTE_ID = "agenteID";                       // 代理ID
    public static final String COLUMN_TRANSPORTISTA_ID = "transportistaID";           // 承运人ID
    public static final String COLUMN_TRANSPORTE_MODO_ID = "transporteModoID";        // 运输方式ID
    public static final String COLUMN_ENVIO_GASTO = "envioGasto";                   // 配送费
    public static final String COLUMN_ALMACEN_ID = "almacenID";                      // 仓库ID
    public static final String COLUMN_DOCUMENTO_ADJUNTO_SIMBOLO = "documentoAdjuntoSimbolo"; // 附加单据符号
    public static final String COLUMN_COCHE_NO = "cocheNo";                          // 车号
    public static final String COLUMN_ORDENADOR_NOMBRE = "ordenadorNombre";           // 订购人姓名
    /**
     * deviceUUID and documentoHash are TEXT columns.
     */
    public static final String COLUMN_DEVICE_UUID = "deviceUUID";                   // 设备UUID
    public static final String COLUMN_DOCUMENTO_HASH = "documentoHash";             // 单据HASH
    /**
     * Declared TEXT in the CREATE statement, unlike empresaID, sucursalID, almacenID and the other
     * ID columns of this table, which are INTEGER.
     */
    public static final String COLUMN_SUB_TIENDA_ID = "subTiendaID";                 // 子商店ID
    public static final String COLUMN_DOCUMENTO_INTERCAMBIO_NO = "documentoIntercambioNo"; // 兑换单据号
    public static final String COLUMN_COLGAR_NOTA = "colgarNota";           // 暂挂单据备注
    public static final String COLUMN_OBSERVACION = "observacion";                              // 备注
    /**
     * Listed with the ticket columns but used only in CREATE_TABLE_SUSPENDED_TICKET_ITEM, where it
     * is a REAL column of each item; ticket_colgando has no column of this name.
     */
    public static final String COLUMN_DESCUENTO_CAMBIO_PROHIBIDO = "descuentoCambioProhibido";

    // ========== suspended_ticket_item 表结构 ==========
    
    // 主键字段
    public static final String COLUMN_ITEM_ID = "itemId";                             // 主键，自增
    /**
     * Holds the same string as COLUMN_DOCUMENTO_NO, so the item table's foreign key and a join on
     * documentoNo use one name on both sides. It is NOT NULL, so every item row must name a
     * header; in SQLite the reference to ticket_colgando and its cascade only take effect when
     * foreign key enforcement is switched on for the connection.
     */
    public static final String COLUMN_ITEM_DOCUMENTO_NO = "documentoNo";            // 外键，关联暂挂单表
    
    // 商品标识字段
    public static final String COLUMN_ARTICULO_ID = "articuloID";                    // 商品ID
    /**
     * propCount is INTEGER, while the two property IDs and propiedad are TEXT.
     */
    public static final String COLUMN_PROP_COUNT = "propCount";                    // 属性数量
    public static final String COLUMN_PROP_ID1 = "propID1";                           // 属性ID1
    public static final String COLUMN_PROP_ID2 = "propID2";                          // 属性ID2
    public static final String COLUMN_PROPIEDAD = "propiedad";                        // 属性
    public static final String COLUMN_SERIAL_NO = "serialNo";                          // 序列号
    public static final String COLUMN_CODIGO_BARRA = "codigoBarra";                  // 条码
    /**
     * Declared INTEGER, whereas codigoBarra above is TEXT.
     */
    public static final String COLUMN_CODIGO_BARRA_BALANZA = "codigoBarraBalanza";    // 秤上条码
    
    // 商品信息字段
    public static final String COLUMN_NOMBRE_ES = "nombreES";                         // 西班牙语名称
    public static final String COLUMN_NOMBRE_CN = "nombreCN";                         // 中文名称
    /**
     * precio is REAL and cantidad is INTEGER, so a line quantity is stored as a whole number.
     */
    public static final String COLUMN_PRECIO = "precio";                              // 价格
    public static final String COLUMN_CANTIDAD = "cantidad";                          // 数量
    /**
     * Holds the string descuento, the same as the header's COLUMN_DESCUENTO; in the item CREATE
     * statement it is followed by descuentoCambioProhibido.
     */
    public static final String COLUMN_ITEM_DESCUENTO = "descuento";                 // 折扣
    public static final String COLUMN_PRECIO_COSTE = "precioCoste";                 // 成本
    public static final String COLUMN_COMENTARIO = "comentario";                     // 注释
    
    // 标志字段
    public static final String COLUMN_NECESITA_SERIAL_NO = "necesitaSerialNo";     // 需要序列号
    public static final String COLUMN_TEMPORAL = "temporal";                     // 临时交易
    public static final String COLUMN_ORDEN_NO = "ordenNo";                       // 表示交易顺序的数字
    /**
     * The tax rate column is INTEGER, so a rate is kept as a whole number.
     */
    public static final String COLUMN_IVA = "iva";                         // 增值税率
    /**
     * req is the last item column; the FOREIGN KEY clause follows it directly in the CREATE
     * string, so a new item column must go before that clause.
     */
    public static final String COLUMN_REQ = "req";

    // ========== 表创建语句 ==========
    
    /**
     * 创建 ticket_colgando 表
     */
    public static final String CREATE_TABLE_TICKET_COLGANDO =
            "CREATE TABLE " + TABLE_TICKET_COLGANDO + " (" +
            COLUMN_DOCUMENTO_NO + " INTEGER PRIMARY KEY," +
            COLUMN_DOCUMENTO_NO_EN_SERVIDOR + " INTEGER," +
            COLUMN_DOCUMENTO_NO_ORIGINAL + " INTEGER," +
            COLUMN_FECHA + " INTEGER," +
            COLUMN_FECHA_ENTRADA + " INTEGER," +
            COLUMN_FECHA_ORIGINAL + " INTEGER," +
            COLUMN_TIEMPO_ULTIMO_EDITAR + " INTEGER," +
            COLUMN_TIEMPO_ULTIMO_ACTUALIZAR + " INTEGER," +
            COLUMN_COBRAR_TIPO + " INTEGER," +
            COLUMN_DESCUENTO + " REAL," +
            COLUMN_DESCUENTO2 + " REAL," +
            COLUMN_DESCUENTO_DIRECTO + " REAL," +
            COLUMN_TOTAL + " REAL," +
            COLUMN_DESCUENTO_TOTAL + " REAL," +
            COLUMN_DESCUENTO_EXTRA + " REAL," +
            COLUMN_GANANCIAS + " REAL," +
            COLUMN_CANTIDAD_TOTAL + " INTEGER," +
            COLUMN_PAQUETE_TOTAL + " INTEGER," +
            COLUMN_CAJA_TOTAL + " INTEGER," +
            COLUMN_VOLUMEN_PESO_TOTAL + " REAL," +
            COLUMN_LINEA_TOTAL + " INTEGER," +
            COLUMN_REGLA_IVA + " INTEGER," +
            COLUMN_PRECIO_USADO + " INTEGER," +
            COLUMN_EMPRESA_ID + " INTEGER," +
            COLUMN_SUCURSAL_ID + " INTEGER," +
            COLUMN_CLIENTE_NOMBRE + " TEXT," +
            COLUMN_COBRAR_INTENTADO + " INTEGER," +
            COLUMN_ANULADO + " INTEGER," +
            COLUMN_OPERADOR_ID + " INTEGER," +
            COLUMN_AGENTE_ID + " INTEGER," +
            COLUMN_TRANSPORTISTA_ID + " INTEGER," +
            COLUMN_TRANSPORTE_MODO_ID + " INTEGER," +
            COLUMN_ENVIO_GASTO + " REAL," +
            COLUMN_ALMACEN_ID + " INTEGER," +
            COLUMN_DOCUMENTO_ADJUNTO_SIMBOLO + " TEXT," +
            COLUMN_COCHE_NO + " TEXT," +
            COLUMN_ORDENADOR_NOMBRE + " TEXT," +
            COLUMN_DEVICE_UUID + " TEXT," +
            COLUMN_DOCUMENTO_HASH + " TEXT," +
            COLUMN_SUB_TIENDA_ID + " TEXT," +
            COLUMN_DOCUMENTO_INTERCAMBIO_NO + " INTEGER," +
            COLUMN_COLGAR_NOTA + " TEXT," +
            COLUMN_OBSERVACION + " TEXT," +
            COLUMN_IVASERIE + " INTEGER" +
            ");";

    /**
     * 创建 suspended_ticket_item 表
     */
    public static final String CREATE_TABLE_SUSPENDED_TICKET_ITEM =
            "CREATE TABLE " + TABLE_SUSPENDED_TICKET_ITEM + " (" +
            COLUMN_ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_ITEM_DOCUMENTO_NO + " INTEGER NOT NULL," +
            COLUMN_ARTICULO_ID + " TEXT," +
            COLUMN_PROP_COUNT + " INTEGER," +
            COLUMN_PROP_ID1 + " TEXT," +
            COLUMN_PROP_ID2 + " TEXT," +
            COLUMN_PROPIEDAD + " TEXT," +
            COLUMN_SERIAL_NO + " TEXT," +
            COLUMN_CODIGO_BARRA + " TEXT," +
            COLUMN_CODIGO_BARRA_BALANZA + " INTEGER," +
            COLUMN_NOMBRE_ES + " TEXT," +
            COLUMN_NOMBRE_CN + " TEXT," +
            COLUMN_PRECIO + " REAL," +
            COLUMN_CANTIDAD + " INTEGER," +
            COLUMN_ITEM_DESCUENTO + " REAL," +
            COLUMN_DESCUENTO_CAMBIO_PROHIBIDO + " REAL," +
            COLUMN_PRECIO_COSTE + " REAL," +
            COLUMN_COMENTARIO + " TEXT," +
            COLUMN_NECESITA_SERIAL_NO + " INTEGER," +
            COLUMN_TEMPORAL + " INTEGER," +
            COLUMN_ORDEN_NO + " INTEGER," +
            COLUMN_IVA + " INTEGER," +
            COLUMN_REQ + " INTEGER," +
            "FOREIGN KEY(" + COLUMN_ITEM_DOCUMENTO_NO + ") REFERENCES " +
            TABLE_TICKET_COLGANDO + "(" + COLUMN_DOCUMENTO_NO + ") ON DELETE CASCADE" +
            ");";
}
