package app.accounting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Una tabla dentro de un fichero de páginas. Sus filas se guardan juntas, serializadas, en una
 * cadena de páginas que empieza en la posición de la tabla; cada página lleva la siguiente en sus
 * cuatro primeros bytes, y la primera, en los cuatro siguientes, la longitud de los datos.
 */
final
class TableFile
{
    private static final int HEADER = 8;

    private final PagedFile pages;
    private final BufferPool buffers;
    private final TableDef def;
    private final int position;


    /**
     * Crea la tabla: una página vacía en su posición y una página raíz para cada árbol, todas
     * anotadas en stats.
     */
    TableFile( PagedFile pages, BufferPool buffers, TableDef def, TableStats stats )
    throws IOException
    {
        this( pages, buffers, def, pages.allocate() );
        stats.setPosition( position );

        for( int i = 0 ; i < def.getTreeCount() ; i++ ) {
            stats.addTreePosition( pages.allocate() );
        }
    }


    /**
     * Abre la tabla ya creada en esa posición.
     */
    TableFile( PagedFile pages, BufferPool buffers, TableDef def, int position )
    {
        this.pages = pages;
        this.buffers = buffers;
        this.def = def;
        this.position = position;
    }


    TableDef
    getDef()
    {
        return def;
    }
    // getDef


    TableHandle
    getHandle()
    {
        return new TableHandle( this );
    }
    // getHandle


    /**
     * Nombre de la tabla para sus cerrojos: el fichero y la posición.
     */
    String
    resource()
    {
        return pages.getFile().getAbsolutePath() + "#" + position;
    }
    // resource


    @SuppressWarnings( "unchecked" )
    List<Object[]>
    read()
    throws IOException
    {
        byte[] page = buffers.read( pages, position );
        byte[] data = new byte[ ByteBuffer.wrap( page ).getInt( 4 ) ];

        if( data.length == 0 ) {
            return new ArrayList<Object[]>();
        }

        for( int done = 0 ; ; ) {
            int n = Math.min( page.length - HEADER, data.length - done );
            System.arraycopy( page, HEADER, data, done, n );
            done += n;

            if( done == data.length ) break;

            page = buffers.read( pages, ByteBuffer.wrap( page ).getInt( 0 ) );
        }

        try( ObjectInputStream in = new ObjectInputStream( new ByteArrayInputStream( data ) ) ) {
            return (List<Object[]>) in.readObject();
        } catch( ClassNotFoundException ex ) {
            throw new IOException( ex );
        }
    }
    // read


    /**
     * Reescribe las filas de la tabla, añadiendo páginas a la cadena cuando no caben.
     */
    void
    write( List<Object[]> rows )
    throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try( ObjectOutputStream out = new ObjectOutputStream( bytes ) ) {
            out.writeObject( new ArrayList<Object[]>( rows ) );
        }

        byte[] data = bytes.toByteArray();
        int pageNo = position;

        for( int done = 0 ; ; ) {
            byte[] page = buffers.read( pages, pageNo );
            ByteBuffer buf = ByteBuffer.wrap( page );
            int n = Math.min( page.length - HEADER, data.length - done );
            System.arraycopy( data, done, page, HEADER, n );
            done += n;

            if( pageNo == position ) {
                buf.putInt( 4, data.length );
            }

            if( done < data.length && buf.getInt( 0 ) == 0 ) {
                buf.putInt( 0, pages.allocate() );
            }

            buffers.write( pages, pageNo, page );

            if( done == data.length ) break;

            pageNo = buf.getInt( 0 );
        }
    }
    // write

}
// class TableFile
