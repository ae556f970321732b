package app.accounting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.util.XArray;

/**
 * Una conexión de un usuario a una base de datos ya creada.
 */
public final
class Database
{
    /** Una vista: su tabla, sus columnas (null, todas) y su condición (o null). */
    record View( String creator, String tbname, String columns, ViewCondition condition ) {}

    /** Una fila insertada en la transacción, que el rollback borra. */
    private record Insert( TableHandle thdl, Row row ) {}

    /**
     * Lo que comparten en este proceso las conexiones a una misma base de datos.
     */
    private static final
    class Shared
    {
        final PagedFile pages;
        final BufferPool buffers = new BufferPool( 64 );
        final UserManager users = new UserManager();
        final Map<String, View> views = new HashMap<String, View>();

        Shared( File pagesFile )
        {
            pages = new PagedFile( pagesFile, 4096 );
        }
    }
    // class Shared

    private static final Map<String, Shared> SHARED = new HashMap<String, Shared>();

    private final String name;
    private final String user;
    private final boolean autoCommit;
    private final String dbPath;
    private final Shared shared;
    private final Map<String, TableDef> tables = new HashMap<String, TableDef>();
    private final Map<String, TableFile> tempTables = new HashMap<String, TableFile>();

    private boolean inTransaction;
    private boolean flushAtCommit;
    private TableLock catalogLock;
    private final ArrayList<Insert> inserts = new ArrayList<Insert>();


    public
    Database( String name, String user, boolean autoCommit )
    throws IOException
    {
        this.name = name.toUpperCase();
        this.user = user;
        this.autoCommit = autoCommit;
        this.dbPath = DbPaths.dbPath( this.name );

        File pagesFile = new File( dbPath, "PAGES.dat" );

        if( ! pagesFile.isFile() ) {
            throw new DatabaseException( "No existe la Base de Datos '" + this.name + "'." );
        }

        synchronized( SHARED ) {
            shared = SHARED.computeIfAbsent( dbPath, path -> new Shared( pagesFile ) );
        }
    }


    public String
    name()
    {
        return name;
    }
    // name


    public String
    currentUser()
    {
        return user;
    }
    // currentUser


    public boolean
    isAutoCommit()
    {
        return autoCommit;
    }
    // isAutoCommit


    /**
     * Abre una tabla de sistema por su nombre completo, "SYS.USERS".
     */
    public TableHandle
    openTable( String fullName )
    throws IOException
    {
        TableDef def = SystemTableDefs.byName( fullName );

        if( def == null ) {
            throw new DatabaseException( "No existe la tabla: " + fullName );
        }

        return new TableFile(
            shared.pages, shared.buffers, def, SystemTableDefs.POSITIONS.positionOf( def )
        ).getHandle();
    }
    // openTable


    /**
     * Crea la tabla en PAGES.dat y escribe sus filas en el catálogo.
     */
    void
    registerTable( TableDef def )
    throws IOException
    {
        TableStats stats = new TableStats();
        new TableFile( shared.pages, shared.buffers, def, stats );
        TableStatement.saveTableCatalog( this, def, stats );
        tables.put( def.getFullName(), def );
    }
    // registerTable


    /**
     * Crea la tabla temporal en su fichero, conocida solo por esta conexión.
     */
    void
    saveTempTable( File file, TableDef def )
    throws IOException
    {
        file.deleteOnExit();
        tempTables.put( def.getName(), new TableFile(
            new PagedFile( file, 4096 ), shared.buffers, def, new TableStats()
        ) );
    }
    // saveTempTable


    /**
     * La definición de una tabla: NAME es de DBA, CREATOR.NAME, o #NAME temporal. La que no ha
     * hecho esta conexión se lee del catálogo.
     */
    public TableDef
    getTableDef( String tableName )
    throws IOException
    {
        if( tableName.charAt( 0 ) == '#' ) {
            TableFile tf = tempTables.get( tableName );

            if( tf == null ) {
                throw new DatabaseException( "No existe la tabla: " + tableName );
            }

            return tf.getDef();
        }

        String fullName = tableName.indexOf( '.' ) == -1 ? "DBA." + tableName : tableName;
        TableDef def = tables.get( fullName );

        if( def == null ) {
            def = readTableDef( fullName );
            tables.put( fullName, def );
        }

        return def;
    }
    // getTableDef


    /**
     * Rehace la definición de una tabla desde SYS.TABLES, SYS.COLUMNS y SYS.COLSTREES: sus
     * columnas y su clave primaria, el árbol 0.
     */
    private TableDef
    readTableDef( String fullName )
    throws IOException
    {
        int dot = fullName.indexOf( '.' );
        String creator = fullName.substring( 0, dot );
        String tbname = fullName.substring( dot + 1 );
        List<Row> found = catalogRows( "SYS.TABLES", "NAME", creator, tbname );

        if( found.isEmpty() ) {
            throw new DatabaseException( "No existe la tabla: " + fullName );
        }

        TableDef tdefTables = SystemTableDefs.TABLES;
        TableDef def = new TableDef(
            creator, tbname, (String) found.get( 0 ).get( tdefTables.columnIndex( "REMARKS" ) )
        );

        TableDef cols = SystemTableDefs.COLUMNS;

        for( Row row : catalogRows( "SYS.COLUMNS", "TBNAME", creator, tbname ) ) {
            def.addColumn(
                (String) row.get( cols.columnIndex( "NAME" ) ),
                ( (Short) row.get( cols.columnIndex( "COLTYPE" ) ) ).intValue(),
                ( (Integer) row.get( cols.columnIndex( "LENGTH" ) ) ).intValue(),
                ( (Boolean) row.get( cols.columnIndex( "NULLS" ) ) ).booleanValue(),
                (String) row.get( cols.columnIndex( "DEFVALUE" ) )
            );
        }

        TableDef trees = SystemTableDefs.COLSTREES;
        XArray<String> key = new XArray<String>();

        for( Row row : catalogRows( "SYS.COLSTREES", "TBNAME", creator, tbname ) ) {
            if( ( (Short) row.get( trees.columnIndex( "TREESEQ" ) ) ).intValue() == 0 ) {
                key.add( (String) row.get( trees.columnIndex( "COLNAME" ) ) );
            }
        }

        if( ! key.isEmpty() ) {
            def.addPrimaryKey( key );
        }

        def.seal();
        return def;
    }
    // readTableDef


    /**
     * Las filas de una tabla del catálogo que son de esa tabla, por el orden en que se escribieron.
     */
    private List<Row>
    catalogRows( String catalog, String nameColumn, String creator, String tbname )
    throws IOException
    {
        TableHandle thdl = openTable( catalog );
        int creatorI = thdl.getDef().columnIndex( "CREATOR" );
        int nameI = thdl.getDef().columnIndex( nameColumn );
        List<Row> rows = thdl.rows();

        rows.removeIf( row -> ! creator.equals( row.get( creatorI ) ) || ! tbname.equals( row.get( nameI ) ) );
        return rows;
    }
    // catalogRows


    void
    beginTransaction()
    {
        inTransaction = true;
    }
    // beginTransaction


    /**
     * Inserta la fila; dentro de una transacción, el rollback la borra.
     */
    void
    insertRow( TableHandle thdl, Row row )
    throws IOException
    {
        thdl.insert( row );

        if( inTransaction ) {
            inserts.add( new Insert( thdl, new Row( row.values() ) ) );
        }
    }
    // insertRow


    /**
     * Cerrojo exclusivo sobre el catálogo hasta el final de la transacción.
     */
    void
    lockCatalog()
    throws DatabaseException
    {
        if( catalogLock == null ) {
            catalogLock = TableLock.acquire( dbPath + "#CATALOG", true );
        }
    }
    // lockCatalog


    /**
     * Anota un cambio; con flush, se fuerza a disco al confirmar la transacción, o en el acto si
     * no hay transacción.
     */
    void
    logChange( boolean flush )
    throws IOException
    {
        if( inTransaction ) {
            flushAtCommit |= flush;
        } else if( flush ) {
            DatabaseFlusher.flush( dbPath );
        }
    }
    // logChange


    void
    commit()
    throws IOException
    {
        if( flushAtCommit ) {
            DatabaseFlusher.flush( dbPath );
        }

        inserts.clear();
        endTransaction();
    }
    // commit


    void
    rollback()
    throws IOException
    {
        try {
            for( int k = inserts.size() - 1 ; k >= 0 ; k-- ) {
                inserts.get( k ).thdl().delete( inserts.get( k ).row() );
            }
        } finally {
            inserts.clear();
            endTransaction();
        }
    }
    // rollback


    private void
    endTransaction()
    {
        inTransaction = false;
        flushAtCommit = false;

        if( catalogLock != null ) {
            catalogLock.release();
            catalogLock = null;
        }
    }
    // endTransaction


    UserManager
    userManager()
    {
        return shared.users;
    }
    // userManager


    void
    createView( String login, String viewName, String creator, String tbname, String columns,
                ViewCondition condition )
    {
        synchronized( shared ) {
            shared.views.put( login + "." + viewName, new View( creator, tbname, columns, condition ) );
        }
    }
    // createView


    View
    getView( String fullName )
    {
        synchronized( shared ) {
            return shared.views.get( fullName );
        }
    }
    // getView

}
// class Database
