/*
 * Caches fixed-size pages of paged files, keyed by absolute path plus page number, in access order
 * so the least recently used page is dropped once more than size are held. Reads fill the cache on
 * a miss; writes go to the file first, then replace the cached copy.
 */
package app.accounting;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Guarda las últimas páginas usadas para leerlas sin ir al fichero; las escrituras van siempre al
 * fichero.
 */
final
class BufferPool
{
    private final Map<String, byte[]> pages;


    BufferPool( int size )
    {
        pages = new LinkedHashMap<String, byte[]>( size, 0.75f, true ) {
            @Override
            protected boolean
            removeEldestEntry( Map.Entry<String, byte[]> eldest )
            {
                return size() > size;
            }
        };
    }


    synchronized byte[]
    read( PagedFile file, int page )
    throws IOException
    {
        String key = file.getFile().getAbsolutePath() + ":" + page;
        byte[] data = pages.get( key );

        if( data == null ) {
            data = new byte[ file.getPageSize() ];
            file.read( page, data );
            pages.put( key, data );
        }

        // Returns a copy so callers cannot alter the cached page.
        return data.clone();
    }
    // read


    synchronized void
    write( PagedFile file, int page, byte[] data )
    throws IOException
    {
        file.write( page, data );
        pages.put( file.getFile().getAbsolutePath() + ":" + page, data.clone() );
    }
    // write

}
// class BufferPool
