package app.accounting;

/**
 * Las bases de datos que nombra la propiedad del sistema "nopassword" (lista separada por comas)
 * no guardan contraseñas.
 */
final
class PasswordPolicy
{
    static boolean
    requiresPassword( String dbName )
    {
        for( String name : System.getProperty( "nopassword", "" ).split( "," ) ) {
            if( name.trim().equalsIgnoreCase( dbName ) ) {
                return false;
            }
        }

        return true;
    }
    // requiresPassword

}
// class PasswordPolicy
