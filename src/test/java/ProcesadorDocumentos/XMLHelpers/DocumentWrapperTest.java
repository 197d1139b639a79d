/*
 * Checks documentWrapper against inline XML. The root's tipo and version attributes become the doc
 * type and version. Simple child elements read as attributes, and repeated nested elements read as
 * containers of items. A modified document keeps its values, including escaped characters, after
 * being saved to a file and read back.
 */
package ProcesadorDocumentos.XMLHelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

public class DocumentWrapperTest {

	static final String MANIFIESTO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Documento tipo=\"PELDATRA\" version=\"2.0\">\n"
			+ "<id-sender>sda1.0</id-sender><numero-referencia>MF-1</numero-referencia><tipo-manifiesto>I</tipo-manifiesto>\n"
			+ "<OpTransporte><optransporte><registro-nave>CC-ABC</registro-nave><viaje>LA500</viaje>\n"
			+ "<Itinerario><itinerario><lugar>CLSCL</lugar><secuencia>1</secuencia></itinerario>"
			+ "<itinerario><lugar>PELIM</lugar><secuencia>2</secuencia></itinerario></Itinerario></optransporte></OpTransporte>\n"
			+ "<Participaciones><participacion><nombre>EMI</nombre><tipo-id>RUT</tipo-id><valor-id>11111111-1</valor-id></participacion></Participaciones>\n"
			+ "</Documento>\n";

	@Test
	public void leeUnManifiestoComoLosFormularios() throws Exception {
		// Built from a String here and from a File at 456; the test expects the same readings from
		// both.
		documentWrapper docW = new documentWrapper(MANIFIESTO);
		assertEquals("PELDATRA", docW.getDocType());
		assertEquals("2.0", docW.getVersion());
		assertEquals("MF-1", docW.getAttribute("numero-referencia"));
		// A missing element makes existAttribute return false and getAttribute return null, not an
		// empty string.
		assertFalse(docW.existAttribute("numero-referencia-original"));
		assertNull(docW.getAttribute("cond-carga"));
		// A missing container also gives null from getContainer, so it needs an existContainer
		// check or a null check before use.
		assertFalse(docW.existContainer("Fechas"));
		assertNull(docW.getContainer("Fechas"));

		// Itinerarios: first OpTransporte item, its Itinerario container, rows by attributes.
		ContainerItem op = (ContainerItem) docW.getContainer("OpTransporte").getItems().nextElement();
		assertEquals("LA500", op.getAttributes().get("viaje"));
		AttrContainer iti = op.getContainer("Itinerario");
		// The two itinerario rows are indexed from 0, so item 1 is the second row, PELIM.
		assertEquals(2, iti.size());
		assertEquals("PELIM", iti.getItem(1).getAttributes().get("lugar"));
		// Containers are not attributes.
		assertFalse(op.getAttributes().containsKey("Itinerario"));

		Properties emi = docW.getContainer("Participaciones").getItem(0).getAttributes();
		assertEquals("RUT", emi.get("tipo-id"));
		assertEquals("11111111-1", emi.get("valor-id"));
	}

	@Test
	public void cambiaGuardaYEnviaUnaGuia() throws Exception {
		documentWrapper docW = new documentWrapper("<Documento tipo=\"GA\" version=\"2.0\"><numero-referencia>GA-1</numero-referencia>"
				+ "<Items><item><numero-item>1</numero-item><ProdItem><proditem><descripcion>Cajas &amp; más</descripcion></proditem></ProdItem></item></Items></Documento>");
		docW.setAttribute("numero-referencia", "GA-2");
		docW.setAttribute("id-documento-servidor", "42");
		// The value is stored as the string "42" and parsed by getLongAttribute; an element that
		// is absent gives null instead.
		assertEquals(Long.valueOf(42), docW.getLongAttribute("id-documento-servidor"));
		assertNull(docW.getLongAttribute("total-bultos"));

		File f = File.createTempFile("SNA-GA-2.0-", ".xml");
		f.deleteOnExit();
		docW.saveToFile(f);
		documentWrapper leido = new documentWrapper(f);
		assertEquals("GA-2", leido.getAttribute("numero-referencia"));
		ContainerItem item = leido.getContainer("Items").getItem(0);
		// The &amp; in the source comes back as a plain &, so the saved file kept it escaped for
		// the reread to succeed.
		assertEquals("Cajas & más", item.getContainer("ProdItem").getItem(0).getAttributes().get("descripcion"));

		String xml = leido.toXMLOnlyData();
		// toXMLOnlyData drops the XML declaration, yet its output still parses back to doc type
		// GA.
		assertFalse(xml.startsWith("<?xml"));
		assertEquals("GA", new documentWrapper(xml).getDocType());
	}
}
