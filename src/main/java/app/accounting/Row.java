package app.accounting;

import java.util.Arrays;

/**
 * Los valores de una fila, por el orden de las columnas de su tabla.
 */
public final
class Row
{
    private final Object[] values;


    public
    Row( TableDef def )
    {
        this( new Object[ def.getColumnCount() ] );
    }


    Row( Object[] values )
    {
        this.values = values;
    }


    public void
    set( int i, Object value )
    {
        values[i] = value;
    }
    // set


    public Object
    get( int i )
    {
        return values[i];
    }
    // get


    Object[]
    values()
    {
        return values.clone();
    }
    // values


    @Override
    public String
    toString()
    {
        return Arrays.deepToString( values );
    }
    // toString

}
// class Row
