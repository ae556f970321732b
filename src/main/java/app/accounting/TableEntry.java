package app.accounting;

/**
 * Una fila encontrada por su clave.
 */
final
class TableEntry
{
    private final Row row;


    TableEntry( Row row )
    {
        this.row = row;
    }


    Row
    getRow()
    {
        return row;
    }
    // getRow

}
// class TableEntry
