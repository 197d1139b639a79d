package aereo.gui.principal;

import static org.junit.Assert.*;

import aereo.Usuario;
import aereo.util.Util;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import sms.soap.ServicioPrueba;
import sms.soap.Start;

/** Job 3: the manifest filled through its form, saved (Guardar Copia), sent (Enviar, Enviar Todo) and its state shown. */
public class ManifiestoTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	private Usuario u;

	/** The control right after c among its siblings (a field's calendar button). */
	private Control siguiente(final Control c) {
		return u.en(() -> c.getParent().getChildren()[Arrays.asList(c.getParent().getChildren()).indexOf(c) + 1]);
	}

	/** Picks the item in the combo of the picker dialog and accepts it. */
	private void elige(final String dialogo, final String item) throws Exception {
		u.abierta(dialogo);
		Widget aceptar = u.en(() -> {
			Widget b = null;
			for (Control c : u.shell(dialogo).getChildren())
				if (c instanceof Combo)
					((Combo) c).select(((Combo) c).indexOf(item));
				else if (c instanceof Button && ((Button) c).getText().equals("Aceptar"))
					b = c;
			return b;
		});
		u.suelta(aceptar, SWT.MouseUp);
	}

	/** Opens the calendar of the date field and picks the day (null: today). */
	private void fecha(String etiqueta, final int[] dia) throws Exception {
		u.suelta(siguiente(u.campo(etiqueta)), SWT.MouseUp);
		u.abierta("Calendario");
		final Shell cal = u.shell("Calendario");
		Widget aceptar = u.en(() -> {
			DateTime d = (DateTime) cal.getChildren()[0];
			if (dia != null) {
				d.setDate(dia[2], dia[1] - 1, dia[0]);
				d.notifyListeners(SWT.Selection, null);
			}
			return cal.getChildren()[1];
		});
		u.suelta(aceptar, SWT.Selection);
		u.espera("cerrar el calendario", () -> cal.isDisposed());
	}


	private static File[] archivos(String dir) {
		File[] f = new File(dir).listFiles();
		return f == null ? new File[0] : f;
	}

	private static Hashtable tramitado(String nroRef) {
		Vector v = new Start().getDocTramitado(nroRef, "PELDATRA", "2.0", "I");
		return v.isEmpty() ? null : (Hashtable) v.get(v.size() - 1);
	}

	@Test
	public void guardaEnviaYEnviaTodo() throws Exception {
		final String home = new File(".").getCanonicalPath();
		ServicioPrueba.iniciar();
		Util.cleanDir("contenedor/envio-masivo-peldatra");
		Util.cleanDir("mensajes");
		Principal.setModo("peldatra");
		u = new Usuario(() -> Principal.main(new String[] {home, null, null})); // as the login opens it
		u.abierta("Sistema para Documentación Electrónica Aérea - SDA");

		u.escribe("Nº Referencia", "MF-PRUEBA-1");
		u.escribe("Tipo Manifiesto", "I");
		u.escribe("Condición Carga", "S");
		u.escribe("Compañia Aérea (Id)", "96543210-9"); // its check digit is 8
		u.escribe("Registro Nave (Matrícula)", "CC-ABC");
		u.escribe("Emisor (Id)", "77123456-9");
		u.escribe("Almacenista (Id)", "10000013-K");
		u.escribe("Viaje (Nº Vuelo)", "LA123");
		u.pulsa("Buscar"); // Desembarque
		elige("Búsqueda de Puerto", "CHILE");
		elige("Puerto", "SANTIAGO");
		assertEquals("SCL", u.texto("Desembarque"));
		u.escribe("Lugar (cod. IATA)", "LIM");
		u.pulsa("Agregar It");
		fecha("Arribo", new int[] {6, 5, 2024});
		fecha("Emisión", null);
		assertEquals("06-05-2024", u.texto("Arribo").substring(0, 10));
		assertEquals(Util.getDate(3, Calendar.getInstance()), u.texto("Emisión"));

		final String masivo = home + "/contenedor/envio-masivo-peldatra", mensajes = home + "/mensajes";
		File copia = new File(masivo, "SNA-PELDATRA-2.0-MF-PRUEBA-1.xml");
		u.pulsa("Guardar Copia");
		u.contesta(false); // El Rut de Compañía Aérea es Inválido
		assertFalse(copia.exists());

		u.escribe("Compañia Aérea (Id)", "96543210-8");
		u.pulsa("Guardar Copia");
		u.contesta(false); // creado exitosamente
		String xml = new String(Files.readAllBytes(copia.toPath()), "UTF-8");
		assertEquals(xml, new String(Files.readAllBytes(new File(home + "/contenedor/backup", copia.getName()).toPath()), "UTF-8"));
		assertTrue(xml.contains("<itinerario>") && !xml.contains("itinerary"));
		assertTrue(xml.contains("<codigo>SCL</codigo>") && xml.contains("<valor>06-05-2024 "));

		// after that save, an Enviar whose data no longer validates sends nothing
		u.escribe("Compañia Aérea (Id)", "96543210-9");
		u.pulsa("Enviar");
		u.responde(true); // ¿Está seguro de Enviar...?
		u.responde(false); // El Rut de Compañía Aérea es Inválido
		Thread.sleep(1000);
		assertNotNull("no send, no error message", u.en(() -> u.display.getActiveShell()));
		u.escribe("Compañia Aérea (Id)", "96543210-8");

		u.escribe("Nº Referencia", "MF-PRUEBA-2");
		u.pulsa("Enviar");
		u.contesta(true, () -> archivos(mensajes).length > 0); // ¿Está seguro de Enviar...?
		u.contesta(false, () -> archivos(mensajes).length == 0); // fue enviado
		Hashtable r = tramitado("MF-PRUEBA-2");
		assertEquals("aceptado", r.get("estado"));
		assertTrue(new Start().getDocsAprobados((String) r.get("idServ")).contains("<id-sender>sda1.0</id-sender>"));
		assertEquals(1, archivos(masivo).length); // a send leaves the container alone

		new sms.gui.DatosServidor(home, "http://localhost:1/soap/servlet/rpcrouter", "", "").crear(); // unreachable
		u.pulsa("Enviar Todo");
		u.responde(true);
		u.responde(false); // Error en el envío de los Manifiestos
		assertEquals(1, archivos(masivo).length); // still contained
		ServicioPrueba.iniciar();

		u.pulsa("Enviar Todo");
		u.contesta(true, () -> archivos(mensajes).length > 0); // Todos los Manifiestos contenidos serán enviados
		u.contesta(false, () -> archivos(mensajes).length == 0); // fueron enviados
		assertEquals(0, archivos(masivo).length);
		assertEquals("aceptado", tramitado("MF-PRUEBA-1").get("estado"));

		u.pulsa("Ver Estado");
		u.contesta(true, () -> { // the processed manifest of that reference
			for (Shell s : u.display.getShells())
				if (!s.isDisposed() && s.isVisible() && hay(s, "Manifiesto Tramitado Nº MF-PRUEBA-2"))
					return true;
			return false;
		});
		u.termina();
	}

	private static boolean hay(Composite c, String etiqueta) {
		for (Control h : c.getChildren())
			if (h instanceof Label && etiqueta.equals(((Label) h).getText()) || h instanceof Composite && hay((Composite) h, etiqueta))
				return true;
		return false;
	}
}
