/*
 * Wraps one DOM element and keeps each direct child element, in document order, as a
 * ContainerItem; text, comments and deeper descendants are skipped.
 */
package ProcesadorDocumentos.XMLHelpers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Un contenedor de un documento XML: cada elemento hijo es un ContainerItem.
 */
public class AttrContainer {

	private Vector items = new Vector();

	public AttrContainer(Element elemento) {
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				items.add(new ContainerItem((Element) n));
	}

	public int size() {
		return items.size();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when i is outside 0 to size()-1.
	 */
	public ContainerItem getItem(int i) {
		return (ContainerItem) items.get(i);
	}

	public Enumeration getItems() {
		return items.elements();
	}
}
