package app.accounting;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import lib.util.Errors;

/**
 * Creación de base de datos.
 */
public final
class DatabaseAdmin
{
    /**
     * Command-line entry: takes exactly the new database name and always creates it without a
     * "wal" directory.
     */
    public static void
    main( String[] parms )
    {
        try {
            // A wrong argument count prints the usage line and exits with status 1.
            if( parms.length != 1 ) {
                System.out.println( "PARAMETROS: nombre_BD_nueva" );
                System.exit( 1 );
            }

            createDatabase( parms[0], false );

        } catch( IOException ex ) {
            Errors.print( ex );
            Errors.exit( 1 );
        }
    }
    // main


    public static void
    createDatabaseStatement( Database db, Iterator i )
    throws IOException
    {
        // Only the DBA user may create a database from a statement.
        if( ! db.currentUser().equals( "DBA" ) ) {
            throw new PermissionException();
        }

        Token dbname = (Token) i.next();

        if( dbname.getType() != 60 ) {
            throw new SyntaxException();
        }

        // The new name gets the current database's prefix, and the new database inherits WAL mode:
        // "wal" is created only when the current database has that directory.
        String dbPath = DbPaths.dbPath( db.name() );

        createDatabase(
            DbPaths.dbPrefix( db.name() ) + dbname.toString(),
            ( new File( dbPath, "wal" ) ).isDirectory()
        );
    }
    // createDatabaseStatement


    /**
    * Crea físicamente la nueva base de datos y su tablespace incluyendo
    * sus tablas de sistema.
    *
    * @param  dbName  Nombre de la nueva base de datos.
    * @param  wal  True si se debe crear el directorio "wal".
    */
    public static void
    createDatabase( String dbName, boolean wal )
    throws IOException
    {
        // Names are upper-cased, so "acme" and "ACME" name the same directory.
        dbName = dbName.toUpperCase();
        File dbDir;

        // An empty base path puts the directory relative to the working directory.
        if( DbPaths.basePath().length() == 0 ) {
            dbDir = new File( dbName );
        } else {
            dbDir = new File( DbPaths.basePath(), dbName );
        }

        if( dbDir.exists() ) {
            File[] arr = dbDir.listFiles();

            // An existing directory is reused only when empty; listFiles returns null when the
            // path is not a readable directory, and that is rejected too.
            if( arr == null || arr.length > 0 ) {
                throw new DatabaseException(
                    "Ya existe la Base de Datos '" + dbName + "'."
                );
            }
        } else if( ! dbDir.mkdir() ) {
            throw new DatabaseException(
                "No se ha podido crear la Base de Datos '" + dbName + "'."
            );
        }

        String dbPath = DbPaths.dbPath( dbName );
        System.out.println( dbPath );

        // Pool de buffers para inicializar las tablas.
        BufferPool buffers = new BufferPool( 16 );

        // Tablespace de la base de datos.
        File pagesFile = new File( dbPath, "PAGES.dat" );
        PagedFile pages = new PagedFile( pagesFile, 4096 );

        // Crear las tablas.
        initTable( pages, buffers, SystemTableDefs.TABLES );
        // These calls, from TABLES on, run in a fixed order. initTable throws IOException when a
        // table or tree lands at a position other than the one in SystemTableDefs.POSITIONS, so
        // reordering, adding or removing a call breaks creation.
        initTable( pages, buffers, SystemTableDefs.COLUMNS );
        initTable( pages, buffers, SystemTableDefs.TREES );
        initTable( pages, buffers, SystemTableDefs.COLSTREES );
        initTable( pages, buffers, SystemTableDefs.INDEXES );
        initTable( pages, buffers, SystemTableDefs.FOREIGNKEYS );

        TableFile usersFile = initTable( pages, buffers, SystemTableDefs.USERS );

        TableDef usersDef = usersFile.getDef();

        // DBA is the only user at creation, with MAXCONN 0. The create statements here accept only
        // "DBA" as the current user.
        try( TableHandle thdl = usersFile.getHandle() ) {
            Row row = new Row( usersDef );
            row.set( usersDef.columnIndex( "LOGIN"   ), "DBA" );
            row.set( usersDef.columnIndex( "MAXCONN" ), Integer.valueOf( 0 ) );
            thdl.insert( row );
        }

        initTable( pages, buffers, SystemTableDefs.VIEWS );
        initTable( pages, buffers, SystemTableDefs.PROCEDURES );
        initTable( pages, buffers, SystemTableDefs.EXTRA_DEFS_1 );
        initTable( pages, buffers, SystemTableDefs.EXTRA_DEFS_2 );

        // Pages are flushed before "wal" is created, so a failed flush leaves the database without
        // that directory.
        DatabaseFlusher.flush( dbPath );

        if( wal ) {
            // Database con WAL: crear el directorio "wal".
            (new File( dbPath, "wal" )).mkdir();
        }
    }
    // createDatabase


    /**
    * Crea la tabla física y comprueba que su posición y la de sus árboles
    * coinciden con las esperadas.
    *
    * @param  pages  El tablespace de donde obtiene las páginas.
    * @param  buffers  Un pool de buffers.
    * @param  def  Metadatos de la tabla destino.
    *
    * @return  La tabla creada.
	*/
    private static TableFile
    initTable( PagedFile pages, BufferPool buffers, TableDef def )
    throws IOException
    {
        // Crear la tabla física.
        TableStats stats = new TableStats();
        // The TableFile constructor is given stats, and the positions checked below are read from
        // it.
        int treeCount = def.getTreeCount();
        TableFile tf = new TableFile( pages, buffers, def, stats );

        // Comprobar la posición de la tabla.
        if( SystemTableDefs.POSITIONS.positionOf( def ) != stats.getPosition() ) {
            // Both position mismatches throw IOException with no message.
            throw new IOException();
        }

        // Comprobar la posición de los árboles.
        for( int treeSeq = 0 ; treeSeq < treeCount ; treeSeq++ ) {
            if( SystemTableDefs.POSITIONS.positionOf( def, treeSeq )
                                         != stats.getTreePosition( treeSeq )
            ) {
                throw new IOException();
            }
        }

        return tf;
    }


}
// DatabaseAdmin
