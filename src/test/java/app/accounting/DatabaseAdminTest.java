/*
 * Tests database creation and connection, row storage across chained pages, refusal of duplicate
 * keys, and rollback with the catalog lock, all on the fresh DB from DbTestBase.
 */
package app.accounting;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class DatabaseAdminTest extends DbTestBase
{
    @Test
    public void createDatabaseWritesTheSystemTablesAndDba() throws Exception
    {
        File pages = new File( folder.getRoot(), "DB/PAGES.dat" );
        // Creation without a WAL is expected to leave exactly 22 pages of 4096 bytes and no wal
        // folder.
        assertEquals( 22 * 4096, pages.length() );
        assertFalse( new File( folder.getRoot(), "DB/wal" ).exists() );

        TableHandle users = new Database( "DB", "DBA", true ).openTable( "SYS.USERS" );
        // The key is built on the primary-key tree of SYS.USERS and sealed before the lookup.
        SearchKey key = new SearchKey( users.getDef().getTreeRef().getTreeDef() );
        key.setValue( 0, "DBA" );
        key.seal();
        Row dba = users.find( key ).getRow();
        assertEquals( Integer.valueOf( 0 ), value( dba, "USERS", "MAXCONN" ) );
        assertEquals( 1, users.rows().size() );
    }

    @Test
    public void walFolderOnlyWhenAsked() throws Exception
    {
        DatabaseAdmin.createDatabase( "withwal", true );
        assertTrue( new File( folder.getRoot(), "WITHWAL/wal" ).isDirectory() );
    }

    @Test
    public void nonEmptyFolderIsRefusedAndEmptyOneReused() throws Exception
    {
        try {
            // Names are upper-cased for the folder, so "Db" clashes with the existing DB.
            DatabaseAdmin.createDatabase( "Db", false );
            fail();
        } catch( DatabaseException ex ) {
            assertEquals( "Ya existe la Base de Datos 'DB'.", ex.getMessage() );
        }

        // A folder that already exists but is empty is reused, not refused.
        assertTrue( new File( folder.getRoot(), "EMPTY" ).mkdir() );
        DatabaseAdmin.createDatabase( "empty", false );
        assertTrue( new File( folder.getRoot(), "EMPTY/PAGES.dat" ).isFile() );
    }

    @Test( expected = DatabaseException.class )
    public void connectingToAMissingDatabaseFails() throws Exception
    {
        new Database( "nothere", "DBA", true );
    }

    @Test
    public void createDatabaseStatementLandsBesideAndInheritsWal() throws Exception
    {
        assertTrue( new File( folder.getRoot(), "SUB" ).mkdir() );
        // "sub/cur" maps to SUB/CUR. The statement creates the new database beside the current one
        // and copies its WAL setting, so OTHER, made from db, has no wal.
        DatabaseAdmin.createDatabase( "sub/cur", true );
        Database cur = new Database( "sub/cur", "DBA", true );

        DatabaseAdmin.createDatabaseStatement( cur, items( id( "new" ) ) );
        assertTrue( new File( folder.getRoot(), "SUB/NEW/PAGES.dat" ).isFile() );
        assertTrue( new File( folder.getRoot(), "SUB/NEW/wal" ).isDirectory() );

        DatabaseAdmin.createDatabaseStatement( db, items( id( "other" ) ) );
        assertFalse( new File( folder.getRoot(), "OTHER/wal" ).exists() );

        try {
            // A connection as ANA may not create databases.
            DatabaseAdmin.createDatabaseStatement( new Database( "db", "ANA", true ), items( id( "x" ) ) );
            fail();
        } catch( PermissionException ex ) {
        }

        try {
            // A type-68 token is not taken as a database name.
            DatabaseAdmin.createDatabaseStatement( db, items( t( 68, "x" ) ) );
            fail();
        } catch( SyntaxException ex ) {
        }
    }

    @Test
    public void rowLongerThanAPageReadsBackAfterReopening() throws Exception
    {
        File file = new File( folder.getRoot(), "long.dat" );
        TableDef def = SystemTableDefs.PROCEDURES;
        TableStats stats = new TableStats();
        // With 512-byte pages, each page holds 504 data bytes after its 8-byte header. The
        // serialized row is over 3000 bytes, so it spans at least six chained pages.
        TableFile created = new TableFile( new PagedFile( file, 512 ), new BufferPool( 4 ), def, stats );
        String script = "x".repeat( 3000 );
        Row row = new Row( def );
        row.set( 0, "LONG" );
        row.set( 1, script );
        created.getHandle().insert( row );

        TableFile reopened = new TableFile( new PagedFile( file, 512 ), new BufferPool( 4 ), def, stats.getPosition() );
        List<Row> rows = reopened.getHandle().rows();
        assertEquals( 1, rows.size() );
        assertEquals( script, rows.get( 0 ).get( 1 ) );
    }

    @Test
    public void keyHeldByAUniqueTreeIsRefused() throws Exception
    {
        TableHandle users = db.openTable( "SYS.USERS" );
        Row row = new Row( users.getDef() );
        // Only the key column is set, and "DBA" already exists, so the unique check must refuse
        // the row and leave the count at one.
        row.set( 0, "DBA" );

        try {
            users.insert( row );
            fail();
        } catch( DatabaseException ex ) {
            assertTrue( ex.getMessage().startsWith( "Clave duplicada en SYS.USERS" ) );
        }

        assertEquals( 1, users.rows().size() );
    }

    @Test
    public void rollbackUndoesTheTransactionsInsertsAndFreesTheCatalog() throws Exception
    {
        // A connection without autocommit holds the catalog lock, so the autocommit db cannot take
        // it until rollback.
        Database tx = new Database( "db", "DBA", false );
        TableHandle procs = tx.openTable( "SYS.PROCEDURES" );
        Row row = new Row( procs.getDef() );
        row.set( 0, "P" );
        tx.beginTransaction();
        tx.lockCatalog();
        tx.insertRow( procs, row );

        try {
            db.lockCatalog();
            fail();
        } catch( DatabaseException ex ) {
        }

        tx.rollback();
        assertTrue( procs.rows().isEmpty() );
        db.lockCatalog();
        db.commit();
    }
}
