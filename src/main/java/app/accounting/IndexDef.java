package app.accounting;

/**
 * Un índice (UNIQUE o INDEX) y su árbol.
 */
final
class IndexDef
{
    private final String name;
    private final TreeDef tree;


    IndexDef( String name, TreeDef tree )
    {
        this.name = name;
        this.tree = tree;
    }


    String
    getName()
    {
        return name;
    }
    // getName


    boolean
    isUnique()
    {
        return tree.isUnique();
    }
    // isUnique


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
// class IndexDef
