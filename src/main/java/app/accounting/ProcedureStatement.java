/*
 * Creates a stored procedure. Only the user "DBA" may do it, and the statement must supply a name
 * token of type 60 followed by a script token of type 68. The name is checked against XDriver's
 * native procedures and then against existing SYS.PROCEDURES rows, and the NAME and PROSCRIPT row
 * is inserted only if both checks pass.
 */
package app.accounting;

import bd4.jdbc.XDriver;

import java.io.IOException;
import java.util.Iterator;

public final
class ProcedureStatement
{
    public static void
    createProcedure( Database db, Iterator i )
    throws IOException
    {
        if( ! db.currentUser().equals( "DBA" ) ) {
            throw new PermissionException();
        }

        // IDENT.
        Token procname = (Token) i.next();

        if( procname.getType() != 60 ) {
            throw new SyntaxException();
        }

        String name = procname.toString();


        // Guión del procedimiento.
        Token script = (Token) i.next();

        if( script.getType() != 68 ) {
            throw new SyntaxException();
        }

        if( XDriver.getProcedure( name ) != null ) {
            throw new DatabaseException(
                "Ya existe el procedimiento nativo: " + name
            );
        }

        String code = (String) script.getObject();

        TableHandle thdl = db.openTable( "SYS.PROCEDURES" );
        TableDef tdef = thdl.getDef();
        Row row = new Row( tdef );
        TableLock tlock = null;

        row.set( tdef.columnIndex( "NAME"          ), name );
        row.set( tdef.columnIndex( "PROSCRIPT"  ), code );

        // Comprobar que no exista el procedimiento.
        SearchKey key = new SearchKey( tdef.getTreeRef().getTreeDef() );
        key.setValue( 0, name );
        key.seal();

        // Cerrojo exclusivo.
        tlock = thdl.lock( true, key );

        // The exclusive lock on the name key is taken before the lookup. This keeps the find and
        // the insert together under one lock, and the finally block frees the lock even when the
        // duplicate check or the insert throws.
        try {
            TableEntry entry = thdl.find( key );
    
            if( entry != null ) {
                throw new DatabaseException(
                    "Ya existe el procedimiento: " + name
                );
            }

            thdl.insert( row );

        } finally {
            tlock.release();
        }
    }
    // createProcedure

}
// class ProcedureStatement
