/*
 * Reads a DOM element as a record: getHijo finds the first child element by tag name, and the
 * attribute and container lookups all go through it, while getAttributes walks every child element
 * and keeps only the leaves.
 */
package ProcesadorDocumentos.XMLHelpers;

import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Un elemento de un documento XML: sus elementos hijos sin hijos son sus atributos y los
 * demás sus contenedores.
 */
public class ContainerItem {

	protected Element elemento;

	public ContainerItem(Element elemento) {
		this.elemento = elemento;
	}

	/**
	 * Primer elemento hijo con ese nombre, o null.
	 */
	protected Element getHijo(String nombre) {
		// Only direct children are searched, and with duplicate names the first one wins.
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(nombre))
				return (Element) n;
		return null;
	}

	private static boolean esHoja(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return false;
		return true;
	}

	public String getAttribute(String nombre) {
		Element e = getHijo(nombre);
		return e == null ? null : e.getTextContent();
	}

	public boolean existAttribute(String nombre) {
		return getHijo(nombre) != null;
	}

	public Properties getAttributes() {
		Properties prop = new Properties();
		// A child with element children of its own is left out; with duplicate leaf names the
		// later one overwrites the earlier in prop.
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && esHoja((Element) n))
				prop.put(n.getNodeName(), n.getTextContent());
		return prop;
	}

	public AttrContainer getContainer(String nombre) {
		Element e = getHijo(nombre);
		return e == null ? null : new AttrContainer(e);
	}

	public boolean existContainer(String nombre) {
		return getHijo(nombre) != null;
	}
}
