/*
 * Parses a view's WHERE items by recursive descent as soon as it is constructed, rebuilding the
 * condition as text and working out its result type. Precedence is set by the call order or → and
 * → not → operand, with pos as the shared cursor into items. A single operand keeps its own type,
 * and any operator makes the result BOOLEAN. A nested list is parsed by a new ViewCondition, so
 * leftovers inside parentheses are rejected too.
 */
package app.accounting;

import java.util.Arrays;
import java.util.List;

import lib.util.XArray;

/**
 * La condición WHERE de una vista. Sus elementos son operandos (una columna de la tabla, un literal
 * entero, de texto o NULL, o una lista anidada) y operadores, que se leen por su texto. De menor a
 * mayor precedencia: OR, AND, NOT y las comparaciones.
 */
final
class ViewCondition
{
    private static final List<String> COMPARISONS = Arrays.asList( "=", "<>", "<", ">", "<=", ">=" );

    private final TableDef tableDef;
    private final XArray<?> items;
    private final StringBuilder text = new StringBuilder();
    private final ExprType type;
    private int pos;


    ViewCondition( TableDef tableDef, XArray<?> items )
    {
        this.tableDef = tableDef;
        this.items = items;
        // Any item left after the top-level parse is an error; for example, "A = 1 = 2" stops
        // after "A = 1" and the trailing "= 2" is reported.
        type = or();

        if( pos < items.size() ) {
            throw new SyntaxException( "Sobra en la condición: " + items.get( pos ) );
        }
    }


    ExprType
    getType()
    {
        return type;
    }
    // getType


    @Override
    public String
    toString()
    {
        return text.toString();
    }
    // toString


    private ExprType
    or()
    {
        // A lone column X keeps X's column type, while "X OR Y" gives BOOLEAN.
        ExprType t = and();

        while( operator( "OR" ) ) {
            // The right side's type is parsed but not used.
            and();
            t = ExprType.BOOLEAN;
        }

        return t;
    }
    // or


    private ExprType
    and()
    {
        ExprType t = not();

        while( operator( "AND" ) ) {
            not();
            t = ExprType.BOOLEAN;
        }

        return t;
    }
    // and


    private ExprType
    not()
    {
        if( operator( "NOT" ) ) {
            // The recursion lets NOT stack, as in NOT NOT A.
            not();
            return ExprType.BOOLEAN;
        }

        ExprType t = operand();

        // Only one comparison is taken per operand, so comparisons do not chain.
        for( String op : COMPARISONS ) {
            if( operator( op ) ) {
                operand();
                return ExprType.BOOLEAN;
            }
        }

        return t;
    }
    // not


    /**
     * Consume el operador si es el siguiente elemento, y lo escribe.
     */
    private boolean
    operator( String op )
    {
        if( pos == items.size() || ! ( items.get( pos ) instanceof Token ) ) return false;

        Token token = (Token) items.get( pos );

        // The four token types that operand() accepts are never operators, so a string literal
        // 'AND' is still read as a literal.
        switch( token.getType() ) {
        case 60:
        case 62:
        case 63:
        case 68:
            return false;
        }

        if( ! token.toString().equalsIgnoreCase( op ) ) return false;

        pos++;
        // "A = 1" is rebuilt as "A = 1", while NOT gets only a trailing space.
        text.append( op.equals( "NOT" ) ? "NOT " : " " + op + " " );
        return true;
    }
    // operator


    private ExprType
    operand()
    {
        if( pos == items.size() ) {
            throw new SyntaxException( "Falta un operando en la condición." );
        }

        Object item = items.get( pos++ );

        if( item instanceof XArray ) {
            // The inner parse uses the same table, and its text is wrapped in parentheses.
            ViewCondition inner = new ViewCondition( tableDef, (XArray<?>) item );
            text.append( '(' ).append( inner ).append( ')' );
            return inner.type;
        }

        Token token = (Token) item;

        switch( token.getType() ) {
        case 60:
            text.append( token );
            return ExprType.of( tableDef.checkColumn( token.toString() ).getType() );

        case 62:
            text.append( "NULL" );
            return ExprType.NULL;

        case 63:
            text.append( token );
            return ExprType.NUMBER;

        case 68:
            // Single quotes are doubled, so O'Neil becomes 'O''Neil'.
            text.append( '\'' ).append( token.toString().replace( "'", "''" ) ).append( '\'' );
            return ExprType.STRING;

        default:
            throw new SyntaxException( "Operando no válido en la condición: " + token );
        }
    }
    // operand

}
// class ViewCondition
