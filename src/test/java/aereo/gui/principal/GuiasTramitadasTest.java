package aereo.gui.principal;

import static org.junit.Assert.*;

import aereo.Usuario;
import aereo.util.Util;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import sms.soap.ServicioPrueba;
import sms.soap.Start;

/** Job 7: Ver > Tramitados > Guías searches what was sent, and modifies, annuls and details it. */
public class GuiasTramitadasTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	static final String[] BOTONES = {"Ver Documento", "Modificar", "Aclarar", "Anular", "Detalle Anulación", "Detalle Rechazo"};

	@Test
	public void buscaModificaAnulaYDetallaGuias() throws Exception {
		ServicioPrueba.iniciar();
		envia("GAT-1");
		envia("GAT-2");
		final String home = new File(".").getCanonicalPath();
		Principal.setModo("ga");
		final Usuario u = new Usuario(() -> Principal.main(new String[] {home, null, null}));
		u.abierta("Sistema para Documentación Electrónica Aérea - SDA");
		u.menu("Ver", "Tramitados", "Guías");
		u.espera("la lista", () -> control(u, "Guías Tramitadas:", 1) != null);

		// Buscar: both dates today, an empty one refused, "desde" from its calendar button.
		u.pulsa("Buscar");
		u.abierta("Buscar");
		String hoy = Util.getDate(3, Calendar.getInstance());
		assertEquals(hoy + " " + hoy, u.texto("Fecha desde:") + " " + u.texto("Fecha hasta:"));
		u.escribe("Fecha hasta:", "");
		u.pulsa("Aceptar");
		u.contesta(false); // Debe ingresar un rango de Fechas
		u.escribe("Fecha hasta:", hoy);
		u.suelta(control(u, "Fecha desde:", 2), SWT.MouseUp);
		u.abierta("Calendario");
		u.en(() -> {
			Control[] c = u.shell("Calendario").getChildren();
			((DateTime) c[0]).setDate(2024, 4, 6);
			c[0].notifyListeners(SWT.Selection, new Event());
			c[1].notifyListeners(SWT.Selection, new Event());
			return null;
		});
		u.espera("la fecha del calendario", () -> u.shell("Calendario") == null);
		assertEquals("06-05-2024", u.texto("Fecha desde:"));
		u.pulsa("Aceptar");
		u.espera("las filas", () -> grilla(u).getItemCount() == 8);
		assertEquals("GA-2024-0001 CONFORMADO 06-05-2024 09:45 1006 0,130,0|GA-2024-0002 RECHAZADO 06-05-2024 10:30 --- 250,120,0|"
				+ "GA-2024-0003 ACEPTADO 07-05-2024 11:45 1007 0,0,180|GA-2024-0004 ANULADO 07-05-2024 16:05 1008 200,0,200|"
				+ "GA-2024-0005 ACEPTADO (MOD) 08-05-2024 08:30 1009 0,0,180|GA-2024-0006 CONFORMADO (ACL) 08-05-2024 12:45 1010 0,130,0|"
				+ "GAT-1 ACEPTADO|GAT-2 ACEPTADO|", u.en(() -> filas(grilla(u))));

		// Every button is on after a load: the actions check the row themselves.
		u.en(() -> { grilla(u).setSelection(1); return null; });
		u.pulsa("Anular");
		u.contesta(false); // El Documento debe estar ACEPTADO
		assertNull(u.shell("Anular"));
		u.en(() -> { grilla(u).deselectAll(); return null; });
		u.pulsa("Modificar");
		u.contesta(false); // Debe seleccionar un Item
		assertEquals("Ver Documento Aclarar ", botones(u, "GA-2024-0001"));
		assertEquals("Ver Documento Modificar Anular ", botones(u, "GA-2024-0005"));
		assertEquals("Detalle Anulación ", botones(u, "GA-2024-0004"));
		assertEquals("Detalle Rechazo ", botones(u, "GA-2024-0002"));

		u.pulsa("Detalle Rechazo"); // only the E lines of the log
		u.abierta("Guía Rechazada: SNA-GA-2.0-GA-2024-0002.xml");
		assertEquals("\n1) El peso bruto total no coincide con la suma de los ítems\n\n2) Falta el consignatario (CONS)\n",
				u.en(() -> ((Text) u.shell("Guía Rechazada: SNA-GA-2.0-GA-2024-0002.xml").getChildren()[0]).getText()));
		u.pulsa("Cerrar");

		// Anular: a reason is required; Util.envioAnulacionGA's file is sent and not left behind.
		botones(u, "GAT-2");
		u.pulsa("Anular");
		u.abierta("Anular");
		u.pulsa("Aceptar");
		u.contesta(false); // Debe ingresar el(los) motivo(s) de la Anulación
		assertEquals("aceptado", registro("GAT-2").get("estado"));
		u.escribe("Ingrese Observación:", "Carga no embarcada");
		u.pulsa("Aceptar");
		u.contesta(false); // La Anulación del Documento ha sido enviada
		assertEquals("anulado", registro("GAT-2").get("estado"));
		assertEquals(0, new File("mensajes").list().length);

		u.pulsa("Buscar");
		u.abierta("Buscar");
		u.escribe("Fecha desde:", "01-01-2000");
		u.escribe("Fecha hasta:", "01-01-2000");
		u.pulsa("Aceptar");
		u.contesta(false); // No existen registros para el rango de fechas
		assertEquals(8, (int) u.en(() -> grilla(u).getItemCount()));
		u.pulsa("Buscar");
		u.abierta("Buscar");
		u.pulsa("Aceptar"); // today: what this test sent
		u.espera("las filas de hoy", () -> grilla(u).getItemCount() == 2);
		assertEquals("Detalle Anulación ", botones(u, "GAT-2"));
		u.pulsa("Detalle Anulación");
		u.abierta("Guía Anulada: SNA-GA-2.0-GAT-2.xml");
		assertEquals("\nCarga no embarcada", u.en(() -> ((Text) u.shell("Guía Anulada: SNA-GA-2.0-GAT-2.xml").getChildren()[0]).getText()));
		u.pulsa("Cerrar");

		// Ver Documento opens it to read; Modificar opens it to send as a modification.
		botones(u, "GAT-1");
		u.pulsa("Ver Documento");
		u.espera("el documento", () -> control(u, "Guardar Copia", 0) != null);
		assertEquals("GAT-1", u.texto("Nº Referencia"));
		assertNull(u.en(() -> control(u, "Enviar", 0)));
		u.menu("Archivo", "Cerrar");
		u.espera("la lista", () -> control(u, "Guardar Copia", 0) == null);
		u.pulsa("Modificar");
		u.espera("el formulario", () -> control(u, "(Modificación)", 0) != null);
		assertEquals("GAT-1", u.texto("Nº Referencia"));
		u.escribe("Nº Vuelo", "LA999");
		u.en(() -> { ((Text) control(u, "Tipo Obs", 2)).setText("Cambio de vuelo"); return null; });
		u.pulsa("Agregar Obs");
		u.pulsa("Enviar");
		u.contesta(true, () -> registro("GAT-1").get("estado").equals("modificado")); // ¿Está seguro de Enviar la Guía...?
		u.contesta(false); // fue enviada
		Hashtable r = registro("GAT-1");
		assertEquals("modificado 1", r.get("estado") + " " + r.get("version"));
		assertTrue(new Start().getDocsAprobados((String) r.get("idServ")).contains("<viaje>LA999</viaje>"));
		u.pulsa("Ver Estado");
		u.contesta(true, () -> control(u, "Guía Tramitada Nº GAT-1", 1) != null); // ¿Desea ver el estado...?
		assertEquals("GAT-1 ACEPTADO (MOD)|", u.en(() -> filas((Table) control(u, "Guía Tramitada Nº GAT-1", 1))));
		u.termina();
	}


	/** Sends a new waybill of our own: the seed GA-2024-0003 under another reference. */
	static void envia(String ref) throws Exception {
		Util.cleanDir("mensajes"); // the test home is shared with other tests
		File f = new File("mensajes/SNA-GA-2.0-" + ref + ".xml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new Start().getDocsAprobados("1007").replace("GA-2024-0003", ref).getBytes("UTF-8"));
		assertEquals(1, new Start().procesaEntrada());
		f.delete();
	}

	static Hashtable registro(String ref) {
		return (Hashtable) new Start().getDocTramitado(ref, "GA", "2.0", "").get(1);
	}

	static Table grilla(Usuario u) {
		return (Table) control(u, "Guías Tramitadas:", 1);
	}

	/** Reference, state, date, id and colour of the seed rows; reference and state of the others. */
	static String filas(Table t) {
		String s = "";
		for (int i = 0; i < t.getItemCount(); i++) {
			s += t.getItem(i).getText(1) + " " + t.getItem(i).getText(2);
			if (t.getItem(i).getText(1).startsWith("GA-2024"))
				s += " " + t.getItem(i).getText(3) + " " + t.getItem(i).getText(4) + " " + t.getItem(i).getForeground().getRGB()
						.toString().replaceAll("[^0-9,]", "");
			s += "|";
		}
		return s;
	}

	/** Clicks the row of that reference and names the buttons it leaves enabled. */
	static String botones(Usuario u, String ref) {
		return u.en(() -> {
			Table t = grilla(u);
			for (int i = 0; i < t.getItemCount(); i++)
				if (t.getItem(i).getText(1).equals(ref))
					t.setSelection(i);
			t.notifyListeners(SWT.MouseDown, new Event());
			String s = "";
			for (String b : BOTONES)
				s += ((Button) control(u, b, 0)).getEnabled() ? b + " " : "";
			return s;
		});
	}

	/** The control salto places after the label or button with that text, in the newest shell that has it; null if none. */
	static Control control(Usuario u, String texto, int salto) {
		return u.en(() -> {
			Shell[] s = u.display.getShells();
			Control c = null;
			for (int i = s.length - 1; c == null && i >= 0; i--)
				c = s[i].isVisible() ? busca(s[i], texto, salto) : null;
			return c;
		});
	}

	static Control busca(Composite padre, String texto, int salto) {
		Control[] h = padre.getChildren();
		for (int i = 0; i < h.length; i++) {
			if (texto.equals(h[i] instanceof Label ? ((Label) h[i]).getText() : h[i] instanceof Button ? ((Button) h[i]).getText() : null))
				return i + salto < h.length ? h[i + salto] : null;
			Control c = h[i] instanceof Composite ? busca((Composite) h[i], texto, salto) : null;
			if (c != null)
				return c;
		}
		return null;
	}
}
