/*
 * Holds the column names of the articulos table and assembles them into the CREATE TABLE statement
 * that the database helper runs in onCreate. The helper's onUpgrade drops the table by TABLE_NAME.
 * Referring to a column through its constant keeps the name identical to the one in the DDL, so a
 * rename happens in one place. Every column except the autoincrement id is declared TEXT, and
 * ArticuloID also carries a UNIQUE constraint. Editing any constant changes only databases created
 * afterwards, unless the helper's DATABASE_VERSION is raised so the table is dropped and rebuilt.
 */
package com.galnotra.module_offline_pos.data.local.database;

/**
 * SQLite schema definition for the articulos table.
 * Defines table names, column names, and creation SQL statement.
 */
public final class ArticuloSchema {

    /**
     * Private and empty so the class only holds static constants; nothing can create an instance.
     */
    private ArticuloSchema() {
        // Prevent instantiation
    }

    /**
     * Both the CREATE statement and the helper's DROP TABLE IF EXISTS use this value, so a rename
     * reaches both.
     */
    public static final String TABLE_NAME = "articulos";

    // Column Names
    public static final String COLUMN_ID = "id"; // Autoincrement Primary Key
    /**
     * Inserting a second row whose ArticuloID is already present fails with a UNIQUE constraint
     * error. Rows with a NULL ArticuloID never conflict with each other, because SQLite treats
     * NULLs as distinct in a UNIQUE column.
     */
    public static final String COLUMN_ARTICULO_ID = "ArticuloID"; // Unique Business Key
    /**
     * This is the first of nine Ali-prefixed columns, ending at AliPesoTotal. None has a default
     * value, so a column left out of an insert is stored as NULL.
     */
    public static final String COLUMN_ALI_ADJUNCION = "AliAdjuncion";
    public static final String COLUMN_ALI_FECHA_CADUCADA = "AliFechaCaducada";
    public static final String COLUMN_ALI_IMPORTADOR = "AliImportador";
    public static final String COLUMN_ALI_INGREDIENTE = "AliIngrediente";
    public static final String COLUMN_ALI_LUGAR_FABRICANTE = "AliLugarFabricante";
    public static final String COLUMN_ALI_NUMERO_LOTE = "AliNumeroLote";
    public static final String COLUMN_ALI_NUMERO_SANITARIO = "AliNumeroSanitario";
    public static final String COLUMN_ALI_PESO_NETO = "AliPesoNeto";
    public static final String COLUMN_ALI_PESO_TOTAL = "AliPesoTotal";
    /**
     * TEXT affinity converts numbers as they are stored, so binding the integer 1 stores '1'.
     * WHERE Bloqueado = 1 still matches, because the literal is also turned into text for the
     * comparison.
     */
    public static final String COLUMN_BLOQUEADO = "Bloqueado";
    /**
     * Cantidad1 through Cantidad5 are five sibling columns rather than rows of a child table.
     * Adding a sixth needs a new constant, a new line in CREATE_TABLE_ARTICULOS and a version bump
     * in the helper.
     */
    public static final String COLUMN_CANTIDAD1 = "Cantidad1";
    public static final String COLUMN_CANTIDAD2 = "Cantidad2";
    public static final String COLUMN_CANTIDAD3 = "Cantidad3";
    public static final String COLUMN_CANTIDAD4 = "Cantidad4";
    public static final String COLUMN_CANTIDAD5 = "Cantidad5";
    public static final String COLUMN_CANTIDAD_POR_UNIDAD = "CantidadPorUnidad";
    public static final String COLUMN_CANTIDAD_POR_UNIDAD2 = "CantidadPorUnidad2";
    public static final String COLUMN_CLASE_ID = "ClaseID";
    public static final String COLUMN_CODIGO_BARRA = "CodigoBarra";
    public static final String COLUMN_DESCRIPCION = "Descripcion";
    /**
     * Descuento and Descuento1 through Descuento6 make seven sibling TEXT columns. Each one has
     * its own line in the CREATE statement below.
     */
    public static final String COLUMN_DESCUENTO = "Descuento";
    public static final String COLUMN_DESCUENTO1 = "Descuento1";
    public static final String COLUMN_DESCUENTO2 = "Descuento2";
    public static final String COLUMN_DESCUENTO3 = "Descuento3";
    public static final String COLUMN_DESCUENTO4 = "Descuento4";
    public static final String COLUMN_DESCUENTO5 = "Descuento5";
    public static final String COLUMN_DESCUENTO6 = "Descuento6";
    public static final String COLUMN_DESCUENTO_CAMBIO_PROHIBIDO = "DescuentoCambioProhibido";
    public static final String COLUMN_DIBUJO_ID = "DibujoID";
    public static final String COLUMN_EMPRESA_ID = "EmpresaID";
    public static final String COLUMN_FACTURA_PORCENTAJE = "FacturaPorcentaje";
    public static final String COLUMN_FECHA_CADUCADA = "FechaCaducada";
    public static final String COLUMN_FECHA_PRECIO_COSTE = "FechaPrecioCoste";
    /**
     * When this TEXT column is compared with a number literal, the literal is converted to text.
     * So MaxiStock > 5 is a string comparison, and a stored '10' is not greater than 5, because
     * '1' sorts before '5'.
     */
    public static final String COLUMN_MAXI_STOCK = "MaxiStock";
    public static final String COLUMN_MINI_STOCK = "MiniStock";
    public static final String COLUMN_MULTI_CODIGO = "MultiCodigo";
    /**
     * Nombre1 through Nombre9 are nine sibling TEXT columns. NombreCN and NombreES follow them as
     * two separate columns.
     */
    public static final String COLUMN_NOMBRE1 = "Nombre1";
    public static final String COLUMN_NOMBRE2 = "Nombre2";
    public static final String COLUMN_NOMBRE3 = "Nombre3";
    public static final String COLUMN_NOMBRE4 = "Nombre4";
    public static final String COLUMN_NOMBRE5 = "Nombre5";
    public static final String COLUMN_NOMBRE6 = "Nombre6";
    public static final String COLUMN_NOMBRE7 = "Nombre7";
    public static final String COLUMN_NOMBRE8 = "Nombre8";
    public static final String COLUMN_NOMBRE9 = "Nombre9";
    public static final String COLUMN_NOMBRE_CN = "NombreCN";
    public static final String COLUMN_NOMBRE_ES = "NombreES";
    public static final String COLUMN_OBSERVACION = "Observacion";
    public static final String COLUMN_OFERTA = "Oferta";
    public static final String COLUMN_ORDEN_NO = "OrdenNo";
    public static final String COLUMN_ORDEN_NO_FINAL = "OrdenNoFinal";
    /**
     * Precio1 through Precio6 are stored as text, so ORDER BY Precio1 sorts character by
     * character. For example, '100' comes before '20'.
     */
    public static final String COLUMN_PRECIO1 = "Precio1";
    public static final String COLUMN_PRECIO2 = "Precio2";
    public static final String COLUMN_PRECIO3 = "Precio3";
    public static final String COLUMN_PRECIO4 = "Precio4";
    public static final String COLUMN_PRECIO5 = "Precio5";
    public static final String COLUMN_PRECIO6 = "Precio6";
    public static final String COLUMN_PRECIO_AMIGO = "PrecioAmigo";
    public static final String COLUMN_PRECIO_COSTE = "PrecioCoste";
    public static final String COLUMN_PRECIO_DETALLE = "PrecioDetalle";
    public static final String COLUMN_PRECIO_DOMICILIO = "PrecioDomicilio";
    public static final String COLUMN_PRECIO_ESPECIAL = "PrecioEspecial";
    public static final String COLUMN_PRECIO_FACTURA = "PrecioFactura";
    public static final String COLUMN_PRECIO_INTERNET = "PrecioInternet";
    public static final String COLUMN_PRECIO_MAYOR = "PrecioMayor";
    public static final String COLUMN_PRECIO_OFERTA = "PrecioOferta";
    public static final String COLUMN_PRECIO_SOCIO = "PrecioSocio";
    public static final String COLUMN_PRIVADO = "Privado";
    public static final String COLUMN_PROP1_TITULO = "Prop1Titulo";
    public static final String COLUMN_PROP2_TITULO = "Prop2Titulo";
    /**
     * Cursor.getInt on this TEXT value lets SQLite convert it, so '3' reads as 3 but a non-numeric
     * string reads as 0.
     */
    public static final String COLUMN_PROP_COUNT = "PropCount";
    public static final String COLUMN_RECOMENDADO = "Recomendado";
    public static final String COLUMN_SERIAL_NO = "SerialNo";
    public static final String COLUMN_SITIO_EN_ALMACEN = "SitioEnAlmacen";
    public static final String COLUMN_SITIO_EN_ESTANTE = "SitioEnEstante";
    public static final String COLUMN_UNIDAD_NOMBRE = "UnidadNombre";
    public static final String COLUMN_UNIDAD_USAR_REGLA = "UnidadUsarRegla";
    public static final String COLUMN_USAR_DESCUENTO_POR_CANTIDAD = "UsarDescuentoPorCantidad";
    public static final String COLUMN_USAR_PRECIO_POR_CANTIDAD = "UsarPrecioPorCantidad";
    /**
     * This is the last column in the CREATE statement, so its clause there has no trailing comma.
     * A column appended after it must add that comma back, or the statement will not parse.
     */
    public static final String COLUMN_VOLUMEN_PESO = "VolumenPeso";

    // Create Table Statement
    // All columns except the primary key are stored as TEXT.
    public static final String CREATE_TABLE_ARTICULOS = "" +
            "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_ARTICULO_ID + " TEXT UNIQUE," + // ArticuloID is the unique business identifier
            COLUMN_ALI_ADJUNCION + " TEXT," +
            COLUMN_ALI_FECHA_CADUCADA + " TEXT," +
            COLUMN_ALI_IMPORTADOR + " TEXT," +
            COLUMN_ALI_INGREDIENTE + " TEXT," +
            COLUMN_ALI_LUGAR_FABRICANTE + " TEXT," +
            COLUMN_ALI_NUMERO_LOTE + " TEXT," +
            COLUMN_ALI_NUMERO_SANITARIO + " TEXT," +
            COLUMN_ALI_PESO_NETO + " TEXT," +
            COLUMN_ALI_PESO_TOTAL + " TEXT," +
            COLUMN_BLOQUEADO + " TEXT," +
            COLUMN_CANTIDAD1 + " TEXT," +
            COLUMN_CANTIDAD2 + " TEXT," +
            COLUMN_CANTIDAD3 + " TEXT," +
            COLUMN_CANTIDAD4 + " TEXT," +
            COLUMN_CANTIDAD5 + " TEXT," +
            COLUMN_CANTIDAD_POR_UNIDAD + " TEXT," +
            COLUMN_CANTIDAD_POR_UNIDAD2 + " TEXT," +
            COLUMN_CLASE_ID + " TEXT," +
            COLUMN_CODIGO_BARRA + " TEXT," +
            COLUMN_DESCRIPCION + " TEXT," +
            COLUMN_DESCUENTO + " TEXT," +
            COLUMN_DESCUENTO1 + " TEXT," +
            COLUMN_DESCUENTO2 + " TEXT," +
            COLUMN_DESCUENTO3 + " TEXT," +
            COLUMN_DESCUENTO4 + " TEXT," +
            COLUMN_DESCUENTO5 + " TEXT," +
            COLUMN_DESCUENTO6 + " TEXT," +
            COLUMN_DESCUENTO_CAMBIO_PROHIBIDO + " TEXT," +
            COLUMN_DIBUJO_ID + " TEXT," +
            COLUMN_EMPRESA_ID + " TEXT," +
            COLUMN_FACTURA_PORCENTAJE + " TEXT," +
            COLUMN_FECHA_CADUCADA + " TEXT," +
            COLUMN_FECHA_PRECIO_COSTE + " TEXT," +
            COLUMN_MAXI_STOCK + " TEXT," +
            COLUMN_MINI_STOCK + " TEXT," +
            COLUMN_MULTI_CODIGO + " TEXT," +
            COLUMN_NOMBRE1 + " TEXT," +
            COLUMN_NOMBRE2 + " TEXT," +
            COLUMN_NOMBRE3 + " TEXT," +
            COLUMN_NOMBRE4 + " TEXT," +
            COLUMN_NOMBRE5 + " TEXT," +
            COLUMN_NOMBRE6 + " TEXT," +
            COLUMN_NOMBRE7 + " TEXT," +
            COLUMN_NOMBRE8 + " TEXT," +
            COLUMN_NOMBRE9 + " TEXT," +
            COLUMN_NOMBRE_CN + " TEXT," +
            COLUMN_NOMBRE_ES + " TEXT," +
            COLUMN_OBSERVACION + " TEXT," +
            COLUMN_OFERTA + " TEXT," +
            COLUMN_ORDEN_NO + " TEXT," +
            COLUMN_ORDEN_NO_FINAL + " TEXT," +
            COLUMN_PRECIO1 + " TEXT," +
            COLUMN_PRECIO2 + " TEXT," +
            COLUMN_PRECIO3 + " TEXT," +
            COLUMN_PRECIO4 + " TEXT," +
            COLUMN_PRECIO5 + " TEXT," +
            COLUMN_PRECIO6 + " TEXT," +
            COLUMN_PRECIO_AMIGO + " TEXT," +
            COLUMN_PRECIO_COSTE + " TEXT," +
            COLUMN_PRECIO_DETALLE + " TEXT," +
            COLUMN_PRECIO_DOMICILIO + " TEXT," +
            COLUMN_PRECIO_ESPECIAL + " TEXT," +
            COLUMN_PRECIO_FACTURA + " TEXT," +
            COLUMN_PRECIO_INTERNET + " TEXT," +
            COLUMN_PRECIO_MAYOR + " TEXT," +
            COLUMN_PRECIO_OFERTA + " TEXT," +
            COLUMN_PRECIO_SOCIO + " TEXT," +
            COLUMN_PRIVADO + " TEXT," +
            COLUMN_PROP1_TITULO + " TEXT," +
            COLUMN_PROP2_TITULO + " TEXT," +
            COLUMN_PROP_COUNT + " TEXT," +
            COLUMN_RECOMENDADO + " TEXT," +
            COLUMN_SERIAL_NO + " TEXT," +
            COLUMN_SITIO_EN_ALMACEN + " TEXT," +
            COLUMN_SITIO_EN_ESTANTE + " TEXT," +
            COLUMN_UNIDAD_NOMBRE + " TEXT," +
            COLUMN_UNIDAD_USAR_REGLA + " TEXT," +
            COLUMN_USAR_DESCUENTO_POR_CANTIDAD + " TEXT," +
            COLUMN_USAR_PRECIO_POR_CANTIDAD + " TEXT," +
            COLUMN_VOLUMEN_PESO + " TEXT" +
            ")";
}
