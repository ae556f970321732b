/*
 * Reads and changes a table's rows through its TableFile, which loads and stores the whole row
 * list at once. Each insert or delete reads every row, edits that list in memory and writes it all
 * back. Uniqueness is checked by scanning the rows against every unique tree in the TableDef's
 * sealed tree list. Locks taken with lock() are kept in this handle until close() releases them.
 */
package app.accounting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acceso a las filas de una tabla. Al cerrarlo se sueltan los cerrojos que siguen tomados con él.
 */
public final
class TableHandle
implements AutoCloseable
{
    private final TableFile file;
    private final ArrayList<TableLock> locks = new ArrayList<TableLock>();


    TableHandle( TableFile file )
    {
        this.file = file;
    }


    public TableDef
    getDef()
    {
        return file.getDef();
    }
    // getDef


    public List<Row>
    rows()
    throws IOException
    {
        // Builds a new list and new Row objects on every call.
        ArrayList<Row> rows = new ArrayList<Row>();

        for( Object[] values : file.read() ) {
            rows.add( new Row( values ) );
        }

        return rows;
    }
    // rows


    /**
     * Guarda la fila, salvo que repita la clave de uno de los árboles únicos de la tabla.
     */
    void
    insert( Row row )
    throws IOException
    {
        List<Object[]> rows = file.read();
        TableDef def = getDef();
        Object[] values = row.values();

        for( int t = 0 ; t < def.getTreeCount() ; t++ ) {
            TreeDef tree = def.getTree( t );

            // Foreign-key trees are always built non-unique, so only the primary key and unique
            // indexes are checked.
            if( ! tree.isUnique() ) continue;

            Object[] key = new Object[ tree.getColumnCount() ];

            for( int i = 0 ; i < key.length ; i++ ) {
                key[i] = values[ def.columnIndex( tree.getColumn( i ).getName() ) ];
            }

            if( find( rows, tree, key ) != null ) {
                throw new DatabaseException(
                    "Clave duplicada en " + def.getFullName() + ": " + Arrays.toString( key )
                );
            }
        }

        // Reached only when no unique tree found a match, so a duplicate leaves the stored rows
        // untouched.
        rows.add( values );
        file.write( rows );
    }
    // insert


    /**
     * Borra la primera fila con los mismos valores.
     */
    void
    delete( Row row )
    throws IOException
    {
        List<Object[]> rows = file.read();
        Object[] values = row.values();

        for( int i = 0 ; i < rows.size() ; i++ ) {
            // deepEquals compares nested arrays by content. Only the first match is removed, and
            // with no match nothing is written.
            if( Arrays.deepEquals( rows.get( i ), values ) ) {
                rows.remove( i );
                file.write( rows );
                return;
            }
        }
    }
    // delete


    TableEntry
    find( SearchKey key )
    throws IOException
    {
        Object[] values = find( file.read(), key.getTreeDef(), key.getValues() );
        return values == null ? null : new TableEntry( new Row( values ) );
    }
    // find


    private Object[]
    find( List<Object[]> rows, TreeDef tree, Object[] key )
    {
        // Key column positions are resolved once, before the scan.
        int[] columns = new int[ key.length ];

        for( int i = 0 ; i < key.length ; i++ ) {
            columns[i] = getDef().columnIndex( tree.getColumn( i ).getName() );
        }

        for( Object[] values : rows ) {
            boolean same = true;

            // The scan stops at the first mismatch. Two nulls count as equal, and an empty key
            // matches the first row.
            for( int i = 0 ; i < key.length && same ; i++ ) {
                same = Objects.deepEquals( values[ columns[i] ], key[i] );
            }

            if( same ) return values;
        }

        return null;
    }
    // find


    TableLock
    lock( boolean exclusive, SearchKey key )
    throws DatabaseException
    {
        // The resource name is the file path and table position, then ":" and the key's text.
        TableLock lock = TableLock.acquire( file.resource() + ":" + key, exclusive );
        locks.add( lock );
        return lock;
    }
    // lock


    @Override
    public void
    close()
    {
        for( TableLock lock : locks ) {
            lock.release();
        }

        // Clearing the list makes a second close() do nothing.
        locks.clear();
    }
    // close

}
// class TableHandle
