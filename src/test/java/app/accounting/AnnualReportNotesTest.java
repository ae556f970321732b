/*
 * Checks the notes text: its opening heading and paragraph, headings 4.1 to 4.16 in rising order,
 * a few fixed passages, and the closing sentence.
 */
package app.accounting;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnnualReportNotesTest
{
    @Test
    public void notesRenderSectionFourInOrder()
    {
        String notes = new AnnualReportNotes().toString();

        assertTrue( notes.startsWith( "4. Normas de registro y valoración\n\n4.1. Inmovilizado intangible\n"
            + "Como norma general, el inmovilizado intangible se valora inicialmente por su precio de adquisición" ) );
        int previous = 0;

        // Each heading must come after a newline and after the previous heading. A missing heading
        // gives -1 and fails.
        for( int i = 1 ; i <= 16 ; i++ ) {
            int at = notes.indexOf( "\n4." + i + ". " );
            assertTrue( "4." + i, at > previous );
            previous = at;
        }

        assertTrue( notes.contains( "valor venal.\n\nSe deducen" ) );
        assertTrue( notes.contains( "detalle:\n\n    - Construcciones...................: 17 años\n" ) );
        assertTrue( notes.contains( "posteriores, las pérdidas fiscales" ) );
        assertTrue( notes.endsWith( "realidad económica de la operación.\n\n" ) );
    }
}
