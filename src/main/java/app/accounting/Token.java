package app.accounting;

/**
 * Elemento de una sentencia analizada: su tipo y su valor (el texto, o el objeto de un literal).
 */
public final
class Token
{
    private final int type;
    private final Object value;


    public
    Token( int type, Object value )
    {
        this.type = type;
        this.value = value;
    }


    public int
    getType()
    {
        return type;
    }
    // getType


    public Object
    getObject()
    {
        return value;
    }
    // getObject


    @Override
    public String
    toString()
    {
        return String.valueOf( value );
    }
    // toString

}
// class Token
