package app.accounting;

import java.util.ArrayList;

/**
 * Un árbol de búsqueda sobre columnas de la tabla; su número lo pone la tabla al sellarse.
 */
final
class TreeDef
{
    private final ArrayList<TreeColumnDef> columns;
    private final boolean unique;
    int seq;


    TreeDef( ArrayList<TreeColumnDef> columns, boolean unique )
    {
        this.columns = columns;
        this.unique = unique;
    }


    /**
     * Un árbol es su propia referencia.
     */
    TreeDef
    getTreeDef()
    {
        return this;
    }
    // getTreeDef


    int
    getSeq()
    {
        return seq;
    }
    // getSeq


    boolean
    isUnique()
    {
        return unique;
    }
    // isUnique


    int
    getColumnCount()
    {
        return columns.size();
    }
    // getColumnCount


    TreeColumnDef
    getColumn( int i )
    {
        return columns.get( i );
    }
    // getColumn

}
// class TreeDef
