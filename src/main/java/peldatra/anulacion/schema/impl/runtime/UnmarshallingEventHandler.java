/*
 * Receives parse events one call at a time: element entry with attributes, element exit, text,
 * attribute entry and exit, and leaveChild carrying the next state as an int. The owner method
 * returns an Object, and every event call may throw SAXException.
 */
package peldatra.anulacion.schema.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler
{

    public abstract Object owner();

    public abstract void enterElement(String uri, String local, String qname, Attributes attributes)
        throws SAXException;

    public abstract void leaveElement(String uri, String local, String qname)
        throws SAXException;

    public abstract void text(String s)
        throws SAXException;

    public abstract void enterAttribute(String uri, String local, String qname)
        throws SAXException;

    public abstract void leaveAttribute(String uri, String local, String qname)
        throws SAXException;

    public abstract void leaveChild(int nextState)
        throws SAXException;
}
