/*
 * An IOException carrying a database error message, such as a missing table.
 */
package app.accounting;

import java.io.IOException;

public class DatabaseException
extends IOException
{
    public
    DatabaseException( String message )
    {
        super( message );
    }

}
// class DatabaseException
