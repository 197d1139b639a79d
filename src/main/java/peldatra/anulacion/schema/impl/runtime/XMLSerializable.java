/*
 * A JAXBObject that writes itself to an XMLSerializer in three separate calls, for body,
 * attributes and namespace URIs, each able to throw SAXException.
 */
package peldatra.anulacion.schema.impl.runtime;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

public interface XMLSerializable extends JAXBObject
{

    public abstract void serializeBody(XMLSerializer xmlserializer)
        throws SAXException;

    public abstract void serializeAttributes(XMLSerializer xmlserializer)
        throws SAXException;

    public abstract void serializeURIs(XMLSerializer xmlserializer)
        throws SAXException;
}
