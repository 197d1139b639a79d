/*
 * An XMLSerializable that can also create an MSV DocumentDeclaration and report its primary
 * interface class.
 */
package peldatra.anulacion.schema.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject extends XMLSerializable
{

    public abstract DocumentDeclaration createRawValidator();

    public abstract Class getPrimaryInterface();
}
