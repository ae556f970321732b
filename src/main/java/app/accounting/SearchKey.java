package app.accounting;

import java.util.Arrays;

/**
 * Valores de la clave de un árbol; sellada, su texto nombra el cerrojo de la clave.
 */
final
class SearchKey
{
    private final TreeDef treeDef;
    private final Object[] values;
    private String text;


    SearchKey( TreeDef treeDef )
    {
        this.treeDef = treeDef;
        this.values = new Object[ treeDef.getColumnCount() ];
    }


    void
    setValue( int i, Object value )
    {
        values[i] = value;
    }
    // setValue


    void
    seal()
    {
        text = Arrays.deepToString( values );
    }
    // seal


    TreeDef
    getTreeDef()
    {
        return treeDef;
    }
    // getTreeDef


    Object[]
    getValues()
    {
        return values.clone();
    }
    // getValues


    @Override
    public String
    toString()
    {
        return text;
    }
    // toString

}
// class SearchKey
