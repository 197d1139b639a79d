/*
 * Parses XML from a file or a string into a DOM and exposes its root as a ContainerItem;
 * setAttribute edits that DOM in place, and saveToFile or toXMLOnlyData serialize it, so edits
 * reach output only through one of those calls.
 */
package ProcesadorDocumentos.XMLHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Un documento XML (o archivo de configuración) leído como el ContainerItem de su raíz; los
 * atributos XML "tipo" y "version" de la raíz dan el tipo y la versión del documento.
 */
public class documentWrapper extends ContainerItem {

	public documentWrapper(File archivo) throws Exception {
		super(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(archivo).getDocumentElement());
	}

	public documentWrapper(String xml) throws Exception {
		super(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	public String getDocType() {
		// An absent XML attribute yields the empty string from the DOM, not null.
		return elemento.getAttribute("tipo");
	}

	public String getVersion() {
		return elemento.getAttribute("version");
	}

	public void setAttribute(String nombre, String valor) {
		Element e = getHijo(nombre);
		// A missing child is appended as the last child of the root, so later getAttribute calls
		// find it.
		if (e == null)
			e = (Element) elemento.appendChild(elemento.getOwnerDocument().createElement(nombre));
		e.setTextContent(valor);
	}

	public Long getLongAttribute(String nombre) {
		String valor = getAttribute(nombre);
		// Surrounding spaces are trimmed first, so " 42 " gives 42; non-numeric text throws
		// NumberFormatException.
		return valor == null ? null : Long.valueOf(valor.trim());
	}

	public void saveToFile(File archivo) throws Exception {
		OutputStream out = new FileOutputStream(archivo);
		try {
			// The whole owning document is written with an XML declaration, and the stream is
			// closed even if the transform fails.
			transformer(false).transform(new DOMSource(elemento.getOwnerDocument()), new StreamResult(out));
		} finally {
			out.close();
		}
	}

	public String toXMLOnlyData() throws Exception {
		StringWriter sw = new StringWriter();
		// Only the root element is written, and the declaration is omitted.
		transformer(true).transform(new DOMSource(elemento), new StreamResult(sw));
		return sw.toString();
	}

	private static Transformer transformer(boolean sinDeclaracion) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, sinDeclaracion ? "yes" : "no");
		return t;
	}
}
