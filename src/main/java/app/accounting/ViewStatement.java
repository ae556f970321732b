/*
 * Creates a view over one table. Only "DBA" may do it. It reads the view name, a column list, the
 * table name and an optional condition that must be boolean. It checks the listed columns against
 * the table, then writes a SYS.VIEWS row and registers the view in db, inside a transaction with
 * catalog and key locks unless autocommit is on.
 */
package app.accounting;

import java.io.IOException;
import java.util.Iterator;

import lib.util.XArray;

public final
class ViewStatement
{
    public static void
    createView( Database db, Iterator i )
    throws IOException
    {
        if( ! db.currentUser().equals( "DBA" ) ) {
            throw new PermissionException();
        }

        // IDENT.
        Token t = (Token) i.next();
        assert t.getType() == 60;
        String name = t.toString();

        // Lista de columnas;
        t = (Token) i.next();
        assert t.getType() == 81;
        XArray viewCols = (XArray) i.next();
        assert viewCols.size() > 0; // Viene entre paréntesis.

        t = (Token) i.next();
        assert t.getType() == 37;

        // Nombre de la tabla de la vista.
        t = (Token) i.next();
        assert t.getType() == 60;
        TableDef tdef = db.getTableDef( t.toString() );
        String creator = tdef.getCreator();
        String tbname = tdef.getName();

        ViewCondition condition = null;

        if( i.hasNext() ) {
            t = (Token) i.next();
            assert t.getType() == 102;
            XArray cond = (XArray) i.next();
            assert ! i.hasNext();

            // Condición.
            condition = new ViewCondition( tdef, cond );

            if( condition.getType() != ExprType.BOOLEAN ) {
                throw new DatabaseException(
                    "La condición de la vista debe ser booleana."
                );
            }
        }

        String columns = null;

        // A list made of a single "*" stores COLUMNS as null. Otherwise each name is checked with
        // checkColumn and joined with commas, so (A, B) becomes "A,B".
        if( viewCols.size() > 1 || ! viewCols.get( 0 ).toString().equals( "*" ) ) {
            StringBuilder sb = new StringBuilder();

            for( Object o : viewCols ) {
                if( sb.length() > 0 ) sb.append( ',' );
                String col = o.toString();
                tdef.checkColumn( col );
                sb.append( col );
            }

            columns = sb.toString();
        }

        String login = "DBA", tail = name;
        // The name is split at the first dot only when dot > 0, so "ACC.V1" gives login "ACC" and
        // name "V1". An undotted name, or one starting with a dot such as ".V", keeps login "DBA"
        // and the whole name.
        int dot = name.indexOf( '.' );

        if( dot > 0 ) {
            login = name.substring( 0, dot );
            tail = name.substring( dot + 1 );
        }

        boolean auto = db.isAutoCommit();
        TableHandle thdl = db.openTable( "SYS.VIEWS" );
        TableDef tdefViews = thdl.getDef();
        // The key is the (login, name) pair, which is also the key locked exclusively when
        // autocommit is off.
        SearchKey key = new SearchKey( tdefViews.getTreeRef().getTreeDef() );
        key.setValue( 0, login );
        key.setValue( 1, tail );
        key.seal();

        // Crear la transacción si la conexión lo requiere.
        TableLock tlock = null; // Por si autocommit es true.

        try {
            if( ! auto ) {
                db.beginTransaction();
                db.lockCatalog();

                // Cerrojo exclusivo sobre la clave de la vista.
                tlock = thdl.lock( true, key );
            }
    
            Row row = new Row( tdefViews );
    
            row.set( tdefViews.columnIndex( "LOGIN"     ), login );
            row.set( tdefViews.columnIndex( "NAME"        ), tail );
    
            row.set( tdefViews.columnIndex( "CREATOR"    ), creator );
            row.set( tdefViews.columnIndex( "TBNAME"     ), tbname );
            row.set( tdefViews.columnIndex( "COLUMNS"      ), columns );

            // CONDITION is set only when a condition was given, and it is stored as the text from
            // condition.toString().
            if( condition != null ) {
                row.set( tdefViews.columnIndex( "CONDITION"    ), condition.toString() );
            }

            if( auto ) {
                thdl.insert( row );
            } else {
                db.insertRow( thdl, row );
            }

            // The view is registered in db after its row is written, and the change is logged
            // and committed after that.
            db.createView( login, tail, creator, tbname, columns, condition );
            db.logChange( true );
            db.commit();

        } finally {
            if( tlock != null ) tlock.release();
            if( ! auto ) db.rollback();
        }
    }
    // createView


}
// class ViewStatement
