/*
 * A JAXB UnmarshallerHandler that also takes validation events, flagged as recoverable or not.
 */
package peldatra.anulacion.schema.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

public interface SAXUnmarshallerHandler extends UnmarshallerHandler
{

    public abstract void handleEvent(ValidationEvent validationevent, boolean canRecover)
        throws SAXException;
}
