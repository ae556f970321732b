/*
 * Fixed-message DatabaseException for an operation the user lacks permission for.
 */
package app.accounting;

public class PermissionException
extends DatabaseException
{
    public
    PermissionException()
    {
        super( "El usuario no tiene permiso para esta operación." );
    }

}
// class PermissionException
