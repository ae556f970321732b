package lib.util;

/**
 * Salida de errores de las herramientas de línea de comandos.
 */
public final
class Errors
{
    public static void
    print( Throwable ex )
    {
        String message = ex.getMessage();
        System.err.println( message != null ? message : ex.toString() );
    }
    // print


    public static void
    exit( int status )
    {
        System.exit( status );
    }
    // exit

}
// class Errors
