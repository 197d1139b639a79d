package aereo.gui.principal;

import static org.junit.Assert.*;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.Usuario;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import sms.soap.ServicioPrueba;
import sms.soap.Start;

/** Job 4: the air waybill form filled as a user does, saved, sent one by one and in bulk, and re-opened. */
public class GuiaTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	private static final String TITULO = "Sistema para Documentación Electrónica Aérea - SDA";
	private Usuario u;

	/** The control n places after the label (the rows of Participantes share their labels). */
	private Control junto(String etiqueta, int n) {
		// Offsets count siblings in the label's parent. In a Participantes row the identification
		// is two places after the row's label and the name six, so each row is reached through its
		// own label.
		Control l = u.busca(etiqueta, false);
		return u.en(() -> l.getParent().getChildren()[java.util.Arrays.asList(l.getParent().getChildren()).indexOf(l) + n]);
	}

	/**
	 * Searches the whole control tree depth first for a Label with exactly this text.
	 */
	private static boolean hay(Control c, String texto) {
		if (c instanceof Label && texto.equals(((Label) c).getText()))
			return true;
		Control[] h = c instanceof Composite ? ((Composite) c).getChildren() : new Control[0];
		for (int i = 0; i < h.length; i++)
			if (hay(h[i], texto))
				return true;
		return false;
	}

	/** Row of Participantes: identification, its type and name. */
	private void participante(String fila, String id, String nombre) {
		u.pon(junto(fila, 2), id);
		u.pon(junto(fila, 6), nombre);
	}

	/** Picks a day with the calendar button that follows the date field. */
	private void calendario(String etiqueta, int dia) throws Exception {
		u.suelta(junto(etiqueta, 2), SWT.MouseUp);
		u.abierta("Calendario");
		Control[] c = u.en(() -> u.shell("Calendario").getChildren());
		u.en(() -> {
			((DateTime) c[0]).setDate(2024, 4, dia);
			c[0].notifyListeners(SWT.Selection, new Event());
			return null;
		});
		u.suelta(c[1], SWT.Selection); // Aceptar
		u.espera("calendario cerrado", () -> u.shell("Calendario") == null);
	}

	/** Country and port with the two picker dialogs. */
	private void puerto(String etiqueta, String pais, String puerto) throws Exception {
		u.suelta(junto(etiqueta, 2), SWT.MouseUp);
		u.abierta("Búsqueda de Puerto");
		// In both pickers the combo sits two places after the prompt and Aceptar three. SANTIAGO
		// and LIMA come back as the codes SCL and LIM.
		u.pon(junto("Seleccione el País de la Locación:", 2), pais);
		u.suelta(junto("Seleccione el País de la Locación:", 3), SWT.MouseUp); // Aceptar
		u.abierta("Puerto");
		u.pon(junto("Seleccione el Puerto:", 2), puerto);
		u.suelta(junto("Seleccione el Puerto:", 3), SWT.MouseUp);
		u.espera("puerto elegido", () -> u.shell("Búsqueda de Puerto") == null);
	}

	private void llena(String ref) throws Exception {
		u.escribe("Nº Referencia", ref);
		u.escribe("Sentido Operación", "I");
		u.escribe("Nº Vuelo", "LA500");
		participante("Emisor:", "76086428-5", "Aerolínea Emisora");
		participante("Emisor Documento:", "", "Agente Emisor");
		participante("Consignante:", "", "Exportadora Lima");
		participante("Consignatario:", "96511460-2", "Importadora Chile");
		participante("Almacenista:", "12345678-5", "Almacén Aeropuerto");
		participante("Compañía Aérea:", "11111111-1", "LAN Cargo");
		calendario("Zarpe", 6);
		calendario("Emisión", 5);
		puerto("Desembarque", "CHILE", "SANTIAGO");
		puerto("Embarque", "PERU", "LIMA");
		u.escribe("Valor Flete", "1500");
		// two items: the totals add them up
		u.escribe("Carga Peligrosa", "N");
		// The first item has 3 packages weighing 12.5 and the second 2 weighing 7.5, so the totals
		// are 3 + 2 = 5 and 12.5 + 7.5 = 20.0. Volume is typed once, and its total stays 1.5.
		u.escribe("Nº Bultos", "3");
		u.escribe("Peso Bruto", "12.5");
		u.escribe("Volumen", "1.5");
		u.escribe("Descripción", "Repuestos");
		u.escribe("Cantidad", "30");
		u.pulsa("Agregar Item");
		// The item number moves to 2 and then 3 as each item is added, so waiting on it keeps the
		// next entries from racing the form.
		u.espera("item 1", () -> u.texto("Nº Item").equals("2"));
		u.escribe("Nº Bultos", "2");
		u.escribe("Peso Bruto", "7.5");
		u.pulsa("Agregar Item");
		u.espera("item 2", () -> u.texto("Nº Item").equals("3"));
		assertEquals("5", u.texto("Total Bultos"));
		assertEquals("20.0", u.texto("Total Peso"));
		assertEquals("1.5", u.texto("Total Volumen"));
		u.escribe("Lugar (cod. IATA)", "PTY");
		u.pulsa("Agregar Trans");
		u.escribe("Manifiesto", "MF-2024-0003");
		calendario("Fecha Emisión", 6);
		u.escribe("Tipo Obs", "GRAL");
		u.pon(junto("Tipo Obs", 2), "Frágil");
		u.pulsa("Agregar Obs");
	}

	private Hashtable tramitada(String ref) {
		// Only a Hashtable whose nroRefOrig equals the reference is taken from the returned
		// entries; null means none matched.
		Vector v = new Start().getDocTramitado(ref, "GA", "2.0", "I");
		for (Object o : v)
			if (o instanceof Hashtable && ref.equals(((Hashtable) o).get("nroRefOrig")))
				return (Hashtable) o;
		return null;
	}

	@Test
	public void guardaYEnviaUnaGuia() throws Exception {
		ServicioPrueba.iniciar();
		String home = new File(".").getCanonicalPath();
		// A time-based reference keeps records from earlier runs out of these checks.
		String ref = "GA-T" + System.currentTimeMillis();
		File masivo = new File("contenedor/envio-masivo-ga/SNA-GA-2.0-" + ref + ".xml");
		File backup = new File("contenedor/backup/SNA-GA-2.0-" + ref + ".xml");
		Principal.setModo("ga");
		u = new Usuario(() -> Principal.main(new String[] {home, null, null}));
		u.abierta(TITULO);
		llena(ref);

		u.pulsa("Guardar Copia");
		u.responde(false); // La Guía ha sido creada exitosamente
		assertTrue(masivo.isFile());
		assertTrue(backup.isFile());
		documentWrapper g = new documentWrapper(backup);
		assertEquals("GA", g.getDocType());
		assertEquals("I", g.getAttribute("tipo-accion"));
		assertEquals("5", g.getAttribute("total-bultos"));
		assertEquals("2", g.getAttribute("total-item"));

		u.pulsa("Enviar Todo");
		u.responde(true);
		u.responde(false); // Las Guías contenidas fueron enviadas
		assertEquals(0, masivo.getParentFile().list().length);
		assertEquals("aceptado", tramitada(ref).get("estado"));

		// after that save, an Enviar whose data no longer validates sends nothing
		participante("Emisor:", "76086428-4", "Aerolínea Emisora");
		u.pulsa("Enviar");
		u.responde(true);
		u.responde(false); // El Rut de Emisor es Inválido
		Thread.sleep(1000);
		assertNotNull("no send, no error message", u.en(() -> u.display.getActiveShell()));
		participante("Emisor:", "76086428-5", "Aerolínea Emisora");

		String ref2 = ref + "B";
		u.escribe("Nº Referencia", ref2);
		u.pulsa("Enviar");
		u.responde(true);
		u.responde(false); // La Guía ... fue enviada
		Hashtable h = tramitada(ref2);
		assertEquals("aceptado", h.get("estado"));
		String xml = new Start().getDocsAprobados((String) h.get("idServ"));
		assertTrue(xml, xml.contains("<id-sender>sda1.0</id-sender>") && xml.contains("Aerolínea Emisora"));
		assertEquals(0, new File("mensajes").list().length);

		u.pulsa("Ver Estado");
		u.responde(true);
		u.espera("estado de la guía", () -> hay(u.shell(TITULO), "Guía Tramitada Nº " + ref2));
		u.termina();

		// Abrir: the backup re-opens filled in
		u = new Usuario(() -> Principal.main(new String[] {"2", backup.getPath()}));
		u.abierta(TITULO);
		assertEquals(ref, u.texto("Nº Referencia"));
		assertEquals("LA500", u.texto("Nº Vuelo"));
		assertEquals("76086428-5", u.lee(junto("Emisor:", 2)));
		assertEquals("LAN Cargo", u.lee(junto("Compañía Aérea:", 6)));
		assertEquals("05-05-2024", u.texto("Emisión"));
		assertEquals("SCL", u.texto("Desembarque"));
		assertEquals("LIM", u.texto("Embarque"));
		assertEquals("1500", u.texto("Valor Flete"));
		assertEquals("5", u.texto("Total Bultos"));
		assertEquals("MF-2024-0003", u.texto("Manifiesto"));
		assertEquals("06-05-2024", u.texto("Fecha Emisión"));
		u.termina();
	}
}
