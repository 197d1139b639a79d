/*
 * Checks two sides of TipoBulto: running main regenerates tipo-bulto.properties, which must equal
 * the shipped lines plus two database rows in sorted order and is then restored, and building the
 * picker on a shell, whose name and code getters follow the combo selection.
 */
package aereo.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** TipoBulto.main rewrites tipo-bulto.properties from the database stand-in. */
public class TipoBultoTest {
    @Test
    public void rewritesPackageTypes() throws Exception {
        Path file = Paths.get(locacion.util.Util.getPATH(), "src/aereo/util/properties/tipo-bulto.properties");
        // Kept as raw bytes, not lines, so the finally block restores the file exactly, line
        // endings included.
        byte[] shipped = Files.readAllBytes(file);
        List<String> expected = new ArrayList<>(Files.readAllLines(file));
        expected.addAll(List.of("BARRIL#BA;", "SACO#SA;")); // beyond the shipped file in stubs/oracle-db.sql
        // The rewritten file is compared in natural String order, so the run must write it sorted.
        expected.sort(null);
        System.setProperty("sda.db.url", "jdbc:oracle:thin:@127.0.0.1:1521:test");
        try {
            TipoBulto.main(new String[0]);
            assertEquals(expected, Files.readAllLines(file));
        } finally {
            Files.write(file, shipped);
        }
    }

    /** The picker's name and id getters read the package types, not the countries. */
    @Test
    public void elTipoElegidoDaSuNombreYSuCodigo() {
        Shell shell = new Shell(new Display());
        try {
            TipoBulto tb = new TipoBulto(shell);
            for (Control c : shell.getChildren())
                if (c instanceof Combo)
                    ((Combo) c).select(((Combo) c).indexOf("CAJA"));
            assertEquals("CAJA", tb.getNMTPBulto());
            assertEquals("BX", tb.getIDTPBulto());
        } finally {
            // Disposing the display also disposes the shell and the picker on it, even when an
            // assertion fails.
            shell.getDisplay().dispose();
        }
    }
}
