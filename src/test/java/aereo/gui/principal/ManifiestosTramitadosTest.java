package aereo.gui.principal;

import static org.junit.Assert.*;

import aereo.Usuario;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import peldatra.gui.componentes.AnularForm;

import sms.soap.ServicioPrueba;
import sms.soap.Start;

/** Job 6: Ver > Tramitados > Manifiestos searches what was sent, and modifies, annuls and shows rejections. */
public class ManifiestosTramitadosTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	static final String SDA = "Sistema para Documentación Electrónica Aérea - SDA";

	@Test
	public void buscaModificaAnulaYDetallaRechazos() throws Exception {
		ServicioPrueba.iniciar();
		envia("MFT-1");
		envia("MFT-2");
		final String home = new File(".").getCanonicalPath();
		Principal.setModo("peldatra");
		final Usuario u = new Usuario(() -> Principal.main(new String[] {home, null, null}));
		u.abierta(SDA);
		u.menu("Ver", "Tramitados", "Manifiestos");
		u.espera("la lista", () -> grilla(u) != null);

		u.pulsa("Buscar");
		u.abierta("Buscar");
		u.escribe("Fecha desde:", "");
		u.pulsa("Aceptar");
		u.responde(false); // Debe ingresar un rango de Fechas
		assertNotNull(u.shell("Buscar"));
		u.escribe("Fecha desde:", "06-05-2024"); // hasta: today
		u.pulsa("Aceptar");
		u.espera("las filas", () -> grilla(u).getItemCount() == 8);
		assertEquals("MF-2024-0001 101001 CONFORMADO 1001 0,130,0|MF-2024-0002 --- RECHAZADO --- 250,120,0|"
				+ "MF-2024-0003 101002 ACEPTADO 1002 0,0,180|MF-2024-0004 101003 ANULADO 1003 200,0,200|"
				+ "MF-2024-0005 101004 ACEPTADO (MOD) 1004 0,0,180|MF-2024-0006 101005 CONFORMADO (ACL) 1005 0,130,0|",
				u.en(() -> filas(grilla(u), 6)));
		String acept1 = u.en(() -> grilla(u).getItem(6).getText(2));
		assertEquals("MFT-1", u.en(() -> grilla(u).getItem(6).getText(1)));
		assertFalse(acept1.equals("MFT-1") || acept1.equals("---"));
		assertEquals("Ver Documento Aclarar |Detalle Rechazo ||Ver Documento Modificar Anular ", botones(u, "MF-2024-0001")
				+ "|" + botones(u, "MF-2024-0002") + "|" + botones(u, "MF-2024-0004") + "|" + botones(u, "MFT-1"));

		botones(u, "MF-2024-0002");
		u.pulsa("Detalle Rechazo");
		u.abierta("Manifiesto Rechazado: SNA-PELDATRA-2.0-MF-2024-0002.xml");
		assertEquals("\n1) Falta la fecha de arribo (FARRIBO)\n\n2) La locación de desembarque XXSCL no existe\n",
				u.en(() -> ((Text) u.shell("Manifiesto Rechazado: SNA-PELDATRA-2.0-MF-2024-0002.xml").getChildren()[0]).getText()));
		u.pulsa("Cerrar");

		// Anular: issuer and reason required, RUT checked; the mensajes folder need not exist yet.
		botones(u, "MFT-2");
		u.pulsa("Anular");
		u.abierta("Anular Manifiesto");
		u.pulsa("Aceptar");
		u.responde(false); // Debe ingresar datos del Emisor
		u.escribe("Identificación:", "12345678-0");
		u.escribe("Motivo Anulación:", "Vuelo cancelado");
		u.pulsa("Aceptar");
		u.responde(false); // El RUT del Emisor es inválido
		assertEquals("aceptado", registro("MFT-2").get("estado"));
		u.escribe("Identificación:", "76543210-3");
		u.pulsa("Aceptar");
		u.responde(true); // ¿Está seguro de enviar la Anulación...?
		u.responde(false); // ha sido enviada
		u.espera("el cierre de la anulación", () -> u.shell("Anular Manifiesto") == null);
		assertEquals("anulado", registro("MFT-2").get("estado"));

		// Modificar opens the document with its acceptance number and reference; Enviar sends M.
		botones(u, "MFT-1");
		u.pulsa("Modificar");
		u.espera("el formulario", () -> hay(u, "Enviar"));
		assertEquals(acept1, u.texto("Nº Aceptación"));
		u.busca("MFT-1", false);
		u.pulsa("Enviar");
		u.responde(true);
		u.responde(false); // fue enviado
		Hashtable r = registro("MFT-1");
		assertEquals("modificado 1", r.get("estado") + " " + r.get("version"));
		u.pulsa("Ver Estado");
		u.responde(true);
		u.espera("el estado", () -> hay(u, "Manifiesto Tramitado Nº " + acept1));
		assertTrue(u.en(() -> filas(grilla(u), 1)).startsWith("MFT-1 " + acept1 + " ACEPTADO (MOD) "));
		u.menu("Archivo", "Cerrar");

		// Aclarar a conformado manifest opens it for clarification.
		u.espera("la lista", () -> hay(u, "Manifiestos Tramitados:"));
		botones(u, "MF-2024-0006");
		u.pulsa("Aclarar");
		u.espera("el formulario", () -> hay(u, "Aclaración"));
		assertEquals("101005", u.texto("Nº Aceptación"));
		u.busca("MF-2024-0006", false);
		u.termina();
	}

	/** AnularForm built with no arguments opens its dialog on the current display. */
	@Test
	public void anularSinArgumentosAbreElDialogo() throws Exception {
		final Usuario u = new Usuario(() -> {
			Display d = new Display();
			new AnularForm();
			while (d.getShells().length > 0)
				if (!d.readAndDispatch())
					d.sleep();
		});
		u.abierta("Anular Manifiesto");
		u.termina();
	}

	/** Sends a new manifest the way the forms do: written to mensajes, then Start.procesaEntrada. */
	static void envia(String ref) throws Exception {
		File mensajes = new File("mensajes");
		mensajes.mkdirs();
		aereo.util.Util.cleanDir("mensajes");
		File f = new File(mensajes, "SNA-PELDATRA-2.0-" + ref + ".xml");
		// The seed MF-2024-0003 as a new manifest, with a reason (MOT).
		String xml = new Start().getDocsAprobados("1002").replace("MF-2024-0003", ref).replace(">GRAL<", ">MOT<");
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		assertEquals(1, new Start().procesaEntrada());
		assertTrue(f.delete() && mensajes.delete());
	}

	static Hashtable registro(String ref) {
		return (Hashtable) new Start().getDocTramitado(ref, "PELDATRA", "2.0", "").get(1);
	}

	/** The newest list of processed manifests. */
	static Table grilla(Usuario u) {
		return (Table) control(u, c -> c instanceof Table && ((Table) c).getColumnCount() > 1
				&& ((Table) c).getColumn(1).getText().equals("Nº Referencia"));
	}

	static boolean hay(Usuario u, String texto) {
		return control(u, c -> texto.equals(c instanceof Label ? ((Label) c).getText() : c instanceof Button ? ((Button) c).getText() : null)) != null;
	}

	static Control control(Usuario u, Predicate<Control> p) {
		Shell[] s = u.display.getShells();
		Control c = null;
		for (int i = s.length - 1; c == null && i >= 0; i--)
			c = s[i].isVisible() ? control(s[i], p) : null;
		return c;
	}

	static Control control(Composite padre, Predicate<Control> p) {
		Control r = null;
		for (Control c : padre.getChildren())
			if (r == null)
				r = p.test(c) ? c : c instanceof Composite ? control((Composite) c, p) : null;
		return r;
	}

	/** The first n rows: reference, acceptance number, state, id and colour. */
	static String filas(Table g, int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			RGB c = g.getItem(i).getForeground().getRGB();
			s += g.getItem(i).getText(1) + " " + g.getItem(i).getText(2) + " " + g.getItem(i).getText(3) + " "
					+ g.getItem(i).getText(5) + " " + c.red + "," + c.green + "," + c.blue + "|";
		}
		return s;
	}

	/** Clicks the row (selection, then the grid's mouse-down) and answers the enabled buttons. */
	static String botones(final Usuario u, final String ref) {
		return u.en(() -> {
			Table g = grilla(u);
			for (int i = 0; i < g.getItemCount(); i++)
				if (g.getItem(i).getText(1).equals(ref))
					g.setSelection(i);
			g.notifyListeners(SWT.MouseDown, new Event());
			String s = "";
			for (Control c : g.getParent().getChildren())
				if (c instanceof Button && c.isEnabled() && !((Button) c).getText().equals("Buscar"))
					s += ((Button) c).getText() + " ";
			return s;
		});
	}
}
