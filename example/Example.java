import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import app.accounting.AnnualReportNotes;
import app.accounting.Database;
import app.accounting.DatabaseAdmin;
import app.accounting.ProcedureStatement;
import app.accounting.TableDef;
import app.accounting.TableStatement;
import app.accounting.Token;
import app.accounting.UserStatement;
import app.accounting.ViewStatement;
import lib.util.XArray;

/**
 * Runs each catalog statement once on the example's own new database, EXAMPLE (and EXAMPLE_COPY beside
 * it), and prints what came back, then the notes. Run as: java -Ddbpath=FOLDER -cp target/classes example/Example.java
 */
public class Example
{
    public static void main( String[] args ) throws Exception
    {
        String base = System.getProperty( "dbpath", "" );
        delete( new File( base.isEmpty() ? "." : base, "EXAMPLE" ) );
        delete( new File( base.isEmpty() ? "." : base, "EXAMPLE_COPY" ) );

        // The command line creates the database.
        DatabaseAdmin.main( new String[] { "example" } );
        Database db = new Database( "example", "DBA", true );

        // CREATE DATABASE example_copy
        DatabaseAdmin.createDatabaseStatement( db, items( id( "EXAMPLE_COPY" ) ) );

        // CREATE TABLE CUSTOMERS (ID INTEGER NOT NULL, NAME CHAR(40), BALANCE DECIMAL(10) DEFAULT 0,
        //     PRIMARY KEY (ID), UNIQUE (NAME))
        TableStatement.createTable( db, items( id( "CUSTOMERS" ), list(
            list( id( "ID" ), new Token( 47, "INTEGER" ), new Token( 61, "NOT" ), new Token( 62, "NULL" ) ),
            list( id( "NAME" ), new Token( 18, "CHAR" ), new Token( 63, 40 ) ),
            list( id( "BALANCE" ), new Token( 27, "DECIMAL" ), new Token( 63, 10 ),
                  new Token( 28, "DEFAULT" ), new Token( 63, 0 ) ),
            list( new Token( 69, "PRIMARY" ), new Token( 51, "KEY" ), list( id( "ID" ) ) ),
            list( new Token( 97, "UNIQUE" ), list( id( "NAME" ) ) ) ) ) );
        // CREATE TABLE ORDERS (NUM INTEGER, CUSTOMER INTEGER, PRIMARY KEY (NUM),
        //     FOREIGN KEY (CUSTOMER) REFERENCES CUSTOMERS ON DELETE CASCADE)
        TableStatement.createTable( db, items( id( "ORDERS" ), list(
            list( id( "NUM" ), new Token( 47, "INTEGER" ) ),
            list( id( "CUSTOMER" ), new Token( 47, "INTEGER" ) ),
            list( new Token( 69, "PRIMARY" ), new Token( 51, "KEY" ), list( id( "NUM" ) ) ),
            list( new Token( 36, "FOREIGN" ), new Token( 51, "KEY" ), list( id( "CUSTOMER" ) ),
                  new Token( 74, "REFERENCES" ), id( "CUSTOMERS" ), new Token( 65, "ON" ),
                  new Token( 29, "DELETE" ), new Token( 17, "CASCADE" ) ) ) ) );

        // A column for ALTER TABLE CUSTOMERS ADD EMAIL CHAR(60)
        TableDef customers = db.getTableDef( "CUSTOMERS" );
        TableStatement.defineColumn( customers, null, "EMAIL",
            items( new Token( 18, "CHAR" ), new Token( 63, 60 ) ), false );
        System.out.println( "Added column: " + customers.getColumn( 3 ).getName() + " seq "
                            + customers.getColumn( 3 ).getSeq() );

        // CREATE USER ana PASSWORD 'secret' SET (NAME 'Ana') (MAXCONN 7)
        UserStatement.createUser( db, items( id( "ana" ), new Token( 68, "secret" ), new Token( 83, "SET" ),
            list( id( "NAME" ), new Token( 68, "Ana" ) ), list( id( "MAXCONN" ), new Token( 63, 7 ) ) ) );

        // CREATE VIEW RICH SELECT (ID, NAME) FROM CUSTOMERS WHERE BALANCE > 1000, in a transaction
        Database tx = new Database( "example", "DBA", false );
        ViewStatement.createView( tx, items( id( "RICH" ), new Token( 81, "SELECT" ), list( id( "ID" ), id( "NAME" ) ),
            new Token( 37, "FROM" ), id( "CUSTOMERS" ), new Token( 102, "WHERE" ),
            list( id( "BALANCE" ), new Token( 64, ">" ), new Token( 63, 1000 ) ) ) );

        // CREATE PROCEDURE CLEANUP 'DELETE FROM ORDERS'
        ProcedureStatement.createProcedure( db, items( id( "CLEANUP" ), new Token( 68, "DELETE FROM ORDERS" ) ) );

        for( String table : new String[] { "TABLES", "COLUMNS", "TREES", "COLSTREES", "INDEXES",
                                           "FOREIGNKEYS", "USERS", "VIEWS", "PROCEDURES" } ) {
            System.out.println( "SYS." + table + ":" );
            db.openTable( "SYS." + table ).rows().forEach( row -> System.out.println( "  " + row ) );
        }

        // The annual report notes.
        System.out.println( new AnnualReportNotes() );
    }

    static Token id( String name )
    {
        return new Token( 60, name );
    }

    static XArray<Object> list( Object... elements )
    {
        XArray<Object> list = new XArray<Object>();
        list.addAll( Arrays.asList( elements ) );
        return list;
    }

    static Iterator<Object> items( Object... elements )
    {
        return Arrays.asList( elements ).iterator();
    }

    static void delete( File file )
    {
        File[] files = file.listFiles();
        if( files != null ) for( File f : files ) delete( f );
        file.delete();
    }
}
