package peldatra.anulacion.schema.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Callbacks that follow parse order for elements, attributes and text. Any callback may abort
 * parsing by throwing SAXException.
 */
public interface UnmarshallingEventHandler
{

    public abstract Object owner();

    public abstract void enterElement(String s, String s1, String s2, Attributes attributes)
        throws SAXException;

    public abstract void leaveElement(String s, String s1, String s2)
        throws SAXException;

    public abstract void text(String s)
        throws SAXException;

    public abstract void enterAttribute(String s, String s1, String s2)
        throws SAXException;

    public abstract void leaveAttribute(String s, String s1, String s2)
        throws SAXException;

    /**
     * The int argument is passed on as given; it is not checked here.
     */
    public abstract void leaveChild(int i)
        throws SAXException;
}
