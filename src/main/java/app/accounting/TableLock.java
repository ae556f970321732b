package app.accounting;

import java.util.HashMap;
import java.util.Map;

/**
 * Cerrojo sobre un recurso, entre las conexiones de este proceso: varios compartidos o uno
 * exclusivo. Quien no puede tomarlo recibe una DatabaseException en lugar de esperar.
 */
final
class TableLock
{
    /** Por recurso: cuántos lo tienen y si es exclusivo (1). */
    private static final Map<String, int[]> HELD = new HashMap<String, int[]>();

    private final String resource;
    private boolean released;


    private
    TableLock( String resource )
    {
        this.resource = resource;
    }


    static synchronized TableLock
    acquire( String resource, boolean exclusive )
    throws DatabaseException
    {
        int[] held = HELD.get( resource );

        if( held != null && ( exclusive || held[1] == 1 ) ) {
            throw new DatabaseException( "Recurso bloqueado: " + resource );
        }

        if( held == null ) {
            HELD.put( resource, new int[] { 1, exclusive ? 1 : 0 } );
        } else {
            held[0]++;
        }

        return new TableLock( resource );
    }
    // acquire


    void
    release()
    {
        synchronized( TableLock.class ) {
            if( released ) return;

            released = true;

            if( --HELD.get( resource )[0] == 0 ) {
                HELD.remove( resource );
            }
        }
    }
    // release

}
// class TableLock
