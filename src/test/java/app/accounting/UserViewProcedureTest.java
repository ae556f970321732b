/*
 * Tests the CREATE USER, CREATE VIEW and CREATE PROCEDURE statements through the catalog rows they
 * write. Statements go in as token lists built by the base class's helpers, and the tests read
 * back the USERS, VIEWS and PROCEDURES rows through rows and value. Several tests use a second
 * connection opened with false, which the test names call a transaction without autocommit. They
 * check the stored values, the defaults and the refusals that must leave no row behind.
 */
package app.accounting;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import lib.util.PasswordCodec;

public class UserViewProcedureTest extends DbTestBase
{
    /**
     * A linear scan over the USERS rows matches the stored login exactly and returns null when no
     * row matches.
     */
    static Row user( Database db, String login ) throws Exception
    {
        for( Row row : rows( db, "USERS" ) ) {
            if( login.equals( value( row, "USERS", "LOGIN" ) ) ) return row;
        }

        return null;
    }

    @Test
    public void createUserInAutocommitStoresItsRow() throws Exception
    {
        // The login is given in lower case but is stored in upper case as ANA, and the group staff
        // is likewise stored as STAFF. The NAME value Ana keeps its case.
        UserStatement.createUser( db, items( id( "ana" ), t( 68, "pw" ), t( 83, "SET" ),
            list( id( "NAME" ), t( 68, "Ana" ) ), list( id( "USERGROUP" ), t( 68, "staff" ) ),
            list( id( "MAXCONN" ), t( 63, 7 ) ) ) );

        Row ana = user( db, "ANA" );
        // Only the encoded bytes of the password are stored, never the plain text.
        assertArrayEquals( PasswordCodec.encode( "pw" ), (byte[]) value( ana, "USERS", "PASSWORD" ) );
        assertEquals( "Ana", value( ana, "USERS", "NAME" ) );
        assertEquals( "STAFF", value( ana, "USERS", "USERGROUP" ) );
        assertEquals( Integer.valueOf( 7 ), value( ana, "USERS", "MAXCONN" ) );
        // The MAXCONN value also reaches the user manager's in-memory entry, not just the row.
        assertEquals( 7, db.userManager().getUser( "ANA" ).maxConn() );

        // With a NULL password and no SET clause, MAXCONN defaults to 50.
        UserStatement.createUser( db, items( id( "webuser" ), t( 62, "NULL" ) ) );
        assertEquals( Integer.valueOf( 50 ), value( user( db, "WEBUSER" ), "USERS", "MAXCONN" ) );
    }

    @Test
    public void createUserInATransactionAndItsRefusals() throws Exception
    {
        Database tx = new Database( "db", "DBA", false );
        UserStatement.createUser( tx, items( id( "bob" ), t( 68, "pw" ) ) );
        // The user created on the tx connection is read through db; it gets MAXCONN 5 here, not
        // the 50 seen in the autocommit test.
        assertEquals( Integer.valueOf( 5 ), value( user( db, "BOB" ), "USERS", "MAXCONN" ) );

        try {
            UserStatement.createUser( tx, items( id( "bob" ), t( 68, "other" ) ) );
            fail();
        } catch( DatabaseException ex ) {
        }

        // One row already existed before BOB, so 2 means the duplicate added nothing, and BOB's
        // password is still the first one.
        assertEquals( 2, rows( db, "USERS" ).size() );
        assertArrayEquals( PasswordCodec.encode( "pw" ), (byte[]) value( user( db, "BOB" ), "USERS", "PASSWORD" ) );

        try {
            // The login sys is refused as a syntax error rather than as a duplicate.
            UserStatement.createUser( tx, items( id( "sys" ), t( 68, "pw" ) ) );
            fail();
        } catch( SyntaxException ex ) {
        }

        try {
            UserStatement.createUser( tx, items( id( "carl" ), t( 68, "pw" ), t( 83, "SET" ),
                                                 list( id( "USERGROUP" ), t( 68, "carl" ) ) ) );
            fail();
        } catch( DatabaseException ex ) {
            assertEquals( "El usuario 'CARL' no puede pertenecer a un grupo homónimo.", ex.getMessage() );
        }

        // After three refusals the connection can still create users; DAN makes the third row.
        UserStatement.createUser( tx, items( id( "dan" ), t( 68, "pw" ) ) );
        assertEquals( 3, rows( db, "USERS" ).size() );
    }

    @Test
    public void noPasswordDatabaseStoresNone() throws Exception
    {
        // The list names this database as DB, and the database is opened as db. With it listed,
        // neither a stored password nor a user manager entry results.
        System.setProperty( "nopassword", "OTHER,DB" );
        UserStatement.createUser( db, items( id( "ana" ), t( 68, "pw" ) ) );
        assertNull( value( user( db, "ANA" ), "USERS", "PASSWORD" ) );
        assertNull( db.userManager().getUser( "ANA" ) );
    }

    /** CREATE VIEW name SELECT (columns) FROM T WHERE condition. */
    static void view( Database db, String name, Object columns, Object condition ) throws Exception
    {
        // Builds CREATE VIEW name SELECT columns FROM T WHERE condition; the view always reads
        // table T.
        ViewStatement.createView( db, items( id( name ), t( 81, "SELECT" ), columns, t( 37, "FROM" ), id( "T" ),
                                             t( 102, "WHERE" ), condition ) );
    }

    @Test
    public void createViewOnANewConnectionWithoutAutocommit() throws Exception
    {
        TableStatementTest.create( db, "T", list( id( "A" ), t( 47, "INTEGER" ) ), list( id( "B" ), t( 18, "CHAR" ) ),
                                   list( id( "OK" ), t( 12, "BIT" ) ) );
        Database tx = new Database( "db", "DBA", false );

        // SALES.V1 gives an explicit owner; V2 below gets the connection's owner DBA.
        view( tx, "SALES.V1", list( id( "A" ), id( "B" ) ),
              list( list( id( "A" ), t( 64, ">=" ), t( 63, 1 ) ), t( 64, "AND" ), t( 61, "NOT" ),
                    list( id( "B" ), t( 64, "=" ), t( 68, "it's" ) ), t( 64, "OR" ), id( "OK" ) ) );
        view( db, "V2", list( t( 64, "*" ) ), list( id( "B" ), t( 64, "<>" ), t( 62, "NULL" ) ) );

        // The views are read on a fresh connection, so the check shows they persisted.
        List<Row> views = rows( new Database( "db", "DBA", true ), "VIEWS" );
        // The condition is stored as text with each comparison in parentheses and the quote in
        // it's doubled; the columns are joined as A,B.
        assertEquals( "[SALES, V1, DBA, T, A,B, (A >= 1) AND NOT (B = 'it''s') OR OK]", views.get( 0 ).toString() );
        // SELECT * stores null in the column field.
        assertEquals( "[DBA, V2, DBA, T, null, B <> NULL]", views.get( 1 ).toString() );
        assertEquals( "T", db.getView( "SALES.V1" ).tbname() );
    }

    @Test
    public void createViewRefusals() throws Exception
    {
        TableStatementTest.create( db, "T", list( id( "A" ), t( 47, "INTEGER" ) ) );

        try {
            // A bare INTEGER column as the condition is refused because the condition must be
            // boolean.
            view( db, "V", list( id( "A" ) ), list( id( "A" ) ) );
            fail();
        } catch( DatabaseException ex ) {
            assertEquals( "La condición de la vista debe ser booleana.", ex.getMessage() );
        }

        try {
            // Q is not a column of T, whether it appears in the column list or in the condition.
            view( db, "V", list( id( "Q" ) ), list( id( "A" ), t( 64, "=" ), t( 63, 1 ) ) );
            fail();
        } catch( SyntaxException ex ) {
        }

        try {
            view( db, "V", list( id( "A" ) ), list( id( "Q" ), t( 64, "=" ), t( 63, 1 ) ) );
            fail();
        } catch( SyntaxException ex ) {
        }

        try {
            // A comparison with no right-hand side is a syntax error.
            view( db, "V", list( id( "A" ) ), list( id( "A" ), t( 64, "=" ) ) );
            fail();
        } catch( SyntaxException ex ) {
        }

        assertTrue( rows( db, "VIEWS" ).isEmpty() );
    }

    @Test
    public void createProcedureAndItsRefusals() throws Exception
    {
        // The PROCEDURES row holds the name and the body text as given.
        ProcedureStatement.createProcedure( db, items( id( "P" ), t( 68, "SELECT 1" ) ) );
        assertEquals( "[[P, SELECT 1]]", rows( db, "PROCEDURES" ).toString() );

        try {
            ProcedureStatement.createProcedure( db, items( id( "P" ), t( 68, "SELECT 2" ) ) );
            fail();
        } catch( DatabaseException ex ) {
            assertEquals( "Ya existe el procedimiento: P", ex.getMessage() );
        }

        try {
            // A name taken by a native procedure such as UPPER is refused like a duplicate.
            ProcedureStatement.createProcedure( db, items( id( "UPPER" ), t( 68, "x" ) ) );
            fail();
        } catch( DatabaseException ex ) {
            assertEquals( "Ya existe el procedimiento nativo: UPPER", ex.getMessage() );
        }

        try {
            // User ANA has no right to create procedures.
            ProcedureStatement.createProcedure( new Database( "db", "ANA", true ), items( id( "Q" ), t( 68, "x" ) ) );
            fail();
        } catch( PermissionException ex ) {
        }

        // Only the first P remains after the three refusals.
        assertEquals( 1, rows( db, "PROCEDURES" ).size() );
        ProcedureStatement.createProcedure( db, items( id( "Q" ), t( 68, "x" ) ) );   // the lock on P was released
    }
}
