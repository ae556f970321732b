package app.accounting;

import java.sql.JDBCType;

import lib.util.XArray;

/**
 * Las tablas de sistema, SYS.*, y sus posiciones fijas en PAGES.dat.
 */
final
class SystemTableDefs
{
    static final TableDef TABLES = table( "TABLES", "CREATOR NAME",
        "CREATOR CHAR", "NAME CHAR", "REMARKS CHAR", "POSITION INTEGER" );

    static final TableDef COLUMNS = table( "COLUMNS", "CREATOR TBNAME NAME",
        "CREATOR CHAR", "TBNAME CHAR", "NAME CHAR", "COLSEQ SMALLINT", "REMARKS CHAR",
        "COLTYPE SMALLINT", "LENGTH INTEGER", "NULLS BIT", "DEFVALUE CHAR" );

    static final TableDef TREES = table( "TREES", "CREATOR TBNAME TREESEQ",
        "CREATOR CHAR", "TBNAME CHAR", "TREESEQ SMALLINT", "ISUNIQUE BIT", "COLCOUNT SMALLINT",
        "POSITION INTEGER" );

    static final TableDef COLSTREES = table( "COLSTREES", "CREATOR TBNAME TREESEQ COLSEQ",
        "CREATOR CHAR", "TBNAME CHAR", "TREESEQ SMALLINT", "COLNAME CHAR", "COLASC BIT",
        "COLSEQ SMALLINT" );

    static final TableDef INDEXES = table( "INDEXES", "CREATOR TBNAME NAME",
        "CREATOR CHAR", "TBNAME CHAR", "NAME CHAR", "ISUNIQUE BIT", "COLCOUNT SMALLINT",
        "TREESEQ SMALLINT" );

    static final TableDef FOREIGNKEYS = table( "FOREIGNKEYS", "CREATOR TBNAME NAME",
        "CREATOR CHAR", "TBNAME CHAR", "NAME CHAR", "REFCREATOR CHAR", "REFTBNAME CHAR",
        "ONDELETE CHAR", "COLCOUNT SMALLINT", "TREESEQ SMALLINT" );

    static final TableDef USERS = table( "USERS", "LOGIN",
        "LOGIN CHAR", "PASSWORD LONGVARBINARY", "NAME CHAR", "USERGROUP CHAR", "MAXCONN INTEGER" );

    static final TableDef VIEWS = table( "VIEWS", "LOGIN NAME",
        "LOGIN CHAR", "NAME CHAR", "CREATOR CHAR", "TBNAME CHAR", "COLUMNS CHAR",
        "CONDITION LONGVARCHAR" );

    static final TableDef PROCEDURES = table( "PROCEDURES", "NAME",
        "NAME CHAR", "PROSCRIPT LONGVARCHAR" );

    static final TableDef EXTRA_DEFS_1 = table( "EXTRA_DEFS_1", "NAME", "NAME CHAR" );

    static final TableDef EXTRA_DEFS_2 = table( "EXTRA_DEFS_2", "NAME", "NAME CHAR" );

    /** Las tablas por el orden en que se crean. */
    private static final TableDef[] ALL = {
        TABLES, COLUMNS, TREES, COLSTREES, INDEXES, FOREIGNKEYS,
        USERS, VIEWS, PROCEDURES, EXTRA_DEFS_1, EXTRA_DEFS_2
    };

    /** Página de cada tabla de ALL seguida de las de sus árboles. */
    static final Positions POSITIONS = new Positions( new int[][] {
        {  0,  1 }, {  2,  3 }, {  4,  5 }, {  6,  7 }, {  8,  9 }, { 10, 11 },
        { 12, 13 }, { 14, 15 }, { 16, 17 }, { 18, 19 }, { 20, 21 }
    } );


    /**
     * Define una tabla de sistema.
     *
     * @param  key  Las columnas de la clave primaria, separadas por espacios.
     * @param  columns  Cada columna como "NOMBRE TIPO", con el nombre del tipo en JDBCType.
     */
    private static TableDef
    table( String name, String key, String... columns )
    {
        TableDef def = new TableDef( "SYS", name, null );

        for( String column : columns ) {
            String[] parts = column.split( " " );
            def.addColumn( parts[0], JDBCType.valueOf( parts[1] ).getVendorTypeNumber(), 0, true, null );
        }

        XArray<String> keyColumns = new XArray<String>();

        for( String column : key.split( " " ) ) {
            keyColumns.add( column );
        }

        def.addPrimaryKey( keyColumns );
        def.seal();
        return def;
    }
    // table


    /**
     * La tabla de sistema de ese nombre completo ("SYS.USERS"), o null.
     */
    static TableDef
    byName( String fullName )
    {
        for( TableDef def : ALL ) {
            if( def.getFullName().equals( fullName ) ) return def;
        }

        return null;
    }
    // byName


    static final
    class Positions
    {
        private final int[][] pages;


        private
        Positions( int[][] pages )
        {
            this.pages = pages;
        }


        int
        positionOf( TableDef def )
        {
            return positionOf( def, -1 );
        }
        // positionOf


        int
        positionOf( TableDef def, int treeSeq )
        {
            for( int i = 0 ; i < ALL.length ; i++ ) {
                if( ALL[i] == def ) return pages[i][ treeSeq + 1 ];
            }

            throw new IllegalArgumentException( def.getFullName() );
        }
        // positionOf

    }
    // class Positions

}
// class SystemTableDefs
