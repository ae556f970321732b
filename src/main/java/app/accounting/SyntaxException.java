/*
 * Unchecked syntax error, with either a generic default message or a given one.
 */
package app.accounting;

public class SyntaxException
extends RuntimeException
{
    public
    SyntaxException()
    {
        super( "Error de sintaxis." );
    }


    public
    SyntaxException( String message )
    {
        super( message );
    }

}
// class SyntaxException
