/*
 * Declares what an unmarshalling runtime asks of a schema: by namespace URI and local name it
 * checks recognition, finds the root class and builds an event handler, and it also exposes the
 * MSV Grammar, probe points, default implementations and casts.
 */
package peldatra.anulacion.schema.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

public interface GrammarInfo
{

    public abstract UnmarshallingEventHandler createUnmarshaller(String namespaceUri, String localName, UnmarshallingContext unmarshallingcontext);

    public abstract Class getRootElement(String namespaceUri, String localName);

    public abstract String[] getProbePoints();

    public abstract boolean recognize(String namespaceUri, String localName);

    public abstract Class getDefaultImplementation(Class javaContentInterface);

    public abstract Grammar getGrammar()
        throws JAXBException;

    public abstract XMLSerializable castToXMLSerializable(Object obj);

    public abstract ValidatableObject castToValidatableObject(Object obj);
}
