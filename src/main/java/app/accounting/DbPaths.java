package app.accounting;

import java.io.File;

/**
 * Rutas de las bases de datos: todas cuelgan de la carpeta base, la propiedad del sistema "dbpath"
 * (vacía, la carpeta de trabajo).
 */
final
class DbPaths
{
    static String
    basePath()
    {
        return System.getProperty( "dbpath", "" );
    }
    // basePath


    static String
    dbPath( String name )
    {
        File dir = basePath().length() == 0 ? new File( name ) : new File( basePath(), name );
        return dir.getAbsolutePath();
    }
    // dbPath


    /**
     * La parte del nombre hasta su última '/', incluida; "" si no tiene.
     */
    static String
    dbPrefix( String name )
    {
        return name.substring( 0, name.lastIndexOf( '/' ) + 1 );
    }
    // dbPrefix

}
// class DbPaths
