package app.accounting;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

final
class DatabaseFlusher
{
    /**
     * Fuerza a disco los ficheros de la carpeta de la base de datos.
     */
    static void
    flush( String dbPath )
    throws IOException
    {
        File[] files = new File( dbPath ).listFiles( File::isFile );

        if( files == null ) {
            throw new DatabaseException( "No existe la carpeta '" + dbPath + "'." );
        }

        for( File file : files ) {
            try( FileChannel ch = FileChannel.open( file.toPath(), StandardOpenOption.WRITE ) ) {
                ch.force( true );
            }
        }
    }
    // flush

}
// class DatabaseFlusher
