/*
 * Combines the DocumentoType properties with the JAXB Element marker interface.
 */
package peldatra.anulacion.schema;

import javax.xml.bind.Element;

public interface Documento
    extends Element, DocumentoType
{


}
