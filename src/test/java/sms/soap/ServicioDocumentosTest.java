/*
 * Drives Start and ServidorSOAP against the document service started before each test. Documents
 * are written as SNA-<tipo>-2.0-<ref>.xml into the mensajes folder and sent with procesaEntrada;
 * the tests then read back the processed lists, rejection logs and approved copies, check the
 * return codes of user validation, and check that uzBytes inflates a whole stream and raises on a
 * cut one.
 */
package sms.soap;

import static org.junit.Assert.*;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The client (Start, ServidorSOAP) against the customs document service stand-in. */
public class ServicioDocumentosTest {
	/**
	 * Shared by enviar and limpiar; created on demand and emptied after every send and after every
	 * test.
	 */
	private final File mensajes = new File("mensajes");

	@Before
	public void iniciar() throws Exception {
		ServicioPrueba.iniciar();
	}

	@After
	public void limpiar() {
		File[] fs = mensajes.listFiles();
		for (int i = 0; fs != null && i < fs.length; i++)
			fs[i].delete();
	}

	private static String doc(String tipo, String ref, String accion, String extra) {
		return "<Documento tipo=\"" + tipo + "\" version=\"2.0\"><numero-referencia>" + ref
				+ "</numero-referencia><tipo-accion>" + accion + "</tipo-accion>" + extra + "</Documento>";
	}

	/**
	 * Empties the folder right after sending so the next call's procesaEntrada sees only its own
	 * file; returns how many documents this call processed.
	 */
	private int enviar(String tipo, String ref, String xml) throws Exception {
		mensajes.mkdirs();
		Files.write(new File(mensajes, "SNA-" + tipo + "-2.0-" + ref + ".xml").toPath(), xml.getBytes("UTF-8"));
		int n = new Start().procesaEntrada();
		limpiar();
		return n;
	}

	/**
	 * Entries that are not Hashtables, such as a leading header, are skipped; returns null when no
	 * row has the state.
	 */
	private static Hashtable fila(Vector v, String estado) {
		for (Object o : v)
			if (o instanceof Hashtable && estado.equals(((Hashtable) o).get("estado")))
				return (Hashtable) o;
		return null;
	}

	@Test
	public void enviaYLista() throws Exception {
		// A time-based reference keeps each run's document distinct from any the service already
		// holds.
		String ref = "MF-T" + System.currentTimeMillis();
		assertEquals(1, enviar("PELDATRA", ref, doc("PELDATRA", ref, "I", "<tipo-manifiesto>I</tipo-manifiesto>")));
		String hoy = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		Start start = new Start();
		Vector v = start.getDocsTramitados(hoy, hoy, "PELDATRA", "2.0");
		assertEquals("cabecera", v.get(0));
		Hashtable h = null;
		for (Object o : v)
			if (o instanceof Hashtable && ref.equals(((Hashtable) o).get("nroRefOrig")))
				h = (Hashtable) o;
		assertNotNull(h);
		assertEquals("aceptado", h.get("estado"));
		assertEquals("0", h.get("version"));
		// The accepted row's nroRef is the acceptance number, not the sender's reference, which
		// stays in nroRefOrig.
		assertNotEquals(ref, h.get("nroRef"));
		assertTrue(start.isDocProcesado((String) h.get("nroRef")));
		assertEquals(ref, new documentWrapper(start.getDocsAprobados((String) h.get("idServ"))).getAttribute("numero-referencia"));
		assertEquals("", start.getDocsAprobados("999999"));
	}

	@Test
	public void reglasDeEstado() throws Exception {
		Start start = new Start();
		String ref = "MF-R" + System.currentTimeMillis();
		enviar("PELDATRA", ref, doc("PELDATRA", ref, "I", ""));
		// Sending the same reference twice gives one accepted and one rejected row; the rejected
		// one has server id 0 and keeps the original reference.
		enviar("PELDATRA", ref, doc("PELDATRA", ref, "I", ""));
		Vector v = start.getDocTramitado(ref, "PELDATRA", "2.0", "I");
		Hashtable rechazado = fila(v, "rechazado"), aceptado = fila(v, "aceptado");
		assertEquals(3, v.size());
		assertEquals("0", rechazado.get("idServ"));
		assertEquals(ref, rechazado.get("nroRef"));
		Vector log = start.getDetLogDocsRechazados(ref, "PELDATRA");
		assertTrue(((String) log.get(1)).startsWith("E "));

		String acept = (String) aceptado.get("nroRef"), id = (String) aceptado.get("idServ");
		// A modification goes out under the acceptance number, citing the original reference; it
		// must raise the version to 1 and keep the same server id.
		enviar("PELDATRA", acept, doc("PELDATRA", acept, "M", "<numero-referencia-original>" + ref + "</numero-referencia-original>"));
		Hashtable mod = fila(start.getDocTramitado(acept, "PELDATRA", "2.0", "M"), "modificado");
		assertEquals("1", mod.get("version"));
		assertEquals(id, mod.get("idServ"));
		assertEquals("M", new documentWrapper(start.getDocsAprobados(id)).getAttribute("tipo-accion"));

		// The annulment cites the server id, and its state is then found by looking up the
		// original reference.
		enviar("PELDATRA", acept, doc("PELDATRA", acept, "N", "<id-documento-servidor>" + id + "</id-documento-servidor>"));
		assertNotNull(fila(start.getDocTramitado(ref, "PELDATRA", "2.0", "N"), "anulado"));
		assertEquals("N", new documentWrapper(start.getDocsAprobados(id)).getAttribute("tipo-accion"));
	}

	@Test
	public void validaUsuario() throws Exception {
		String home = new File(".").getCanonicalPath();
		Start start = new Start();
		assertEquals(1, start.isUserValido());
		new sms.gui.Privados(home, ServicioPrueba.USUARIO, "otra").crear();
		// Start.main is rerun after each conf rewrite so the next check reads the new files: a
		// valid user gives 1, a wrong password 0, and a server address on port 1 gives 2.
		Start.main(new String[] {home, null, null});
		assertEquals(0, start.isUserValido());
		new sms.gui.DatosServidor(home, "http://localhost:1/soap/servlet/rpcrouter", "", "").crear();
		Start.main(new String[] {home, null, null});
		assertEquals(2, start.isUserValido());
	}

	@Test(timeout = 20000)
	public void datosComprimidosTruncados() throws Exception {
		Deflater d = new Deflater();
		d.setInput("ARGENTINA#1#AR;".getBytes("UTF-8"));
		d.finish();
		byte[] z = new byte[64];
		// n is the compressed length; the 64-byte buffer holds all of it for this short input.
		int n = d.deflate(z);
		ServidorSOAP s = new ServidorSOAP("http://localhost:1/", false);
		assertEquals("ARGENTINA#1#AR;", new String(s.uzBytes(Arrays.copyOf(z, n)), "UTF-8"));
		try {
			// Half the stream must end in a DataFormatException; the test timeout turns a hang
			// into a failure.
			s.uzBytes(Arrays.copyOf(z, n / 2)); // used to loop forever
			fail("sin error");
		} catch (Exception e) {
			assertTrue(e instanceof DataFormatException);
		}
	}
}
