package app.accounting;

import java.util.ArrayList;

/**
 * Posiciones de una tabla recién creada y de sus árboles, por el orden de estos en su definición.
 */
final
class TableStats
{
    private int position;
    private final ArrayList<Integer> treePositions = new ArrayList<Integer>();


    int
    getPosition()
    {
        return position;
    }
    // getPosition


    int
    getTreePosition( int i )
    {
        return treePositions.get( i ).intValue();
    }
    // getTreePosition


    void
    setPosition( int position )
    {
        this.position = position;
    }
    // setPosition


    void
    addTreePosition( int position )
    {
        treePositions.add( Integer.valueOf( position ) );
    }
    // addTreePosition

}
// class TableStats
