package lib.util;

import java.util.ArrayList;

/**
 * Lista de elementos de una sentencia analizada: tokens y otras listas.
 */
public class XArray<E>
extends ArrayList<E>
{
}
// class XArray
