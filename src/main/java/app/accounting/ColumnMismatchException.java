/*
 * Unchecked error: a table's foreign-key columns do not match the referenced table's primary key.
 */
package app.accounting;

public class ColumnMismatchException
extends RuntimeException
{
    public
    ColumnMismatchException( String table, String refTable )
    {
        super( "Las columnas de la clave ajena de " + table
             + " no coinciden con la clave primaria de " + refTable + "." );
    }

}
// class ColumnMismatchException
