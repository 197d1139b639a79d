/*
 * Drives the real main window through SWT to check opening a saved PELDATRA manifest from its file
 * dialog. Three files with the same content are written under contenedor/backup, differing only in
 * name. abre types each path into the native dialog with posted key events. abierto then looks for
 * a second shell with the main title and reads the form's fields through campo. The two wrongly
 * named files must leave only a message and no such form, while the correctly named one must show
 * the XML's values in their labelled fields.
 */
package aereo.gui.principal;

import static org.junit.Assert.*;

import aereo.Usuario;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Job 5: Archivo > Abrir opens a saved manifest filled in and refuses a wrongly named file. */
public class AbrirTest {
	@Rule
	public Timeout limite = Timeout.seconds(300); // a window left waiting fails the test

	/**
	 * The main window and the form that Abrir opens share this title, so abierto tells them apart
	 * by comparing each shell with the principal one.
	 */
	private static final String TITULO = "Sistema para Documentación Electrónica Aérea - SDA";
	/**
	 * Each value asserted at the end comes from here: the CAER participation's valor-id feeds
	 * Compañia Aérea (Id), EMI's feeds Emisor (Id), the PE location's SCL feeds Embarque, FZARPE
	 * feeds Zarpe and FEM feeds Emisión.
	 */
	private static final String MANIFIESTO = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<Documento tipo=\"PELDATRA\" version=\"2.0\">\n<numero-referencia>MF-ABRIR-1</numero-referencia>\n"
			+ "<tipo-manifiesto>S</tipo-manifiesto><cond-carga>S</cond-carga><tipo-accion>I</tipo-accion>\n"
			+ "<OpTransporte><optransporte><registro-nave>CC-ABC</registro-nave><viaje>LA123</viaje>\n"
			+ "<Itinerario><itinerario><secuencia>1</secuencia><lugar>LIM</lugar></itinerario></Itinerario></optransporte></OpTransporte>\n"
			+ "<Participaciones><participacion><nombre>CAER</nombre><tipo-id>RUT</tipo-id><valor-id>96543210-8</valor-id></participacion>\n"
			+ "<participacion><nombre>EMI</nombre><tipo-id>PAS</tipo-id><valor-id>P-77</valor-id></participacion></Participaciones>\n"
			+ "<Locaciones><locacion><nombre>PE</nombre><codigo>SCL</codigo></locacion></Locaciones>\n"
			+ "<Fechas><fecha><nombre>FZARPE</nombre><valor>06-05-2024 10:30</valor></fecha>"
			+ "<fecha><nombre>FEM</nombre><valor>05-05-2024</valor></fecha></Fechas>\n"
			+ "<Observaciones><observacion><nombre>MOT</nombre><contenido>Carga general</contenido></observacion></Observaciones>\n"
			+ "</Documento>\n";
	private Usuario u;
	private Shell principal;

	/** Chooses Archivo > Abrir and types the path into the file dialog, as a user does. */
	private void abre(final String ruta) throws Exception {
		u.menu("Archivo", "Abrir");
		// The pauses give the native dialog time to appear and take the typed path before Enter is
		// posted.
		Thread.sleep(1500);
		u.display.asyncExec(() -> {
			tecla(SWT.KeyDown, SWT.CTRL, 0); // the dialog's location field
			tecla(SWT.KeyDown, 0, 'l');
			tecla(SWT.KeyUp, 0, 'l');
			tecla(SWT.KeyUp, SWT.CTRL, 0);
			for (int i = 0; i < ruta.length(); i++) {
				char c = ruta.charAt(i);
				// An uppercase letter is typed as its lowercase key with Shift held around it, as
				// a keyboard sends it.
				if (Character.isUpperCase(c))
					tecla(SWT.KeyDown, SWT.SHIFT, 0);
				tecla(SWT.KeyDown, 0, Character.toLowerCase(c));
				tecla(SWT.KeyUp, 0, Character.toLowerCase(c));
				if (Character.isUpperCase(c))
					tecla(SWT.KeyUp, SWT.SHIFT, 0);
			}
		});
		Thread.sleep(1000);
		u.display.asyncExec(() -> {
			tecla(SWT.KeyDown, SWT.CR, '\r');
			tecla(SWT.KeyUp, SWT.CR, '\r');
		});
		Thread.sleep(1500);
	}

	/**
	 * Display.post feeds the platform's input queue as real typing would. A key code of zero posts
	 * only the character, and a character of zero posts only the key code, as for Ctrl and Shift.
	 */
	private void tecla(int tipo, int codigo, int caracter) {
		Event e = new Event();
		e.type = tipo;
		e.keyCode = codigo;
		e.character = (char) caracter;
		u.display.post(e);
	}

	/** The field that follows the label in the form that Abrir opened (null: none opened). */
	private String abierto(final String etiqueta) {
		return u.en(() -> {
			for (Shell s : u.display.getShells())
				if (s != principal && s.isVisible() && s.getText().equals(TITULO))
					return campo(s, etiqueta);
			return null;
		});
	}

	/**
	 * Walks the children depth first. A label matching the text yields its next sibling, which
	 * must be a Text or a Combo for the cast, and the bounds check keeps a last-child label from
	 * matching.
	 */
	private static String campo(Composite c, String etiqueta) {
		Control[] h = c.getChildren();
		for (int i = 0; i < h.length; i++) {
			if (i + 1 < h.length && h[i] instanceof Label && etiqueta.equals(((Label) h[i]).getText()))
				return h[i + 1] instanceof Text ? ((Text) h[i + 1]).getText() : ((Combo) h[i + 1]).getText();
			String r = h[i] instanceof Composite ? campo((Composite) h[i], etiqueta) : null;
			if (r != null)
				return r;
		}
		return null;
	}

	@Test
	public void abreElGuardadoYRechazaOtroNombre() throws Exception {
		final String home = new File(".").getCanonicalPath();
		File backup = new File(home, "contenedor/backup");
		backup.mkdirs();
		// The two names differ only in the document type part, PELDATRA against MFTO, and only the
		// first is expected to open.
		File bueno = new File(backup, "SNA-PELDATRA-2.0-MF-ABRIR-1.xml"), malo = new File(backup, "SNA-MFTO-2.0-MF-ABRIR-1.xml");
		Files.write(bueno.toPath(), MANIFIESTO.getBytes("UTF-8"));
		Files.write(malo.toPath(), MANIFIESTO.getBytes("UTF-8"));

		Principal.setModo("peldatra");
		u = new Usuario(() -> Principal.main(new String[] {home, null, null}));
		u.abierta(TITULO);
		principal = u.shell(TITULO);

		abre(malo.getPath());
		// El Documento que intenta abrir tiene un Nombre inválido; an Enter posted before the box has
		// the focus is lost, so it is answered until it is gone
		for (int i = 0; i < 5 && u.en(() -> u.display.getActiveShell() == null); i++)
			u.responde(false);
		assertNotNull(u.en(() -> u.display.getActiveShell()));
		assertNull(abierto("Nº Referencia"));

		File sinGuiones = new File(backup, "manifiesto.xml");
		Files.write(sinGuiones.toPath(), MANIFIESTO.getBytes("UTF-8"));
		abre(sinGuiones.getPath());
		// A name without hyphens is refused too. The assertion expects no active shell while its
		// message is up, and the loop below answers it.
		assertNull("Nombre inválido shown", u.en(() -> u.display.getActiveShell()));
		for (int i = 0; i < 5 && u.en(() -> u.display.getActiveShell() == null); i++)
			u.responde(false);

		abre(bueno.getPath());
		u.espera("el manifiesto abierto", () -> abierto("Nº Referencia") != null);
		assertEquals("MF-ABRIR-1", abierto("Nº Referencia"));
		assertEquals("S", abierto("Tipo Manifiesto"));
		assertEquals("S", abierto("Condición Carga"));
		assertEquals("96543210-8", abierto("Compañia Aérea (Id)"));
		assertEquals("P-77", abierto("Emisor (Id)"));
		assertEquals("LA123", abierto("Viaje (Nº Vuelo)"));
		assertEquals("SCL", abierto("Embarque"));
		assertEquals("06-05-2024 10:30", abierto("Zarpe"));
		assertEquals("05-05-2024", abierto("Emisión"));
		u.termina();
	}
}
