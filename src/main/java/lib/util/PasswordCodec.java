package lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Codifica las contraseñas tal como se guardan: un resumen SHA-256 de su texto.
 */
public final
class PasswordCodec
{
    public static byte[]
    encode( String password )
    {
        try {
            return MessageDigest.getInstance( "SHA-256" )
                                .digest( password.getBytes( StandardCharsets.UTF_8 ) );
        } catch( NoSuchAlgorithmException ex ) {
            throw new IllegalStateException( ex );
        }
    }
    // encode

}
// class PasswordCodec
