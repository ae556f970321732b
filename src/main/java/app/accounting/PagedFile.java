package app.accounting;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Un fichero dividido en páginas de tamaño fijo; las páginas nuevas se añaden a su final.
 */
final
class PagedFile
{
    private final File file;
    private final int pageSize;


    PagedFile( File file, int pageSize )
    {
        this.file = file;
        this.pageSize = pageSize;
    }


    File
    getFile()
    {
        return file;
    }
    // getFile


    int
    getPageSize()
    {
        return pageSize;
    }
    // getPageSize


    /**
     * Añade una página vacía al final del fichero.
     *
     * @return  El número de la página nueva.
     */
    synchronized int
    allocate()
    throws IOException
    {
        try( RandomAccessFile raf = new RandomAccessFile( file, "rw" ) ) {
            int page = (int) ( raf.length() / pageSize );
            raf.setLength( (long) ( page + 1 ) * pageSize );
            return page;
        }
    }
    // allocate


    synchronized void
    read( int page, byte[] data )
    throws IOException
    {
        try( RandomAccessFile raf = new RandomAccessFile( file, "r" ) ) {
            raf.seek( (long) page * pageSize );
            raf.readFully( data, 0, pageSize );
        }
    }
    // read


    synchronized void
    write( int page, byte[] data )
    throws IOException
    {
        try( RandomAccessFile raf = new RandomAccessFile( file, "rw" ) ) {
            raf.seek( (long) page * pageSize );
            raf.write( data, 0, pageSize );
        }
    }
    // write

}
// class PagedFile
