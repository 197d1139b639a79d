/*
 * Serves as the JAXB context and the object factory for the Documento schema types. The static
 * initializer loads each content interface by name and records which implementation class backs it
 * in defaultImplementations. It also ties the unqualified root tag Documento to the Documento
 * interface in rootTagMap. Both maps go into one shared GrammarInfoImpl, which every constructor
 * call hands to DefaultJAXBContextImpl. The create methods build implementation objects directly,
 * while newInstance, getProperty and setProperty defer to the superclass.
 */
package peldatra.anulacion.schema;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import peldatra.anulacion.schema.impl.DocumentoImpl;
import peldatra.anulacion.schema.impl.DocumentoTypeImpl;
import peldatra.anulacion.schema.impl.runtime.DefaultJAXBContextImpl;
import peldatra.anulacion.schema.impl.runtime.GrammarInfo;
import peldatra.anulacion.schema.impl.runtime.GrammarInfoImpl;

/**
 * 
 *                             
 * 
 * 
 * 
 * <p>
 * secuencia de generación de clases Java SIMs
 * 
 * 
 * <p>
 * Implementación del componente : <code>"peldatra.anulacion.schema.ObjectFactory"</code>
 * 
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Key is an interface Class and value is the fully qualified name of its implementation class,
     * stored as a String. After the static block it holds six entries.
     */
    private static HashMap defaultImplementations = new HashMap(16, 0.75F);
    /**
     * Maps a root element QName to its content interface; after the static block its only entry is
     * Documento.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Built once in the static block and shared by every ObjectFactory instance through the
     * constructor.
     */
    public final static GrammarInfo grammarInfo;
    /**
     * Holds the JAXBVersion Class object, resolved by name in the static block.
     */
    public final static Class version;

    /**
     * Class caches that the static block fills; each starts null, so on first load every lookup
     * below goes through Class.forName.
     */
    static Class objectFactoryClass;
    static Class jaxbVersionClass;
    static Class documentoTypeClass;
    static Class participacionesTypeClass;
    static Class observacionesTypeClass;
    static Class observacionTypeClass;
    static Class documentoClass;
    static Class participacionTypeClass;

    static {
        // Each lookup below follows the same steps: use the cached Class if set, otherwise load it
        // by name and cache it. A ClassNotFoundException becomes a NoClassDefFoundError with the
        // same message, and an Error thrown here leaves ObjectFactory uninitialized.
        Class objectFactory;
        if (objectFactoryClass == null) {
            try {
                objectFactory = Class.forName("peldatra.anulacion.schema.ObjectFactory");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            objectFactoryClass = objectFactory;
        } else {
            objectFactory = objectFactoryClass;
        }
        // rootTagMap and defaultImplementations are still empty at this point; the statements below
        // fill them after grammarInfo is built.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, objectFactory);
        Class jaxbVersion;
        if (jaxbVersionClass == null) {
            try {
                jaxbVersion = Class.forName("peldatra.anulacion.schema.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            jaxbVersionClass = jaxbVersion;
        } else {
            jaxbVersion = jaxbVersionClass;
        }
        version = jaxbVersion;
        Class documentoType;
        if (documentoTypeClass == null) {
            try {
                documentoType = Class.forName("peldatra.anulacion.schema.DocumentoType");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            documentoTypeClass = documentoType;
        } else {
            documentoType = documentoTypeClass;
        }
        // The implementation is recorded by name only, so this line does not load
        // DocumentoTypeImpl.
        defaultImplementations.put(documentoType, "peldatra.anulacion.schema.impl.DocumentoTypeImpl");
        Class participacionesType;
        if (participacionesTypeClass == null) {
            try {
                // Class.forName needs the binary name of a nested interface, with $ between the
                // outer and inner names, as in DocumentoType$ParticipacionesType.
                participacionesType = Class.forName("peldatra.anulacion.schema.DocumentoType$ParticipacionesType");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            participacionesTypeClass = participacionesType;
        } else {
            participacionesType = participacionesTypeClass;
        }
        defaultImplementations.put(participacionesType, "peldatra.anulacion.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl");
        Class observacionesType;
        if (observacionesTypeClass == null) {
            try {
                observacionesType = Class.forName("peldatra.anulacion.schema.DocumentoType$ObservacionesType");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            observacionesTypeClass = observacionesType;
        } else {
            observacionesType = observacionesTypeClass;
        }
        defaultImplementations.put(observacionesType, "peldatra.anulacion.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl");
        Class observacionType;
        if (observacionTypeClass == null) {
            try {
                // Two levels of nesting give two $ separators: DocumentoType, then
                // ObservacionesType, then ObservacionType.
                observacionType = Class.forName("peldatra.anulacion.schema.DocumentoType$ObservacionesType$ObservacionType");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            observacionTypeClass = observacionType;
        } else {
            observacionType = observacionTypeClass;
        }
        defaultImplementations.put(observacionType, "peldatra.anulacion.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl");
        Class documento;
        if (documentoClass == null) {
            try {
                documento = Class.forName("peldatra.anulacion.schema.Documento");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            documentoClass = documento;
        } else {
            documento = documentoClass;
        }
        // Documento, the root element interface, gets its own entry, separate from DocumentoType.
        defaultImplementations.put(documento, "peldatra.anulacion.schema.impl.DocumentoImpl");
        Class participacionType;
        if (participacionTypeClass == null) {
            try {
                participacionType = Class.forName("peldatra.anulacion.schema.DocumentoType$ParticipacionesType$ParticipacionType");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            participacionTypeClass = participacionType;
        } else {
            participacionType = participacionTypeClass;
        }
        defaultImplementations.put(participacionType, "peldatra.anulacion.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl");
        // The empty namespace URI makes the root tag unqualified, so only a plain Documento
        // element matches this key.
        QName rootName = new QName("", "Documento");
        // Starts from the Documento Class that was cached a few lines above.
        Class rootClass = documentoClass;
        if (rootClass == null) {
            try {
                rootClass = Class.forName("peldatra.anulacion.schema.Documento");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            documentoClass = rootClass;
        }
        // Fills the map that grammarInfo already holds a reference to.
        rootTagMap.put(rootName, rootClass);
    }

    /**
     * The static block has run before any constructor call, so both maps are complete when
     * grammarInfo reaches the superclass.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Adds no behaviour; the superclass resolves the interface to an implementation.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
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
     * Each create method returns a new implementation object made with new, without consulting
     * defaultImplementations. Nothing in these bodies throws JAXBException.
     */
    public DocumentoType createDocumentoType()
        throws JAXBException
    {
        return new DocumentoTypeImpl();
    }

    public DocumentoType.ParticipacionesType createDocumentoTypeParticipacionesType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ParticipacionesTypeImpl();
    }

    public DocumentoType.ObservacionesType createDocumentoTypeObservacionesType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ObservacionesTypeImpl();
    }

    public DocumentoType.ObservacionesType.ObservacionType createDocumentoTypeObservacionesTypeObservacionType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl();
    }

    /**
     * Returns a DocumentoImpl, the implementation registered for the root Documento interface.
     */
    public Documento createDocumento()
        throws JAXBException
    {
        return new DocumentoImpl();
    }

    /**
     * Returns the innermost participation type; the caller attaches it to a ParticipacionesType
     * through setParticipacion.
     */
    public DocumentoType.ParticipacionesType.ParticipacionType createDocumentoTypeParticipacionesTypeParticipacionType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl();
    }

}
