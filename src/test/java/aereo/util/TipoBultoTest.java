package aereo.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** TipoBulto.main rewrites tipo-bulto.properties from the database stand-in. */
public class TipoBultoTest {
    @Test
    public void rewritesPackageTypes() throws Exception {
        Path file = Paths.get(locacion.util.Util.getPATH(), "src/aereo/util/properties/tipo-bulto.properties");
        byte[] shipped = Files.readAllBytes(file);
        List<String> expected = new ArrayList<>(Files.readAllLines(file));
        expected.addAll(List.of("BARRIL#BA;", "SACO#SA;")); // beyond the shipped file in stubs/oracle-db.sql
        expected.sort(null);
        System.setProperty("sda.db.url", "jdbc:oracle:thin:@127.0.0.1:1521:test");
        try {
            TipoBulto.main(new String[0]);
            assertEquals(expected, Files.readAllLines(file));
        } finally {
            Files.write(file, shipped);
        }
    }
}
