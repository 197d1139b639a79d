package peldatra.anulacion.schema.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 * Schema lookup contract. Unmarshaller creation, root class and recognition all take the same two
 * string keys.
 */
public interface GrammarInfo
{

    public abstract UnmarshallingEventHandler createUnmarshaller(String s, String s1, UnmarshallingContext unmarshallingcontext);

    public abstract Class getRootElement(String s, String s1);

    public abstract String[] getProbePoints();

    public abstract boolean recognize(String s, String s1);

    public abstract Class getDefaultImplementation(Class class1);

    /**
     * Building the grammar can fail, so it is declared to throw JAXBException.
     */
    public abstract Grammar getGrammar()
        throws JAXBException;

    public abstract XMLSerializable castToXMLSerializable(Object obj);

    public abstract ValidatableObject castToValidatableObject(Object obj);
}
