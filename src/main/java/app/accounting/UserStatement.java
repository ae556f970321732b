/*
 * Creates a database user from parsed tokens. Only "DBA" may do it; the name is upper-cased, and
 * "TMP" and "SYS" are refused. It reads a password token, encodes string passwords with
 * PasswordCodec and may then read MAXCONN, NAME and USERGROUP assignments. It builds a SYS.USERS
 * row and inserts it either directly or inside a transaction holding the catalog lock and a key
 * lock. When PasswordPolicy requires passwords, it also registers the user with the user manager
 * before committing.
 */
package app.accounting;

import java.io.IOException;
import java.util.Iterator;

import lib.util.PasswordCodec;
import lib.util.Strings;
import lib.util.XArray;

public final
class UserStatement
{
    public static void
    createUser( Database db, Iterator i )
    throws IOException
    {
        if( ! db.currentUser().equals( "DBA" ) ) {
            throw new PermissionException();
        }

        // IDENT.
        Token user = (Token) i.next();

        if( user.getType() != 60 ) {
            throw new SyntaxException();
        }

        String userName = user.toString().toUpperCase();

        String group = null;
        Object obj = null;
        // The starting connection limit is 50 for "WEBUSER" and 5 for any other name; a MAXCONN
        // field can replace it.
        int maxConn = "WEBUSER".equals( userName ) ? 50 : 5;


        // The check runs on the upper-cased name, so "tmp" is refused as well.
        if( userName.equals( "TMP" ) || userName.equals( "SYS" ) ) {
            throw new SyntaxException( "Los nombres 'TMP' y 'SYS' no son válidos para definir usuarios" );
        }

        // PASSWORD.
        Token password = (Token) i.next();

        switch( password.getType() ) {
        case 15:
        case 68:
            obj = password.getObject();

            // Only a String password is encoded; any other object is kept as it is. Types 62 and
            // 83 leave obj null.
            if( obj instanceof String ) {
                obj = PasswordCodec.encode( (String) obj );
            }

            break;

        case 62:
        case 83:  // Contraseña nula.
            break;

        default:
            throw new SyntaxException();
        }

        boolean requiresPassword = PasswordPolicy.requiresPassword( db.name() );

        TableHandle thdl = db.openTable( "SYS.USERS" );
        TableDef tdef = thdl.getDef();
        boolean auto = db.isAutoCommit();

        SearchKey key = new SearchKey( tdef.getTreeRef().getTreeDef() );
        key.setValue( 0, userName );
        key.seal();

        TableLock tlock = null; // Por si autocommit es true.

        try {
            Row row = new Row( tdef );
    
            row.set( tdef.columnIndex( "LOGIN"     ), userName );
            row.set( tdef.columnIndex( "MAXCONN" ), Integer.valueOf( maxConn ) );

            // The password column is filled only under the policy, and the same obj is later cast
            // to byte[] for addUser.
            if( requiresPassword ) {
                row.set( tdef.columnIndex( "PASSWORD" ), obj );
            }

            if( i.hasNext() ) {
                // Extra fields need a type-83 token: either the password token was 83, in which
                // case no token is read here, or the next token must be 83. In both cases at least
                // one field XArray must follow.
                if( password.getType() != 83 && ((Token) i.next()).getType() != 83 ) {
                    throw new SyntaxException();
                } else if( ! i.hasNext() ) {
                    throw new SyntaxException();
                }

                while( i.hasNext() ) {
                    Iterator j = ((XArray) i.next()).iterator();
                    Token token;
                    String value;
    
                    // Each field XArray holds exactly two tokens, a type-60 name and a value
                    // token, and a third token raises a SyntaxException.
                    token = (Token) j.next();
                    if(token.getType() != 60){
                        throw new SyntaxException();
                    }
    
                    String fieldName = token.toString();
    
                    token = (Token) j.next();
                    switch( token.getType() ) {
                    case 62:
                        value = null;
                        break;
    
                    case 15:
                    case 63:
                    case 68:
                        value = Strings.valueOf( token.getObject() );
                        break;
    
                    default:
                        throw new SyntaxException();
                    }
    
                    switch( fieldName ) {
                    // MAXCONN also updates maxConn, then falls through to NAME's break. Its value
                    // is stored in the row as that number. A null value here makes parseInt throw
                    // NumberFormatException.
                    case "MAXCONN":
                        maxConn = Integer.parseInt( value );
    
                    case "NAME":
                        break;
    
                    case "USERGROUP":
                        // The group is upper-cased before it is compared with the already
                        // upper-cased user name, so user "ANA" with group "ana" is refused.
                        if( value != null ) value = value.toUpperCase();
    
                        if( userName.equals( value ) ) {
                            throw new DatabaseException(
                                "El usuario '" + userName + "' no puede pertenecer a un grupo homónimo."
                            );
                        }
    
                        group = value;
                        break;
    
                    default:
                        throw new SyntaxException();
                    }
    
                    // The field name is used directly as the column name for the value.
                    row.set( tdef.columnIndex( fieldName ),
                             fieldName.equals( "MAXCONN" ) ? Integer.valueOf( maxConn ) : value );
    
                    if( j.hasNext() ) {
                        throw new SyntaxException();
                    }
                }
            }

            // Ahora sí, insertarlo
            if( auto ) {
                thdl.insert( row );
            } else {
                db.beginTransaction();
                db.lockCatalog();

                // Cerrojo exclusivo sobre la clave del usuario.
                tlock = thdl.lock( true, key );

                db.insertRow( thdl, row );
                db.logChange( true );
            }

            if( requiresPassword ) {
                db.userManager().addUser( userName, (byte[]) obj, group, maxConn );
            }

            db.commit();

        } finally {
            if( tlock != null ) tlock.release();
            if( ! auto ) db.rollback();
        }
    }
    // createUser

}
// class UserStatement
