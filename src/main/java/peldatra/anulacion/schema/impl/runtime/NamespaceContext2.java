/*
 * Adds to NamespaceContext a call that declares a namespace URI with a preferred prefix.
 */
package peldatra.anulacion.schema.impl.runtime;

import javax.xml.namespace.NamespaceContext;

public interface NamespaceContext2 extends NamespaceContext
{

    public abstract String declareNamespace(String namespaceUri, String preferredPrefix, boolean requirePrefix);
}
