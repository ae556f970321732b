package app.accounting;

/**
 * Definición de una columna; su número lo pone la tabla.
 */
public final
class ColumnDef
{
    private final String name;
    private final int type;
    private final int length;
    private final boolean nullable;
    private final String dflt;
    /** Comentario de la columna: ninguna sentencia de este paquete lo pone. */
    private String remarks;
    int seq;


    ColumnDef( String name, int type, int length, boolean nullable, String dflt )
    {
        this.name = name;
        this.type = type;
        this.length = length;
        this.nullable = nullable;
        this.dflt = dflt;
    }


    public String
    getName()
    {
        return name;
    }
    // getName


    public int
    getSeq()
    {
        return seq;
    }
    // getSeq


    /**
     * El tipo, de java.sql.Types.
     */
    public int
    getType()
    {
        return type;
    }
    // getType


    public int
    getLength()
    {
        return length;
    }
    // getLength


    public boolean
    isNullable()
    {
        return nullable;
    }
    // isNullable


    public String
    getDefault()
    {
        return dflt;
    }
    // getDefault


    String
    getRemarks()
    {
        return remarks;
    }
    // getRemarks

}
// class ColumnDef
