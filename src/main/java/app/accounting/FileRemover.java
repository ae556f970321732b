package app.accounting;

import java.io.File;

final
class FileRemover
{
    /**
     * Borra el fichero; si no puede, lo borrará al salir la máquina virtual.
     */
    static void
    delete( File file )
    {
        if( ! file.delete() ) {
            file.deleteOnExit();
        }
    }
    // delete

}
// class FileRemover
