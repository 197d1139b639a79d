package aereo.action;

import static org.junit.Assert.*;

import aereo.Usuario;
import aereo.gui.principal.Principal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.swt.widgets.Combo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import sms.soap.ServicioPrueba;

/** Job 8: Actualizar > Locaciones brings a country's locations from the service into its file, and the port pickers list them. */
public class ActualizarLocacionesTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	@Test
	public void actualizaUnPaisDesdeElServicio() throws Exception {
		ServicioPrueba.iniciar();
		final String home = new File(".").getCanonicalPath();
		final Path peru = Paths.get(home, "src/locacion/properties/PE.properties");
		byte[] original = Files.readAllBytes(peru);
		try {
			Principal.setModo("ga");
			final Usuario u = new Usuario(() -> Principal.main(new String[] {home, null, null}));
			u.abierta("Sistema para Documentación Electrónica Aérea - SDA");
			u.menu("Actualizar", "Locaciones");
			u.abierta("Actualizar Locaciones");
			u.escribe("$ETIQUETA$", "PERU"); // the country list, whose label Lista leaves as it is
			u.pulsa("Aceptar");
			u.contesta(true, () -> Files.readAllLines(peru).size() == 3); // ¿Está seguro de realizar esta acción?
			u.contesta(false); // Locaciones actualizadas exitosamente
			assertEquals(Arrays.asList("AREQUIPA#PEAQP;", "CUSCO#PECUZ;", "LIMA#PELIM;"), Files.readAllLines(peru));

			u.pulsa("Buscar"); // the waybill's port of unloading
			u.abierta("Búsqueda de Puerto");
			u.escribe("$ETIQUETA$", "PERU");
			u.pulsa("Aceptar");
			u.abierta("Puerto");
			assertEquals(Arrays.asList("AREQUIPA", "CUSCO", "LIMA"),
					u.en(() -> Arrays.asList(((Combo) u.campo("$ETIQUETA$")).getItems())));
			u.termina();
		} finally {
			Files.write(peru, original);
		}
	}

}
