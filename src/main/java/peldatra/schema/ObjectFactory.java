/*
 * Serves as the JAXB context and object factory for the Documento types. A static initializer
 * loads each content interface by name, records which implementation class stands behind it in
 * defaultImplementations, registers Documento as the single root element in rootTagMap, and wraps
 * both maps with this class in one shared GrammarInfo. Every ObjectFactory instance passes that
 * same GrammarInfo to DefaultJAXBContextImpl. The create methods do not consult the maps; they
 * construct the implementation classes directly.
 */
package peldatra.schema;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import peldatra.schema.impl.runtime.DefaultJAXBContextImpl;
import peldatra.schema.impl.runtime.GrammarInfo;
import peldatra.schema.impl.runtime.GrammarInfoImpl;

public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Keys are interface Class objects and values are implementation class names written with dots
     * between nested classes, unlike the '$' binary names used to load the keys. HashMap rounds
     * capacity 20 up to 32 with a threshold of 32 × 0.75 = 24, so the 14 entries put below never
     * trigger a resize.
     */
    private static HashMap defaultImplementations = new HashMap(20, 0.75F);
    /**
     * Maps an XML element name to the interface bound to it; the static block adds only the
     * Documento entry.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Assigned exactly once in the static block and handed to the superclass by every constructor
     * call, so all instances share it.
     */
    public final static GrammarInfo grammarInfo;
    /**
     * Holds the same Class object as jaxbVersionClass, exposed publicly.
     */
    public final static Class version;
    static Class objectFactoryClass;
    static Class jaxbVersionClass;
    /**
     * These fields keep the loaded interface classes; each is assigned inside the put call that
     * registers it.
     */
    static Class locacionesTypeClass;
    static Class itinerarioTypeClass;
    static Class opTransporteTypeClass;
    static Class documentoTypeClass;
    static Class participacionTypeClass;
    static Class fechaTypeClass;
    static Class itineraryTypeClass;
    static Class observacionTypeClass;
    static Class participacionesTypeClass;
    static Class locacionTypeClass;
    static Class documentoClass;
    static Class optransporteTypeClass;
    static Class fechasTypeClass;
    static Class observacionesTypeClass;

    static {
        objectFactoryClass = classForName("peldatra.schema.ObjectFactory");
        // objectFactoryClass must be loaded before this line because it is passed in here, and as
        // a final static field grammarInfo may be assigned only once in this block.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, objectFactoryClass);
        jaxbVersionClass = classForName("peldatra.schema.impl.JAXBVersion");
        version = jaxbVersionClass;
        // Each line loads an interface by its binary name, with nested types joined by '$', and
        // maps it to its implementation name; a misspelled name makes classForName fail and aborts
        // initialization of the whole factory.
        defaultImplementations.put(locacionesTypeClass = classForName("peldatra.schema.DocumentoType$LocacionesType"), "peldatra.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl");
        defaultImplementations.put(itinerarioTypeClass = classForName("peldatra.schema.DocumentoType$OpTransporteType$OptransporteType$ItinerarioType"), "peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl.ItinerarioTypeImpl");
        defaultImplementations.put(opTransporteTypeClass = classForName("peldatra.schema.DocumentoType$OpTransporteType"), "peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl");
        defaultImplementations.put(documentoTypeClass = classForName("peldatra.schema.DocumentoType"), "peldatra.schema.impl.DocumentoTypeImpl");
        defaultImplementations.put(participacionTypeClass = classForName("peldatra.schema.DocumentoType$ParticipacionesType$ParticipacionType"), "peldatra.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl");
        defaultImplementations.put(fechaTypeClass = classForName("peldatra.schema.DocumentoType$FechasType$FechaType"), "peldatra.schema.impl.DocumentoTypeImpl.FechasTypeImpl.FechaTypeImpl");
        defaultImplementations.put(itineraryTypeClass = classForName("peldatra.schema.DocumentoType$OpTransporteType$OptransporteType$ItinerarioType$ItineraryType"), "peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl.ItinerarioTypeImpl.ItineraryTypeImpl");
        defaultImplementations.put(observacionTypeClass = classForName("peldatra.schema.DocumentoType$ObservacionesType$ObservacionType"), "peldatra.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl");
        defaultImplementations.put(participacionesTypeClass = classForName("peldatra.schema.DocumentoType$ParticipacionesType"), "peldatra.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl");
        defaultImplementations.put(locacionTypeClass = classForName("peldatra.schema.DocumentoType$LocacionesType$LocacionType"), "peldatra.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl.LocacionTypeImpl");
        defaultImplementations.put(documentoClass = classForName("peldatra.schema.Documento"), "peldatra.schema.impl.DocumentoImpl");
        defaultImplementations.put(optransporteTypeClass = classForName("peldatra.schema.DocumentoType$OpTransporteType$OptransporteType"), "peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl");
        defaultImplementations.put(fechasTypeClass = classForName("peldatra.schema.DocumentoType$FechasType"), "peldatra.schema.impl.DocumentoTypeImpl.FechasTypeImpl");
        defaultImplementations.put(observacionesTypeClass = classForName("peldatra.schema.DocumentoType$ObservacionesType"), "peldatra.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl");
        // The single root entry ties the Documento element name to the Documento interface loaded
        // on the line above.
        rootTagMap.put(new QName("", "Documento"), documentoClass);
    }

    // Loads a class by name, turning a missing class into a linkage error.
    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so when thrown during the static initializer it
            // propagates unwrapped, and the JVM then marks ObjectFactory as failed so later uses
            // of it also fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public ObjectFactory() {
        // The JVM finishes the static block before any constructor runs, so grammarInfo is always
        // assigned by the time it is passed here.
        super(grammarInfo);
    }

    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        // Adds nothing to the superclass behavior; the override only restates the signature.
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Each create method returns a new object on every call by instantiating the implementation
     * class with new, not by looking it up in defaultImplementations, so a map entry and its
     * matching method must be kept in step when a type is added or renamed.
     */
    public peldatra.schema.DocumentoType.LocacionesType createDocumentoTypeLocacionesType() throws JAXBException {
        return new peldatra.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl();
    }

    public peldatra.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType()
        throws JAXBException
    {
        // Nested implementation classes are created without an enclosing instance, which compiles
        // only because each is a static nested class.
        return new peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl.ItinerarioTypeImpl();
    }

    public peldatra.schema.DocumentoType.OpTransporteType createDocumentoTypeOpTransporteType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl();
    }

    public peldatra.schema.DocumentoType createDocumentoType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl();
    }

    public peldatra.schema.DocumentoType.ParticipacionesType.ParticipacionType createDocumentoTypeParticipacionesTypeParticipacionType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl();
    }

    public peldatra.schema.DocumentoType.FechasType.FechaType createDocumentoTypeFechasTypeFechaType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.FechasTypeImpl.FechaTypeImpl();
    }

    public peldatra.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl.ItinerarioTypeImpl.ItineraryTypeImpl();
    }

    public peldatra.schema.DocumentoType.ObservacionesType.ObservacionType createDocumentoTypeObservacionesTypeObservacionType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl();
    }

    public peldatra.schema.DocumentoType.ParticipacionesType createDocumentoTypeParticipacionesType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl();
    }

    public peldatra.schema.DocumentoType.LocacionesType.LocacionType createDocumentoTypeLocacionesTypeLocacionType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl.LocacionTypeImpl();
    }

    /**
     * Documento is the one type whose implementation is a top-level class in the impl package
     * rather than a class nested in DocumentoTypeImpl.
     */
    public peldatra.schema.Documento createDocumento()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoImpl();
    }

    public peldatra.schema.DocumentoType.OpTransporteType.OptransporteType createDocumentoTypeOpTransporteTypeOptransporteType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl();
    }

    public peldatra.schema.DocumentoType.FechasType createDocumentoTypeFechasType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.FechasTypeImpl();
    }

    public peldatra.schema.DocumentoType.ObservacionesType createDocumentoTypeObservacionesType()
        throws JAXBException
    {
        return new peldatra.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl();
    }

}
