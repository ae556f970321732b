/*
 * Holds a table's definition: its columns, an optional primary key, and unique or plain indexes
 * and foreign keys, each kept as a TreeDef over named columns. Callers add columns first, because
 * building a key tree looks each column's type up by name and an unknown name throws
 * SyntaxException. They then call seal(), which fills the trees list and numbers columns and
 * trees. Tree numbering, counts and lookups by position read that list, so they reflect only the
 * state at the last seal().
 */
package app.accounting;

import java.util.ArrayList;

import lib.util.XArray;

/**
 * Definición de una tabla: columnas, clave primaria, índices y claves ajenas. Al sellarla se
 * numeran columnas y árboles; el número 0 queda para el árbol de la clave primaria.
 */
public final
class TableDef
{
    private final String creator;
    private final String name;
    private final String remarks;
    private final ArrayList<ColumnDef> columns = new ArrayList<ColumnDef>();
    private final ArrayList<IndexDef> indexes = new ArrayList<IndexDef>();
    private final ArrayList<ForeignKeyDef> foreignKeys = new ArrayList<ForeignKeyDef>();
    /**
     * Empty until seal() runs; then ordered primary key, indexes, foreign keys.
     */
    private final ArrayList<TreeDef> trees = new ArrayList<TreeDef>();
    /**
     * Stays null until addPrimaryKey; seal() then leaves it out of the trees list.
     */
    private TreeDef primaryKey;


    public
    TableDef( String creator, String name, String remarks )
    {
        this.creator = creator;
        this.name = name;
        this.remarks = remarks;
    }


    public String
    getCreator()
    {
        return creator;
    }
    // getCreator


    public String
    getName()
    {
        return name;
    }
    // getName


    public String
    getFullName()
    {
        // For example, creator "SYS" and name "USERS" give "SYS.USERS".
        return creator + "." + name;
    }
    // getFullName


    String
    getRemarks()
    {
        return remarks;
    }
    // getRemarks


    boolean
    isTemporary()
    {
        // An empty name throws here, since charAt(0) has no character to read.
        return name.charAt( 0 ) == '#';
    }
    // isTemporary


    void
    addColumn( String name, int type, int length, boolean nullable, String dflt )
    {
        columns.add( new ColumnDef( name, type, length, nullable, dflt ) );
    }
    // addColumn


    void
    addColumnAt( int pos, String name, int type, int length, boolean nullable, String dflt )
    {
        // Later columns shift up by one, but their seq values keep the old numbers until the next
        // seal().
        columns.add( pos, new ColumnDef( name, type, length, nullable, dflt ) );
    }
    // addColumnAt


    /**
     * Añade al final una columna a la tabla ya sellada, con el siguiente número de columna.
     */
    void
    addAlteredColumn( String name, int type, int length, boolean nullable, String dflt )
    {
        addColumn( name, type, length, nullable, dflt );
        // The new column is the last one, so its seq is its position: with five columns already
        // present it gets 5. The trees list is not rebuilt.
        columns.get( columns.size() - 1 ).seq = columns.size() - 1;
    }
    // addAlteredColumn


    void
    addPrimaryKey( XArray<?> columnArr )
    {
        // Every key column is taken ascending and the tree is unique; a second call replaces the
        // first key.
        primaryKey = tree( columnArr, true );
    }
    // addPrimaryKey


    void
    addUniqueKey( XArray<?> columnArr )
    {
        // Unique keys and plain indexes share one counter, so the third of either kind on table T
        // is named T_IX3.
        indexes.add( new IndexDef( name + "_IX" + ( indexes.size() + 1 ), tree( columnArr, true ) ) );
    }
    // addUniqueKey


    void
    addIndex( XArray<?> columnArr )
    {
        indexes.add( new IndexDef( name + "_IX" + ( indexes.size() + 1 ), tree( columnArr, false ) ) );
    }
    // addIndex


    void
    addForeignKey( ArrayList<TreeColumnDef> columnArr, String refCreator, String refTable, char onDelete )
    {
        // The tree columns are used exactly as passed, without the by-name check that tree()
        // applies, and the tree is never unique.
        foreignKeys.add( new ForeignKeyDef(
            name + "_FK" + ( foreignKeys.size() + 1 ),
            new TreeDef( columnArr, false ),
            refCreator, refTable, onDelete
        ) );
    }
    // addForeignKey


    private TreeDef
    tree( XArray<?> columnArr, boolean unique )
    {
        ArrayList<TreeColumnDef> treeColumns = new ArrayList<TreeColumnDef>();

        // Each item's text is used as the column name; a name that is not a column throws
        // SyntaxException from columnIndex.
        for( Object column : columnArr ) {
            treeColumns.add( treeColumn( column.toString(), true ) );
        }

        return new TreeDef( treeColumns, unique );
    }
    // tree


    TreeColumnDef
    treeColumn( String name, boolean ascending )
    {
        return new TreeColumnDef( name, checkColumn( name ).getType(), ascending );
    }
    // treeColumn


    /**
     * Numera las columnas y los árboles: clave primaria, índices y claves ajenas.
     */
    void
    seal()
    {
        for( int i = 0 ; i < columns.size() ; i++ ) {
            columns.get( i ).seq = i;
        }

        // Clearing first lets seal() run again without listing any tree twice.
        trees.clear();

        if( primaryKey != null ) trees.add( primaryKey );

        for( IndexDef index : indexes ) trees.add( index.getTree() );
        for( ForeignKeyDef fk : foreignKeys ) trees.add( fk.getTree() );

        // With no primary key, one index and one foreign key, they get 1 and 2; with a primary
        // key, it gets 0 and they keep 1 and 2.
        int seq = primaryKey == null ? 1 : 0;

        for( TreeDef tree : trees ) {
            tree.seq = seq++;
        }
    }
    // seal


    /**
     * El árbol de la clave primaria, o null si la tabla no tiene.
     */
    TreeDef
    getTreeRef()
    {
        return primaryKey;
    }
    // getTreeRef


    public int
    getColumnCount()
    {
        return columns.size();
    }
    // getColumnCount


    public ColumnDef
    getColumn( int i )
    {
        return columns.get( i );
    }
    // getColumn


    public int
    columnIndex( String name )
    {
        // The search is linear with case-sensitive equals; if two columns share a name, the first
        // one wins.
        for( int i = 0 ; i < columns.size() ; i++ ) {
            if( columns.get( i ).getName().equals( name ) ) return i;
        }

        throw new SyntaxException( "No existe la columna " + name + " en " + getFullName() + "." );
    }
    // columnIndex


    ColumnDef
    checkColumn( String name )
    {
        return columns.get( columnIndex( name ) );
    }
    // checkColumn


    int
    getTreeCount()
    {
        // Returns 0 before the first seal().
        return trees.size();
    }
    // getTreeCount


    TreeDef
    getTree( int i )
    {
        return trees.get( i );
    }
    // getTree


    int
    getIndexCount()
    {
        return indexes.size();
    }
    // getIndexCount


    IndexDef
    getIndex( int i )
    {
        return indexes.get( i );
    }
    // getIndex


    int
    getForeignKeyCount()
    {
        return foreignKeys.size();
    }
    // getForeignKeyCount


    ForeignKeyDef
    getForeignKey( int i )
    {
        return foreignKeys.get( i );
    }
    // getForeignKey

}
// class TableDef
