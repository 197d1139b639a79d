/*
 * Callback that receives one prefix-to-URI mapping and may throw SAXException.
 */
package peldatra.anulacion.schema.impl.runtime;

import org.xml.sax.SAXException;

public interface PrefixCallback
{

    public abstract void onPrefixMapping(String prefix, String uri)
        throws SAXException;
}
