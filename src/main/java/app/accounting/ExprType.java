package app.accounting;

import java.sql.Types;

/**
 * El tipo del valor de una expresión.
 */
enum ExprType
{
    BOOLEAN, NUMBER, STRING, NULL, OTHER;


    /**
     * El tipo de una columna de ese tipo de java.sql.Types.
     */
    static ExprType
    of( int sqlType )
    {
        switch( sqlType ) {
        case Types.BIT:
            return BOOLEAN;

        case Types.BIGINT:
        case Types.DECIMAL:
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.TINYINT:
            return NUMBER;

        case Types.CHAR:
        case Types.NCHAR:
        case Types.LONGVARCHAR:
            return STRING;

        default:
            return OTHER;
        }
    }
    // of

}
// enum ExprType
