package bd4.jdbc;

import java.util.Map;
import java.util.function.Function;

/**
 * Procedimientos nativos del driver: se llaman por su nombre y no pueden redefinirse con
 * CREATE PROCEDURE.
 */
public final
class XDriver
{
    private static final Map<String, Function<Object[], Object>> PROCEDURES = Map.of(
        "UPPER",  args -> String.valueOf( args[0] ).toUpperCase(),
        "LOWER",  args -> String.valueOf( args[0] ).toLowerCase(),
        "LENGTH", args -> Integer.valueOf( String.valueOf( args[0] ).length() )
    );


    public static Function<Object[], Object>
    getProcedure( String name )
    {
        return PROCEDURES.get( name );
    }
    // getProcedure

}
// class XDriver
