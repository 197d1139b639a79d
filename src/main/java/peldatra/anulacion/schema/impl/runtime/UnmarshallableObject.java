/*
 * Lets an object create an UnmarshallingEventHandler for a given UnmarshallingContext.
 */
package peldatra.anulacion.schema.impl.runtime;

public interface UnmarshallableObject
{

    public abstract UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext);
}
