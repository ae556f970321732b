/*
 * Turns parsed statement tokens into table definitions and writes those definitions into the
 * system catalog. createTable reads a table name and a list of XArray clauses. It sends each
 * clause, by the type of its first token, to foreign key, primary key, unique key, index or column
 * handling, then seals the TableDef and either saves it as a temporary table or registers it.
 * defineColumn maps a type token to a java.sql.Types code and a default dimension, then reads
 * optional length, nullability and default parts. saveTableCatalog fills SYS.TABLES and
 * SYS.COLUMNS and then calls saveTreeCatalog for SYS.TREES, SYS.COLSTREES, SYS.INDEXES and
 * SYS.FOREIGNKEYS, taking positions from the given TableStats.
 */
package app.accounting;

import java.io.File;
import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

import lib.util.XArray;

public final
class TableStatement
{
    public static void
    createTable( Database db, Iterator i )
    throws IOException
    {
        Token token = (Token) i.next();
        assert token.getType() == 60;
        String name = token.toString();
        // A leading '#' marks a temporary table, so "#T1" gives tmp true. Such a table skips the
        // DBA check, gets the creator "TMP" and is saved to a temp file instead of being
        // registered.
        boolean tmp = name.charAt( 0 ) == '#';
        File tmpFile = null;

        // Only non-temporary tables need the current user to be "DBA"; any user may create a '#'
        // table.
        if( ! tmp && ! db.currentUser().equals( "DBA" ) ) {
            throw new PermissionException();
        }

        try {
            TableDef tableDef = tmp
                              ? new TableDef( "TMP", name, null )
                              : new TableDef( db.currentUser(), name, null );

            // Columnas, índices de búsqueda y claves ajenas.
            for( XArray xa : (Iterable<XArray>) i.next() ) {
                // Each XArray is one clause. Its first token picks the handler, and the iterator
                // j, already past that token, is handed over so the handler reads the rest of the
                // clause.
                Iterator j = xa.iterator();
                token = (Token) j.next();
    
                switch( token.getType() ) {
                case 36:
                    // Clauses are handled in their listed order, so any lookup that addForeignKey
                    // makes in this tableDef sees only the columns and keys added by earlier
                    // clauses.
                    addForeignKey( db, tableDef, j );
                    break;
    
                case 69:
                    addPrimaryKey( tableDef, j );
                    break;
    
                case 97:
                    XArray columnArr = (XArray) j.next();
                    tableDef.addUniqueKey( columnArr );
                    break;

                case 45:
                    tableDef.addIndex( (XArray) j.next() );
                    break;
    
                case 60:
                    // Column clauses pass no position and auto true, so the column is appended
                    // with addColumn.
                    defineColumn( tableDef, token.toString(), j, true );
                    break;
    
                default:
                    // A clause with any other leading type raises an AssertionError rather than a
                    // SyntaxException.
                    throw new AssertionError();
    
                }
            }

            // Sealing comes after every clause has been applied and before the definition is saved
            // or registered.
            tableDef.seal();

            if( tmp ) {
                tmpFile = File.createTempFile( "TMP.", ".dat" );
                db.saveTempTable( tmpFile, tableDef );
                // Setting tmpFile to null once saveTempTable returns stops the finally block from
                // deleting the file. If saving throws, tmpFile is still set and the file is
                // removed.
                tmpFile = null;
            } else {
                db.registerTable( tableDef );
            }

        } finally {
            // On the non-temporary path tmpFile is never set, so nothing is deleted there.
            if( tmpFile != null ) FileRemover.delete( tmpFile );
        }
    }
    // createTable


    public static void
    defineColumn( TableDef tableDef, String name, Iterator j, boolean auto )
    {
        // Passes a null position. With auto true this appends the column, and with auto false null
        // is the only position the full method accepts.
        defineColumn( tableDef, null, name, j, auto );
    }
    // defineColumn


    /**
    * Define alguna columna (creando o alterando una tabla) añadiéndola a la
    * tabla destino.
    *
    * @param  tableDef  Lugar donde se define la columna.
    * @param  pos  Posición de la columna, o null para añadirla al final.
    * @param  name  El nombre de la columna.
    * @param  j  Lector sobre los datos de la sentencia de definición de columna.
    * @param  auto  True al crear la tabla, false al alterarla.
    */
    public static void
    defineColumn( TableDef tableDef, Integer pos, String name, Iterator j, boolean auto )
    {
        // The first token picks the SQL type. CHAR, NCHAR and BINARY start with dimension 1,
        // DECIMAL with -1 and every other type with 0, unless a later length token replaces it.
        Token token = (Token) j.next();
        int dim = 0, colType = 0;
        boolean nullable = true;
        String dflt = null;

        switch( token.getType() ) {
        case 6:
            colType = Types.ARRAY;
            break;

        case 10:
            colType = Types.BIGINT;
            break;

        case 11:
            colType = Types.BINARY;
            dim = 1;
            break;

        case 12:
            colType = Types.BIT;
            break;

        case 18:
            colType = Types.CHAR;
            dim = 1;
            break;

        case 26:
            colType = Types.DATE;
            break;

        case 27:
            colType = Types.DECIMAL;
            dim = -1;
            break;

        case 47:
            colType = Types.INTEGER;
            break;

        case 54:
            // Type 54 is a two-token form: the next token must be 11 or 18, giving LONGVARBINARY
            // or LONGVARCHAR, and the dimension stays 0.
            token = (Token) j.next();

            switch( token.getType() )  {
            case 11:
                colType = Types.LONGVARBINARY;
                break;
            case 18:
                colType = Types.LONGVARCHAR;
                break;
            default:
                throw new AssertionError();
            }

            break;

        case 59:
            colType = Types.NCHAR;
            dim = 1;
            break;

        case 85:
            colType = Types.SMALLINT;
            break;

        case 86:
            colType = Types.STRUCT;
            break;

        case 90:
            colType = Types.TIME;
            break;

        case 91:
            colType = Types.TIMESTAMP;
            break;

        case 92:
            colType = Types.TINYINT;
            break;

        default:
            throw new AssertionError();
        }

        // Everything after the type is optional. With no more tokens the column stays nullable and
        // has no default.
        if( j.hasNext() ) {
            token = (Token) j.next();

            // A type-63 token straight after the type carries an Integer that replaces the default
            // dimension. For example, CHAR followed by a 63 token holding 20 gives dim 20 instead
            // of 1.
            if( token.getType() == 63 ) {
                assert colType == Types.DECIMAL
                    || colType == Types.NCHAR
                    || colType == Types.CHAR
                    || colType == Types.LONGVARCHAR
                    || colType == Types.BINARY
                    || colType == Types.LONGVARBINARY;

                dim = ((Integer) token.getObject()).intValue();

                // token is set to null when the length was the last token, which skips the loop
                // below.
                if( j.hasNext() ) token = (Token) j.next();
                else token = null;
            }

            // The remaining parts may come in any order and may repeat. A 61 must be followed by a
            // 62 and clears nullable. A 28 is followed by a value token that becomes the default,
            // and a later default overwrites an earlier one.
            while( token != null ) {
                if( token.getType() == 61 ) {
                    token = (Token) j.next();
                    assert token.getType() == 62;
                    nullable = false;
                } else if( token.getType() == 28 ) {
                    token = (Token) j.next();
                    int type = token.getType();
                    assert type == 13
                        || type == 15
                        || type == 64
                        || type == 63;
                    // The default is kept as text whatever the token type, so an Integer 5 is
                    // stored as "5".
                    dflt = token.getObject().toString();
                } else {
                    throw new AssertionError();
                }

                if( j.hasNext() ) {
                    token = (Token) j.next();
                } else {
                    break;
                }
            }
        }


        // auto true means the table is being created, and the column goes in through addColumn or,
        // with a position, addColumnAt. auto false is the alter path and uses addAlteredColumn.
        if( auto ) {
            if( pos == null ) {
                tableDef.addColumn( name, colType, dim, nullable, dflt );
            } else {
                tableDef.addColumnAt( pos.intValue(), name, colType, dim, nullable, dflt );
            }
        } else {
            assert pos == null;
            tableDef.addAlteredColumn( name, colType, dim, nullable, dflt );
        }
    }
    // defineColumn


    /**
    * Define una clave primaria (creando o alterando la tabla) añadiéndola
    * a la tabla destino.
    *
    * @param  tableDef  Lugar donde se define la clave.
    * @param  j  Lector de los datos de definición.
    */
    public static void
    addPrimaryKey( TableDef tableDef, Iterator j )
    {
        // Consumes a type-51 token and then the XArray of column names, which goes to
        // TableDef.addPrimaryKey unchanged.
        Token token = (Token) j.next();
        assert token.getType() == 51;
        XArray columnArr = (XArray) j.next();
        tableDef.addPrimaryKey( columnArr );
    }
    // addPrimaryKey


    /**
    * Define una clave ajena (creando o alterando la tabla) añadiéndola
    * a la tabla destino.
    *
    * @param  tableDef  Lugar donde se define la clave.
    * @param  j  Lector de los datos de definición.
    */
    public static void
    addForeignKey( Database db, TableDef tableDef, Iterator j )
    throws IOException
    {
        // Temporary tables are refused before any token of the clause is consumed.
        if( tableDef.isTemporary() ) {
            throw new SyntaxException(
                "Las tablas temporales no pueden tener claves ajenas."
            );
        }

        ArrayList<TreeColumnDef> columnArr = new ArrayList<TreeColumnDef>();
        Token token;

        // FOREIGN KEY
        token = (Token) j.next();
        assert token.getType() == 51;

        // Claves ajenas
        for( Token col : (Iterable<Token>) j.next() ) {
            assert col.getType() == 60;
            // Each listed name becomes a TreeColumnDef from this tableDef. Their order is the
            // order later compared, position by position, with the referenced tree.
            columnArr.add( tableDef.treeColumn( col.toString(), true ) );
        }

        // REFERENCES
        token = (Token) j.next();
        assert token.getType() == 74;

        // REF.TABLE
        token = (Token) j.next();
        assert token.getType() == 60;

        String ref = token.toString();
        // The reference is split at its first dot into creator and table, and the creator defaults
        // to "DBA" when there is no dot. "ACC.LEDGER" gives "ACC" and "LEDGER", "LEDGER" gives
        // "DBA" and "LEDGER", and "A.B.C" gives "A" and "B.C".
        int dot = ref.indexOf( '.' );
        String refCreator = dot == -1 ? "DBA" : ref.substring( 0, dot );
        String refTable = dot == -1 ? ref : ref.substring( dot + 1 );


        // ON DELETE
        char action = 'R';
        // Without an ON DELETE part the action stays 'R'. Token 17 gives 'C', and 83 followed by 62
        // gives 'N'.
        if( j.hasNext() ) {
            // When tokens remain, they must be a 65, a 29 and then the action token, and nothing
            // may follow the action.
            token = (Token) j.next();
            assert token.getType() == 65;
            token = (Token) j.next();
            assert token.getType() == 29;

            token = (Token) j.next();
            switch( token.getType() ) {
            case 17:
                action = 'C';
                break;
            case 83:
                token = (Token) j.next();
                assert token.getType() == 62;
                action = 'N';
                break;
            default:
                throw new SyntaxException();
            }

            assert ! j.hasNext();
        }


        TableDef refTableDef;

        // A reference to the table being defined resolves to this tableDef itself, so the
        // self-reference does not need db to know the table. Any other name is looked up with
        // db.getTableDef.
        if( tableDef.getCreator().equals( refCreator )
        &&  tableDef.getName().equals( refTable )
        ) {
            refTableDef = tableDef;
        } else {
            refTableDef = db.getTableDef( refCreator + "." + refTable );
        }

        // The referenced side is the tree from refTableDef.getTreeRef(). The column count and each
        // position's type must match exactly, or a ColumnMismatchException names both tables. For
        // example, two foreign columns against a one-column tree fail on the count before any type
        // is compared.
        TreeDef treeDef = refTableDef.getTreeRef().getTreeDef();
        int size = columnArr.size();

        if( size != treeDef.getColumnCount() ) {
            throw new ColumnMismatchException(
                tableDef.getFullName(),
                refTableDef.getFullName()
            );
        }

        for( int i = 0 ; i < size ; i++ ) {
            TreeColumnDef columnDef = columnArr.get( i );
            TreeColumnDef refColumnDef = treeDef.getColumn( i );

            if( columnDef.getType() != refColumnDef.getType() ) {
                throw new ColumnMismatchException(
                    tableDef.getFullName(),
                    refTableDef.getFullName()
                );
            }
        }

        // action is 'R', 'C' or 'N' by this point.
        tableDef.addForeignKey( columnArr, refCreator, refTable, action );
    }
    // addForeignKey


    public static void
    saveTableCatalog( Database db, TableDef tableDef, TableStats stats )
    throws IOException
    {
        String creator = tableDef.getCreator();
        String name = tableDef.getName();

        // Writes one SYS.TABLES row with the creator, name, remarks and the table position from
        // stats, and then one SYS.COLUMNS row per column.
        TableHandle thdlTables = db.openTable( "SYS.TABLES" );
        TableDef tdefTables = thdlTables.getDef();
        Row rowTables = new Row( tdefTables );

        rowTables.set( tdefTables.columnIndex( "CREATOR"  ), creator );
        rowTables.set( tdefTables.columnIndex( "NAME"      ), name );
        rowTables.set( tdefTables.columnIndex( "REMARKS" ), tableDef.getRemarks() );
        rowTables.set( tdefTables.columnIndex( "POSITION" ), Integer.valueOf( stats.getPosition() ) );

        thdlTables.insert( rowTables );


        TableHandle thdlColumns = db.openTable( "SYS.COLUMNS" );
        TableDef tdefColumns = thdlColumns.getDef();
        Row rowColumns = new Row( tdefColumns );

        int creatorI = tdefColumns.columnIndex( "CREATOR"  );
        int tbnameI = tdefColumns.columnIndex( "TBNAME"     );
        int nameI     = tdefColumns.columnIndex( "NAME"         );
        int colseqI = tdefColumns.columnIndex( "COLSEQ"     );
        int remarkI = tdefColumns.columnIndex( "REMARKS"    );
        int coltypeI = tdefColumns.columnIndex( "COLTYPE"     );
        int lengthI = tdefColumns.columnIndex( "LENGTH"     );
        int nullsI     = tdefColumns.columnIndex( "NULLS"      );
        int defvalueI = tdefColumns.columnIndex( "DEFVALUE" );

        // One Row is reused for every column. Creator and table name are set once, and each pass
        // overwrites the other fields before inserting.
        rowColumns.set( creatorI, creator );
        rowColumns.set( tbnameI, name );

        for( int i = 0 ; i < tableDef.getColumnCount() ; i++  ) {
            ColumnDef column = tableDef.getColumn( i );
            rowColumns.set( nameI, column.getName() );
            // Sequence and type are narrowed to short for the catalog, so values outside the short
            // range would wrap.
            rowColumns.set( colseqI, Short.valueOf( (short) column.getSeq() ) );
            rowColumns.set( remarkI, column.getRemarks() );
            rowColumns.set( coltypeI, Short.valueOf( (short) column.getType() ) );
            rowColumns.set( lengthI, Integer.valueOf( column.getLength() ) );
            rowColumns.set( nullsI, Boolean.valueOf( column.isNullable() ) );
            rowColumns.set( defvalueI, column.getDefault() );
            thdlColumns.insert( rowColumns );
        }


        // The tree catalog is written last, with the same stats, whose tree positions are read by
        // each tree's index in tableDef.
        saveTreeCatalog( db, tableDef, stats );
    }
    // saveTableCatalog


    private static void
    saveTreeCatalog( Database db, TableDef tableDef, TableStats stats )
    throws IOException
    {
        String creator = tableDef.getCreator();
        String name = tableDef.getName();
        int i, j;

        // SYS.TREES
        TableHandle thdlTrees = db.openTable( "SYS.TREES" );
        TableDef tdefTrees = thdlTrees.getDef();
        Row rowTrees = new Row( tdefTrees );

        int creatorI  = tdefTrees.columnIndex( "CREATOR"   );
        int tbnameI    = tdefTrees.columnIndex( "TBNAME"     );
        int treeseqI  = tdefTrees.columnIndex( "TREESEQ"   );
        int uniqueI    = tdefTrees.columnIndex( "ISUNIQUE"  );
        int colcountI = tdefTrees.columnIndex( "COLCOUNT" );
        int positionI = tdefTrees.columnIndex( "POSITION"  );

        rowTrees.set( creatorI, creator );
        rowTrees.set( tbnameI, name );

        // Adds one SYS.TREES row per tree. TREESEQ comes from tree.getSeq(), while POSITION comes
        // from stats.getTreePosition(i) by loop index, so the two numberings are stored
        // separately.
        for( i = 0 ; i < tableDef.getTreeCount() ; i++  ) {
            TreeDef tree = tableDef.getTree( i );
            rowTrees.set( treeseqI, Short.valueOf( (short) tree.getSeq() ) );
            rowTrees.set( uniqueI, Boolean.valueOf( tree.isUnique() ) );
            rowTrees.set( colcountI, Short.valueOf( (short) tree.getColumnCount() ) );
            rowTrees.set( positionI, Integer.valueOf( stats.getTreePosition( i ) ) );
            thdlTrees.insert( rowTrees );
        }



        // SYS.COLSTREES
        TableHandle thdlCols = db.openTable( "SYS.COLSTREES" );
        TableDef tdefCols = thdlCols.getDef();
        Row rowCols = new Row( tdefCols );

        int colCreatorI = tdefCols.columnIndex( "CREATOR"   );
        int colTbnameI  = tdefCols.columnIndex( "TBNAME"    );
        int colTreeseqI = tdefCols.columnIndex( "TREESEQ"   );
        int colNameI      = tdefCols.columnIndex( "COLNAME"   );
        int colAscI       = tdefCols.columnIndex( "COLASC"  );
        int colseqI      = tdefCols.columnIndex( "COLSEQ" );

        rowCols.set( colCreatorI, creator );
        rowCols.set( colTbnameI, name );

        for( i = 0 ; i < tableDef.getTreeCount() ; i++  ) {
            TreeDef tree = tableDef.getTree( i );
            rowCols.set( colTreeseqI, Short.valueOf( (short) tree.getSeq() ) );

            // SYS.COLSTREES gets one row per column of each tree, with COLSEQ set to the column's
            // index within that tree from 0. A tree on (A, B) yields COLSEQ 0 and 1.
            for( j = 0 ; j < tree.getColumnCount() ; j++  ) {
                TreeColumnDef column = tree.getColumn( j );
                rowCols.set( colNameI, column.getName() );
                rowCols.set( colAscI, Boolean.valueOf( column.isAscending() ) );
                rowCols.set( colseqI, Short.valueOf( (short) j ) );

                thdlCols.insert( rowCols );
            }
        }

        // SYS.INDEXES
        TableHandle thdlIndexes = db.openTable( "SYS.INDEXES" );
        TableDef tdefIndexes = thdlIndexes.getDef();
        Row rowIndexes = new Row( tdefIndexes );

        int indexCreator = tdefIndexes.columnIndex( "CREATOR"   );
        int indexTbname  = tdefIndexes.columnIndex( "TBNAME"    );
        int indexName = tdefIndexes.columnIndex( "NAME"   );
        int indexUniq = tdefIndexes.columnIndex( "ISUNIQUE"   );
        int indexColCount = tdefIndexes.columnIndex( "COLCOUNT"  );
        int indexTreeseq  = tdefIndexes.columnIndex( "TREESEQ" );

        rowIndexes.set( indexCreator, creator );
        rowIndexes.set( indexTbname, name );

        for( i = 0 ; i < tableDef.getIndexCount() ; i++  ) {
            IndexDef index = tableDef.getIndex( i );
            rowIndexes.set( indexName, index.getName() );
            rowIndexes.set( indexUniq, Boolean.valueOf( index.isUnique() ) );
            rowIndexes.set( indexColCount, Short.valueOf( (short) index.getColumnCount() ) );
            // Indexes, like the foreign keys below, store the seq of their backing tree as
            // TREESEQ, which ties them to the SYS.TREES rows written above.
            rowIndexes.set( indexTreeseq, Short.valueOf( (short) index.getTree().getSeq() ) );

            thdlIndexes.insert( rowIndexes );
        }


        // SYS.FOREIGNKEYS
        TableHandle thdlFK = db.openTable( "SYS.FOREIGNKEYS" );
        TableDef tdefFK = thdlFK.getDef();
        Row rowFK = new Row( tdefFK );

        int fkCreator = tdefFK.columnIndex( "CREATOR"  );
        int fkTbname  = tdefFK.columnIndex( "TBNAME"    );
        int fkName = tdefFK.columnIndex( "NAME"     );
        int fkRefCreator = tdefFK.columnIndex( "REFCREATOR"   );
        int fkRefTbname  = tdefFK.columnIndex( "REFTBNAME"    );
        int fkOnDelete = tdefFK.columnIndex( "ONDELETE"  );
        int fkColCount = tdefFK.columnIndex( "COLCOUNT" );
        int fkTreeseq  = tdefFK.columnIndex( "TREESEQ"  );

        rowFK.set( fkCreator, creator );
        rowFK.set( fkTbname, name );

        for( i = 0 ; i < tableDef.getForeignKeyCount() ; i++  ) {
            ForeignKeyDef fk = tableDef.getForeignKey( i );
            rowFK.set( fkName, fk.getName() );
            rowFK.set( fkRefCreator, fk.getRefCreator() );
            rowFK.set( fkRefTbname, fk.getRefTable() );
            // The ON DELETE action is stored as a Character such as 'C'.
            rowFK.set( fkOnDelete, Character.valueOf( fk.getOnDelete() ) );
            rowFK.set( fkColCount, Short.valueOf( (short) fk.getColumnCount() ) );
            rowFK.set( fkTreeseq, Short.valueOf( (short) fk.getTree().getSeq() ) );

            thdlFK.insert( rowFK );
        }
    }
    // saveTreeCatalog


}
// class TableStatement
