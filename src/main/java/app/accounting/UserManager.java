package app.accounting;

import java.util.HashMap;
import java.util.Map;

/**
 * Los usuarios de una base de datos conocidos en este proceso.
 */
final
class UserManager
{
    record User( byte[] password, String group, int maxConn ) {}

    private final Map<String, User> users = new HashMap<String, User>();


    synchronized void
    addUser( String login, byte[] password, String group, int maxConn )
    {
        users.put( login, new User( password, group, maxConn ) );
    }
    // addUser


    synchronized User
    getUser( String login )
    {
        return users.get( login );
    }
    // getUser

}
// class UserManager
