package app.accounting;

/**
 * Una clave ajena: su árbol, la tabla a la que apunta y su acción al borrar (R, C o N).
 */
final
class ForeignKeyDef
{
    private final String name;
    private final TreeDef tree;
    private final String refCreator;
    private final String refTable;
    private final char onDelete;


    ForeignKeyDef( String name, TreeDef tree, String refCreator, String refTable, char onDelete )
    {
        this.name = name;
        this.tree = tree;
        this.refCreator = refCreator;
        this.refTable = refTable;
        this.onDelete = onDelete;
    }


    String
    getName()
    {
        return name;
    }
    // getName


    String
    getRefCreator()
    {
        return refCreator;
    }
    // getRefCreator


    String
    getRefTable()
    {
        return refTable;
    }
    // getRefTable


    char
    getOnDelete()
    {
        return onDelete;
    }
    // getOnDelete


    int
    getColumnCount()
    {
        return tree.getColumnCount();
    }
    // getColumnCount


    TreeDef
    getTree()
    {
        return tree;
    }
    // getTree

}
// class ForeignKeyDef
