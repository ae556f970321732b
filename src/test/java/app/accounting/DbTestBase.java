/*
 * Points the "dbpath" system property at the temporary folder before creating the database, and
 * clears it and "nopassword" after each test. The helpers build tokens, nested item lists and
 * iterators like a parser's output, and read system-table rows and columns by name.
 */
package app.accounting;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import lib.util.XArray;

/**
 * A new database DB in a temporary base folder, a DBA connection in autocommit, and the items a
 * parser would hand over.
 */
public abstract class DbTestBase
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Database db;

    @Before
    public void createDatabase() throws Exception
    {
        System.setProperty( "dbpath", folder.getRoot().getPath() );
        DatabaseAdmin.createDatabase( "db", false );
        db = new Database( "db", "DBA", true );
    }

    @After
    public void clearSettings()
    {
        System.clearProperty( "dbpath" );
        System.clearProperty( "nopassword" );
    }

    static Token t( int type, Object value )
    {
        return new Token( type, value );
    }

    static Token id( String name )
    {
        // Uses type 60, the type ViewCondition reads as a column name.
        return t( 60, name );
    }

    static XArray<Object> list( Object... elements )
    {
        XArray<Object> list = new XArray<Object>();
        list.addAll( Arrays.asList( elements ) );
        return list;
    }

    static Iterator<Object> items( Object... elements )
    {
        // Statement builders take an iterator over the items, not a list.
        return Arrays.asList( elements ).iterator();
    }

    static List<Row> rows( Database db, String table ) throws Exception
    {
        return db.openTable( "SYS." + table ).rows();
    }

    static Object value( Row row, String table, String column )
    {
        // The column's position comes from the system table definition, found by its SYS name.
        return row.get( SystemTableDefs.byName( "SYS." + table ).columnIndex( column ) );
    }
}
