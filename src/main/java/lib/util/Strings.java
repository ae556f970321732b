package lib.util;

public final
class Strings
{
    /**
     * Texto de un valor: null sigue siendo null y un byte[] da sus dígitos hexadecimales.
     */
    public static String
    valueOf( Object obj )
    {
        if( obj instanceof byte[] ) {
            StringBuilder sb = new StringBuilder();

            for( byte b : (byte[]) obj ) {
                sb.append( String.format( "%02X", b & 0xFF ) );
            }

            return sb.toString();
        }

        return obj == null ? null : obj.toString();
    }
    // valueOf

}
// class Strings
