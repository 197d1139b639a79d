/*
 * Runs UpdateRobot.main against a test Oracle URL and checks that every country file named in
 * paises.properties ends up as its shipped lines plus that country's ADDED entries, sorted. All
 * the files are read first and written back in the finally block.
 */
package locacion.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** UpdateRobot rewrites each country's location file listed in paises.properties from the database stand-in. */
public class UpdateRobotTest {
    /** Locations the stand-in's data (stubs/oracle-db.sql) holds beyond the shipped files. */
    private static final Map<String, List<String>> ADDED = Map.of(
        "AR", List.of("ROSARIO#ARROS;"), "BR", List.of("BRASILIA#BRBSB;"),
        "CL", List.of("CALAMA#CLCJC;", "PUERTO MONTT#CLPMC;"), "US", List.of("CHICAGO#USCHI;"),
        "PE", List.of("AREQUIPA#PEAQP;"));

    @Test
    public void rewritesEachListedCountry() throws Exception {
        Path dir = Paths.get(Util.getPATH(), "src/locacion/properties");
        Map<Path, byte[]> shipped = new HashMap<>();
        for (String line : Files.readAllLines(dir.resolve("paises.properties"))) {
            // The country code is the text between the last '-' and the first ';', so a line such
            // as X-CL; maps to CL.properties.
            Path file = dir.resolve(line.substring(line.lastIndexOf('-') + 1, line.indexOf(';')) + ".properties");
            shipped.put(file, Files.readAllBytes(file));
        }
        // A change in the number of listed countries fails here, before main runs or any file is
        // touched.
        assertEquals(ADDED.size(), shipped.size());
        System.setProperty("sda.db.url", "jdbc:oracle:thin:@localhost:1521:test");
        try {
            UpdateRobot.main(new String[0]);
            for (Path file : shipped.keySet()) {
                List<String> expected = new ArrayList<>(new String(shipped.get(file), "UTF-8").lines().toList());
                // The ADDED key is the file name's first two letters, so a listed country missing
                // from the map passes null to addAll.
                expected.addAll(ADDED.get(file.getFileName().toString().substring(0, 2)));
                expected.sort(null);
                assertEquals(file.toString(), expected, Files.readAllLines(file));
            }
        } finally {
            for (Map.Entry<Path, byte[]> e : shipped.entrySet()) Files.write(e.getKey(), e.getValue());
        }
    }
}
