/*
 * Tests how TableStatement turns CREATE TABLE token lists into catalog rows and TableDef objects.
 * Statements are built with the base class's id, t, list and items helpers, wrapped here by
 * create, primaryKey and foreignKey. Each test runs them on a Database connection and reads the
 * catalog tables back through rows and value. The tests cover page positions and catalog rows,
 * reloading a definition on a new connection, foreign key checks, the split between permanent and
 * temporary tables, and defineColumn.
 */
package app.accounting;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.List;

import org.junit.Test;

import lib.util.XArray;

public class TableStatementTest extends DbTestBase
{
    /** CREATE TABLE name (columns and clauses). */
    static void create( Database db, String name, Object... clauses ) throws Exception
    {
        // The name and all clauses are passed as two items, and the clauses are grouped into one
        // list after the name.
        TableStatement.createTable( db, items( id( name ), list( clauses ) ) );
    }

    static XArray<Object> primaryKey( Object... columns )
    {
        return list( t( 69, "PRIMARY" ), t( 51, "KEY" ), list( columns ) );
    }

    static XArray<Object> foreignKey( XArray<Object> columns, String ref, Object... onDelete )
    {
        // The clause reads FOREIGN KEY (columns) REFERENCES name, followed by any ON DELETE tokens
        // passed in; with none, the stored rule is R, as the catalog test below shows.
        XArray<Object> fk = list( t( 36, "FOREIGN" ), t( 51, "KEY" ), columns, t( 74, "REFERENCES" ), id( ref ) );
        fk.addAll( List.of( onDelete ) );
        return fk;
    }

    /**
     * Both arrays are spread into foreignKey's varargs; the catalog stores them as ON DELETE rule
     * C and N.
     */
    static final Object[] CASCADE = { t( 65, "ON" ), t( 29, "DELETE" ), t( 17, "CASCADE" ) };
    static final Object[] SET_NULL = { t( 65, "ON" ), t( 29, "DELETE" ), t( 83, "SET" ), t( 62, "NULL" ) };

    /** T1 (A CHAR(20), B INTEGER NOT NULL, C DECIMAL(10) DEFAULT 0, D LONG CHAR), key (A, B). */
    void createT1( Database db ) throws Exception
    {
        // The clauses give T1 three trees: the primary key on A and B, a UNIQUE tree on C and a
        // plain INDEX tree on D.
        create( db, "T1",
            list( id( "A" ), t( 18, "CHAR" ), t( 63, 20 ) ),
            list( id( "B" ), t( 47, "INTEGER" ), t( 61, "NOT" ), t( 62, "NULL" ) ),
            list( id( "C" ), t( 27, "DECIMAL" ), t( 63, 10 ), t( 28, "DEFAULT" ), t( 63, 0 ) ),
            list( id( "D" ), t( 54, "LONG" ), t( 18, "CHAR" ) ),
            primaryKey( id( "A" ), id( "B" ) ),
            list( t( 97, "UNIQUE" ), list( id( "C" ) ) ),
            list( t( 45, "INDEX" ), list( id( "D" ) ) ) );
    }

    @Test
    public void createTableWritesItsCatalogRows() throws Exception
    {
        createT1( db );
        create( db, "T2",
            list( id( "X" ), t( 18, "CHAR" ), t( 63, 20 ) ),
            list( id( "Y" ), t( 47, "INTEGER" ) ),
            list( id( "Z" ), t( 47, "INTEGER" ) ),
            foreignKey( list( id( "X" ), id( "Y" ) ), "T1", CASCADE ),
            foreignKey( list( id( "X" ), id( "Z" ) ), "DBA.T1", SET_NULL ) );

        // T2 has no primary key, so its only trees are its two foreign key trees.
        List<Row> tables = rows( db, "TABLES" );
        assertEquals( 2, tables.size() );
        assertEquals( "T1", value( tables.get( 0 ), "TABLES", "NAME" ) );
        assertEquals( 22, value( tables.get( 0 ), "TABLES", "POSITION" ) );   // after the 22 system pages
        assertEquals( 26, value( tables.get( 1 ), "TABLES", "POSITION" ) );   // after T1 and its 3 trees

        List<Row> columns = rows( db, "COLUMNS" );
        // Each column row reads as owner, table, name, sequence, a null field, JDBC type, length,
        // nullable, default; CHAR(20) gives type 1 and length 20.
        assertEquals( "[DBA, T1, A, 0, null, 1, 20, true, null]", columns.get( 0 ).toString() );
        // NOT NULL is the only clause that stores false in the nullable field; INTEGER gets length
        // 0.
        assertEquals( "[DBA, T1, B, 1, null, 4, 0, false, null]", columns.get( 1 ).toString() );
        // DECIMAL(10) stores 10 as its length, and DEFAULT 0 is kept as the last field.
        assertEquals( "[DBA, T1, C, 2, null, 3, 10, true, 0]", columns.get( 2 ).toString() );
        assertEquals( "[DBA, T1, D, 3, null, " + Types.LONGVARCHAR + ", 0, true, null]", columns.get( 3 ).toString() );

        // Tree numbers run 0 for the primary key, then one per UNIQUE, INDEX or foreign key
        // clause, and each tree sits on the page after the one before it. T1 is on page 22, so its
        // trees are on 23, 24 and 25, and T2 moves to 26 with its trees on 27 and 28. T2's trees
        // are numbered from 1 because it has no primary key.
        assertEquals( "[[DBA, T1, 0, true, 2, 23], [DBA, T1, 1, true, 1, 24], [DBA, T1, 2, false, 1, 25], "
                    + "[DBA, T2, 1, false, 2, 27], [DBA, T2, 2, false, 2, 28]]", rows( db, "TREES" ).toString() );
        // The second COLSTREES row is B, the second column of T1's key tree 0.
        assertEquals( "[DBA, T1, 0, B, true, 1]", rows( db, "COLSTREES" ).get( 1 ).toString() );
        // Index names are the table name plus _IX and a counter; the UNIQUE index on tree 1 is
        // stored as true.
        assertEquals( "[[DBA, T1, T1_IX1, true, 1, 1], [DBA, T1, T1_IX2, false, 1, 2]]", rows( db, "INDEXES" ).toString() );
        // Both references resolve to DBA.T1, whether written as T1 or DBA.T1; the ON DELETE
        // clauses become C and N.
        assertEquals( "[[DBA, T2, T2_FK1, DBA, T1, C, 2, 1], [DBA, T2, T2_FK2, DBA, T1, N, 2, 2]]",
                      rows( db, "FOREIGNKEYS" ).toString() );
    }

    @Test
    public void aTableIsFoundOnANewConnectionFromTheCatalog() throws Exception
    {
        // The table is created on one connection and read on another, so the second connection
        // must load the definition from the catalog rows.
        createT1( new Database( "db", "DBA", true ) );

        Database other = new Database( "db", "DBA", true );
        TableDef def = other.getTableDef( "T1" );
        assertEquals( 4, def.getColumnCount() );
        // Column 2 is C, declared DECIMAL; column 1 is B, declared NOT NULL.
        assertEquals( Types.DECIMAL, def.getColumn( 2 ).getType() );
        assertFalse( def.getColumn( 1 ).isNullable() );
        // Column 1 of the key tree is B because the primary key was declared as (A, B).
        assertEquals( "B", def.getTreeRef().getTreeDef().getColumn( 1 ).getName() );

        create( other, "T2", list( id( "X" ), t( 18, "CHAR" ) ), list( id( "Y" ), t( 47, "INTEGER" ) ),
                foreignKey( list( id( "X" ), id( "Y" ) ), "T1" ) );
        assertEquals( "R", value( rows( other, "FOREIGNKEYS" ).get( 0 ), "FOREIGNKEYS", "ONDELETE" ).toString() );

        try {
            other.getTableDef( "NOPE" );
            fail();
        } catch( DatabaseException ex ) {
            // The unqualified name is reported under the connection's user DBA.
            assertEquals( "No existe la tabla: DBA.NOPE", ex.getMessage() );
        }
    }

    @Test
    public void foreignKeyRules() throws Exception
    {
        createT1( db );

        // Each refused create must throw before any catalog row is written, as the TABLES count at
        // the end checks.
        try {   // one column against a key of two
            create( db, "T3", list( id( "X" ), t( 18, "CHAR" ) ), foreignKey( list( id( "X" ) ), "T1" ) );
            fail();
        } catch( ColumnMismatchException ex ) {
        }

        try {   // INTEGER, CHAR against CHAR, INTEGER
            create( db, "T3", list( id( "X" ), t( 47, "INTEGER" ) ), list( id( "Y" ), t( 18, "CHAR" ) ),
                    foreignKey( list( id( "X" ), id( "Y" ) ), "T1" ) );
            fail();
        } catch( ColumnMismatchException ex ) {
        }

        try {
            // The temporary table #T3 may not reference the permanent table T1, even though the
            // columns match T1's key.
            create( db, "#T3", list( id( "X" ), t( 18, "CHAR" ) ), foreignKey( list( id( "X" ) ), "T1" ) );
            fail();
        } catch( SyntaxException ex ) {
        }

        // A table may reference itself; TREE's foreign key on PARENT points at its own primary key
        // ID.
        create( db, "TREE", list( id( "ID" ), t( 47, "INTEGER" ) ), list( id( "PARENT" ), t( 47, "INTEGER" ) ),
                primaryKey( id( "ID" ) ), foreignKey( list( id( "PARENT" ) ), "TREE", SET_NULL ) );
        assertEquals( "TREE", value( rows( db, "FOREIGNKEYS" ).get( 0 ), "FOREIGNKEYS", "REFTBNAME" ) );
        assertEquals( 2, rows( db, "TABLES" ).size() );   // T1 and TREE, no T3
    }

    @Test
    public void permanentTablesAreDbasAndTemporaryOnesAnyones() throws Exception
    {
        Database ana = new Database( "db", "ANA", true );

        // User ANA may not create a permanent table.
        try {
            create( ana, "T", list( id( "A" ), t( 47, "INTEGER" ) ) );
            fail();
        } catch( PermissionException ex ) {
        }

        create( ana, "#T", list( id( "A" ), t( 47, "INTEGER" ) ) );
        // A temporary table is placed under TMP rather than its creator and gets no TABLES row.
        assertEquals( "TMP.#T", ana.getTableDef( "#T" ).getFullName() );
        assertTrue( rows( ana, "TABLES" ).isEmpty() );

        try {
            // The DBA connection cannot see ANA's temporary table.
            db.getTableDef( "#T" );
            fail();
        } catch( DatabaseException ex ) {
        }
    }

    @Test
    public void defineColumnAtAPositionOrAppendedToASealedTable() throws Exception
    {
        createT1( db );
        TableDef def = db.getTableDef( "T1" );

        // A null position appends the column after D as sequence 4; BINARY declared without a
        // length gets length 1.
        TableStatement.defineColumn( def, null, "E", items( t( 11, "BINARY" ) ), false );
        assertEquals( "E", def.getColumn( 4 ).getName() );
        assertEquals( 4, def.getColumn( 4 ).getSeq() );
        assertEquals( Types.BINARY, def.getColumn( 4 ).getType() );
        assertEquals( 1, def.getColumn( 4 ).getLength() );

        // Position 1 inserts F before B and moves B to position 2.
        TableStatement.defineColumn( def, 1, "F", items( t( 91, "TIMESTAMP" ), t( 61, "NOT" ), t( 62, "NULL" ) ), true );
        assertEquals( "F", def.getColumn( 1 ).getName() );
        assertFalse( def.getColumn( 1 ).isNullable() );
        assertEquals( "B", def.getColumn( 2 ).getName() );
    }
}
