package peldatra.anulacion.schema.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/**
 * Adds a declaration call on top of the standard NamespaceContext lookups.
 */
public interface NamespaceContext2 extends NamespaceContext
{

    public abstract String declareNamespace(String s, String s1, boolean flag);
}
