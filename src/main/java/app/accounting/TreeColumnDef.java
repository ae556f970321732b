package app.accounting;

/**
 * Una columna de un árbol: su nombre, su tipo y su orden.
 */
final
class TreeColumnDef
{
    private final String name;
    private final int type;
    private final boolean ascending;


    TreeColumnDef( String name, int type, boolean ascending )
    {
        this.name = name;
        this.type = type;
        this.ascending = ascending;
    }


    String
    getName()
    {
        return name;
    }
    // getName


    int
    getType()
    {
        return type;
    }
    // getType


    boolean
    isAscending()
    {
        return ascending;
    }
    // isAscending

}
// class TreeColumnDef
