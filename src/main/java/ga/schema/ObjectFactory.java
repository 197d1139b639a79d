/*
 * Registers the schema's content interfaces and creates objects for them. A static block loads
 * each interface by name, caches its Class in a static field, and fills two maps that were given
 * to the GrammarInfoImpl in grammarInfo before any entry was put. The constructor passes that
 * single grammarInfo to DefaultJAXBContextImpl, so every instance is built over the same grammar.
 * There are 22 create methods, one for each interface put into defaultImplementations. They build
 * the implementation classes directly with new and do not read the maps. OpTransporte uses this
 * class only through a new instance and the two OpTransporteType create methods.
 */
package ga.schema;

import ga.schema.impl.DocumentoImpl;
import ga.schema.impl.DocumentoTypeImpl;
import ga.schema.impl.runtime.DefaultJAXBContextImpl;
import ga.schema.impl.runtime.GrammarInfo;
import ga.schema.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * Serves both as the context, built from the static grammarInfo, and as the factory with one
 * create method per content interface in DocumentoType plus Documento.
 */
public class ObjectFactory
extends DefaultJAXBContextImpl
{

    /**
     * defaultImplementations maps each content interface's Class to the name of its implementation
     * class. rootTagMap maps element QNames to content interface classes. Both are filled only in
     * the static block.
     */
    private static HashMap defaultImplementations;
    private static HashMap rootTagMap;
    /**
     * Assigned once in the static block and shared by every ObjectFactory instance.
     */
    public final static GrammarInfo grammarInfo;
    public final static Class version;
    /**
     * These cache fields start as null and are package-private and not final. Each one holds the
     * Class loaded for one name, so a repeated lookup in the static block can skip Class.forName.
     */
    static Class objectFactoryClass;
    static Class jaxbVersionClass;
    static Class cargoTypeClass;
    static Class documentoTypeClass;
    static Class participacionTypeClass;
    static Class cargosTypeClass;
    static Class itemsTypeClass;
    static Class referenciaTypeClass;
    static Class documentoClass;
    static Class transbordosTypeClass;
    static Class itemTypeClass;
    static Class transbordoTypeClass;
    static Class fechasTypeClass;
    /**
     * prodItemTypeClass and proditemTypeClass differ only in the case of one letter. The first
     * holds ItemType$ProdItemType and the second holds the ProditemType nested inside it.
     */
    static Class prodItemTypeClass;
    static Class proditemTypeClass;
    static Class fechaTypeClass;
    static Class observacionesTypeClass;
    static Class referenciasTypeClass;
    /**
     * The same case difference applies here: optransporteTypeClass caches the inner
     * OpTransporteType$OptransporteType, and opTransporteTypeClass caches the outer
     * OpTransporteType.
     */
    static Class optransporteTypeClass;
    static Class locacionesTypeClass;
    static Class opTransporteTypeClass;
    static Class observacionTypeClass;
    static Class participacionesTypeClass;
    static Class locacionTypeClass;

    static  {
        // The keys are QName objects, whose equality compares both namespace URI and local part,
        // so a lookup has to supply both to match.
        rootTagMap = new HashMap();
        // Twenty-two entries are put below. HashMap rounds 31 up to 32 buckets, and 32 × 0.75 = 24
        // ≥ 22, so the map never resizes while this block runs. If more than two more types are
        // added, the threshold is passed.
        defaultImplementations = new HashMap(31, 0.75F);
        // theClass is reused twice: first for ObjectFactory, which is passed to GrammarInfoImpl,
        // and then for JAXBVersion, which is stored in version. Every later lookup has its own
        // local.
        Class theClass;
        // Each lookup reads the cached static field and calls Class.forName only when it is null.
        // In this block that is the case on every first lookup. The one reuse is documentoClass at
        // the root-tag step.
        if ((objectFactoryClass = theClass = objectFactoryClass) == null) {
            try {
                // Class.forName initializes the class it loads, but this thread is already
                // initializing ObjectFactory, so the JVM returns the Class at once without running
                // this block again.
                objectFactoryClass = theClass = Class.forName("ga.schema.ObjectFactory");
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException is checked and cannot leave a static initializer, so it
                // is rethrown as NoClassDefFoundError. An Error thrown here leaves ObjectFactory
                // uninitialized, and every later use of the class also fails with
                // NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // grammarInfo is built while both maps are still empty. Every put below goes into these
        // same two map objects after this call.
        grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, theClass);
        if ((jaxbVersionClass = theClass = jaxbVersionClass) == null) {
            try {
                // Loaded only to fill version. No map entry uses it.
                jaxbVersionClass = theClass = Class.forName("ga.schema.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // version holds the JAXBVersion class object itself, not a version string, and is fixed
        // once this block finishes.
        version = theClass;
        Class cargoType;
        // After this if, cargoType and cargoTypeClass hold the same Class whether it was cached or
        // freshly loaded, and the put reads the local.
        if ((cargoTypeClass = cargoType = cargoTypeClass) == null) {
            try {
                // An example of the paired names: this key is CargoType inside CargosType inside
                // DocumentoType, and the value at the put below nests CargoTypeImpl inside
                // CargosTypeImpl inside DocumentoTypeImpl. Renaming any level means changing both
                // strings.
                cargoTypeClass = cargoType = Class.forName("ga.schema.DocumentoType$CargosType$CargoType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Keys are loaded by binary name with '$' between nested types, while the values spell
        // nested implementation classes with '.'. New entries should follow the same two forms as
        // their neighbours.
        defaultImplementations.put(cargoType, "ga.schema.impl.DocumentoTypeImpl.CargosTypeImpl.CargoTypeImpl");
        Class documentoType;
        if ((documentoTypeClass = documentoType = documentoTypeClass) == null) {
            try {
                // DocumentoType is top level, so its binary name has no '$' and its implementation
                // string has no nesting.
                documentoTypeClass = documentoType = Class.forName("ga.schema.DocumentoType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // HashMap.put replaces the value of an equal key without any warning, so a repeated key
        // would drop the earlier implementation. The 22 keys here are all distinct classes.
        defaultImplementations.put(documentoType, "ga.schema.impl.DocumentoTypeImpl");
        Class participacionType;
        if ((participacionTypeClass = participacionType = participacionTypeClass) == null) {
            try {
                participacionTypeClass = participacionType = Class.forName("ga.schema.DocumentoType$ParticipacionesType$ParticipacionType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(participacionType, "ga.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl");
        Class cargosType;
        if ((cargosTypeClass = cargosType = cargosTypeClass) == null) {
            try {
                cargosTypeClass = cargosType = Class.forName("ga.schema.DocumentoType$CargosType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(cargosType, "ga.schema.impl.DocumentoTypeImpl.CargosTypeImpl");
        Class itemsType;
        if ((itemsTypeClass = itemsType = itemsTypeClass) == null) {
            try {
                itemsTypeClass = itemsType = Class.forName("ga.schema.DocumentoType$ItemsType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(itemsType, "ga.schema.impl.DocumentoTypeImpl.ItemsTypeImpl");
        Class referenciaType;
        if ((referenciaTypeClass = referenciaType = referenciaTypeClass) == null) {
            try {
                // The singular ReferenciaType sits inside the plural ReferenciasType. The same
                // singular-inside-plural pattern holds for Cargo, Participacion, Item, Transbordo,
                // Fecha, Observacion and Locacion.
                referenciaTypeClass = referenciaType = Class.forName("ga.schema.DocumentoType$ReferenciasType$ReferenciaType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(referenciaType, "ga.schema.impl.DocumentoTypeImpl.ReferenciasTypeImpl.ReferenciaTypeImpl");
        Class documento;
        if ((documentoClass = documento = documentoClass) == null) {
            try {
                // This is the first lookup of Documento, so documentoClass is null here and
                // Class.forName runs. The root-tag step later reads the value cached now.
                documentoClass = documento = Class.forName("ga.schema.Documento");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The implementation of Documento is the top-level DocumentoImpl, not a class nested in
        // DocumentoTypeImpl, and it matches what createDocumento builds.
        defaultImplementations.put(documento, "ga.schema.impl.DocumentoImpl");
        Class transbordosType;
        if ((transbordosTypeClass = transbordosType = transbordosTypeClass) == null) {
            try {
                transbordosTypeClass = transbordosType = Class.forName("ga.schema.DocumentoType$TransbordosType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(transbordosType, "ga.schema.impl.DocumentoTypeImpl.TransbordosTypeImpl");
        Class itemType;
        if ((itemTypeClass = itemType = itemTypeClass) == null) {
            try {
                itemTypeClass = itemType = Class.forName("ga.schema.DocumentoType$ItemsType$ItemType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // ItemType is two levels deep, inside ItemsType. The ProdItemType and ProditemType entries
        // that follow go one and two levels deeper.
        defaultImplementations.put(itemType, "ga.schema.impl.DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl");
        Class transbordoType;
        if ((transbordoTypeClass = transbordoType = transbordoTypeClass) == null) {
            try {
                transbordoTypeClass = transbordoType = Class.forName("ga.schema.DocumentoType$TransbordosType$TransbordoType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(transbordoType, "ga.schema.impl.DocumentoTypeImpl.TransbordosTypeImpl.TransbordoTypeImpl");
        Class fechasType;
        if ((fechasTypeClass = fechasType = fechasTypeClass) == null) {
            try {
                // FechasType and its FechaType are registered under separate keys, because
                // registering a container does not register the type it holds.
                fechasTypeClass = fechasType = Class.forName("ga.schema.DocumentoType$FechasType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(fechasType, "ga.schema.impl.DocumentoTypeImpl.FechasTypeImpl");
        Class prodItemType;
        if ((prodItemTypeClass = prodItemType = prodItemTypeClass) == null) {
            try {
                prodItemTypeClass = prodItemType = Class.forName("ga.schema.DocumentoType$ItemsType$ItemType$ProdItemType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(prodItemType, "ga.schema.impl.DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl.ProdItemTypeImpl");
        Class proditemType;
        if ((proditemTypeClass = proditemType = proditemTypeClass) == null) {
            try {
                // This is the deepest name here, with five levels: DocumentoType, ItemsType,
                // ItemType, ProdItemType, then ProditemType.
                proditemTypeClass = proditemType = Class.forName("ga.schema.DocumentoType$ItemsType$ItemType$ProdItemType$ProditemType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(proditemType, "ga.schema.impl.DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl.ProdItemTypeImpl.ProditemTypeImpl");
        Class fechaType;
        if ((fechaTypeClass = fechaType = fechaTypeClass) == null) {
            try {
                fechaTypeClass = fechaType = Class.forName("ga.schema.DocumentoType$FechasType$FechaType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(fechaType, "ga.schema.impl.DocumentoTypeImpl.FechasTypeImpl.FechaTypeImpl");
        Class observacionesType;
        if ((observacionesTypeClass = observacionesType = observacionesTypeClass) == null) {
            try {
                // ObservacionesType and ObservacionType likewise each need their own entry and
                // their own create method.
                observacionesTypeClass = observacionesType = Class.forName("ga.schema.DocumentoType$ObservacionesType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(observacionesType, "ga.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl");
        Class referenciasType;
        if ((referenciasTypeClass = referenciasType = referenciasTypeClass) == null) {
            try {
                referenciasTypeClass = referenciasType = Class.forName("ga.schema.DocumentoType$ReferenciasType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(referenciasType, "ga.schema.impl.DocumentoTypeImpl.ReferenciasTypeImpl");
        Class optransporteType;
        if ((optransporteTypeClass = optransporteType = optransporteTypeClass) == null) {
            try {
                // The inner optransporte type is loaded before the outer OpTransporteType. Load
                // order has no effect on the maps, since each put has its own key.
                optransporteTypeClass = optransporteType = Class.forName("ga.schema.DocumentoType$OpTransporteType$OptransporteType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(optransporteType, "ga.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl");
        Class locacionesType;
        if ((locacionesTypeClass = locacionesType = locacionesTypeClass) == null) {
            try {
                locacionesTypeClass = locacionesType = Class.forName("ga.schema.DocumentoType$LocacionesType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(locacionesType, "ga.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl");
        Class opTransporteType;
        if ((opTransporteTypeClass = opTransporteType = opTransporteTypeClass) == null) {
            try {
                opTransporteTypeClass = opTransporteType = Class.forName("ga.schema.DocumentoType$OpTransporteType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // These two entries back the pair of objects that OpTransporte.setOpTransporte builds,
        // though it gets them through the create methods and not through this map.
        defaultImplementations.put(opTransporteType, "ga.schema.impl.DocumentoTypeImpl.OpTransporteTypeImpl");
        Class observacionType;
        if ((observacionTypeClass = observacionType = observacionTypeClass) == null) {
            try {
                observacionTypeClass = observacionType = Class.forName("ga.schema.DocumentoType$ObservacionesType$ObservacionType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(observacionType, "ga.schema.impl.DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl");
        Class participacionesType;
        if ((participacionesTypeClass = participacionesType = participacionesTypeClass) == null) {
            try {
                participacionesTypeClass = participacionesType = Class.forName("ga.schema.DocumentoType$ParticipacionesType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(participacionesType, "ga.schema.impl.DocumentoTypeImpl.ParticipacionesTypeImpl");
        Class locacionType;
        if ((locacionTypeClass = locacionType = locacionTypeClass) == null) {
            try {
                // This is the last class loaded by name for defaultImplementations. Adding a type
                // means adding a cache field, a lookup like this one, a put and a create method.
                locacionTypeClass = locacionType = Class.forName("ga.schema.DocumentoType$LocacionesType$LocacionType");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        defaultImplementations.put(locacionType, "ga.schema.impl.DocumentoTypeImpl.LocacionesTypeImpl.LocacionTypeImpl");
        // The empty namespace URI means only an unqualified element with local name Documento
        // matches this root tag.
        QName qname = new QName("", "Documento");
        Class rootDocumento;
        // documentoClass was already set when Documento was put into defaultImplementations, so
        // this lookup reuses it and never reaches Class.forName.
        if ((documentoClass = rootDocumento = documentoClass) == null) {
            try {
                documentoClass = rootDocumento = Class.forName("ga.schema.Documento");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // rootTagMap ends with this single entry. DocumentoType and the nested types have
        // implementation entries but no root tag.
        rootTagMap.put(qname, rootDocumento);
    }

    /**
     * Each instance gets its own context state from the superclass but the same grammarInfo.
     * OpTransporte builds a new instance on each setOpTransporte call, and the static block still
     * runs only once per class loader.
     */
    public ObjectFactory()  {
        // The static block has completed before any constructor runs, so grammarInfo already holds
        // both filled maps here.
        super(grammarInfo);
    }

    /**
     * These three overrides only delegate to DefaultJAXBContextImpl and add no behaviour of their
     * own.
     */
    public Object newInstance(Class javaContentInterface)
    throws JAXBException  {
        // Passes the interface Class straight through. The keys of defaultImplementations are
        // these same interface classes.
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
    throws PropertyException  {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
    throws PropertyException  {
        super.setProperty(name, value);
    }

    /**
     * Each create method builds a new implementation object on every call. None caches or shares
     * an instance, and none returns null.
     */
    public DocumentoType.CargosType.CargoType createDocumentoTypeCargosTypeCargoType()
        throws JAXBException
    {
        // Declared to throw JAXBException, but the body is a single constructor call. The
        // interface returned and the class built match the CargoType entry in
        // defaultImplementations.
        return new DocumentoTypeImpl.CargosTypeImpl.CargoTypeImpl();
    }

    public DocumentoType createDocumentoType()
        throws JAXBException
    {
        return new DocumentoTypeImpl();
    }

    public DocumentoType.ParticipacionesType.ParticipacionType createDocumentoTypeParticipacionesTypeParticipacionType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ParticipacionesTypeImpl.ParticipacionTypeImpl();
    }

    public DocumentoType.CargosType createDocumentoTypeCargosType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.CargosTypeImpl();
    }

    public DocumentoType.ItemsType createDocumentoTypeItemsType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ItemsTypeImpl();
    }

    public DocumentoType.ReferenciasType.ReferenciaType createDocumentoTypeReferenciasTypeReferenciaType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ReferenciasTypeImpl.ReferenciaTypeImpl();
    }

    /**
     * This is the only create method for the class registered under the Documento root tag.
     * createDocumentoType returns the DocumentoType implementation, which has no root tag.
     */
    public Documento createDocumento()
        throws JAXBException
    {
        return new DocumentoImpl();
    }

    public DocumentoType.TransbordosType createDocumentoTypeTransbordosType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.TransbordosTypeImpl();
    }

    public DocumentoType.ItemsType.ItemType createDocumentoTypeItemsTypeItemType()
        throws JAXBException
    {
        // No create method attaches what it returns to a parent. As OpTransporte does with
        // setOptransporte, the caller links each child into its container object.
        return new DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl();
    }

    public DocumentoType.TransbordosType.TransbordoType createDocumentoTypeTransbordosTypeTransbordoType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.TransbordosTypeImpl.TransbordoTypeImpl();
    }

    public DocumentoType.FechasType createDocumentoTypeFechasType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.FechasTypeImpl();
    }

    public DocumentoType.ItemsType.ItemType.ProdItemType createDocumentoTypeItemsTypeItemTypeProdItemType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl.ProdItemTypeImpl();
    }

    public DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType createDocumentoTypeItemsTypeItemTypeProdItemTypeProditemType()
        throws JAXBException
    {
        // Four nested Impl levels, mirroring the key at the proditem put. Renaming any level means
        // changing this expression too.
        return new DocumentoTypeImpl.ItemsTypeImpl.ItemTypeImpl.ProdItemTypeImpl.ProditemTypeImpl();
    }

    public DocumentoType.FechasType.FechaType createDocumentoTypeFechasTypeFechaType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.FechasTypeImpl.FechaTypeImpl();
    }

    public DocumentoType.ObservacionesType createDocumentoTypeObservacionesType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ObservacionesTypeImpl();
    }

    public DocumentoType.ReferenciasType createDocumentoTypeReferenciasType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ReferenciasTypeImpl();
    }

    public DocumentoType.OpTransporteType.OptransporteType createDocumentoTypeOpTransporteTypeOptransporteType()
        throws JAXBException
    {
        // OpTransporte creates this inner object, sets the direction and flight on it, then
        // attaches it to the outer object from createDocumentoTypeOpTransporteType.
        return new DocumentoTypeImpl.OpTransporteTypeImpl.OptransporteTypeImpl();
    }

    public DocumentoType.LocacionesType createDocumentoTypeLocacionesType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.LocacionesTypeImpl();
    }

    public DocumentoType.OpTransporteType createDocumentoTypeOpTransporteType()
        throws JAXBException
    {
        // This is the outer object, which OpTransporte passes to documento.setOpTransporte once
        // the inner one is attached.
        return new DocumentoTypeImpl.OpTransporteTypeImpl();
    }

    public DocumentoType.ObservacionesType.ObservacionType createDocumentoTypeObservacionesTypeObservacionType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ObservacionesTypeImpl.ObservacionTypeImpl();
    }

    public DocumentoType.ParticipacionesType createDocumentoTypeParticipacionesType()
        throws JAXBException
    {
        return new DocumentoTypeImpl.ParticipacionesTypeImpl();
    }

    public DocumentoType.LocacionesType.LocacionType createDocumentoTypeLocacionesTypeLocacionType()
        throws JAXBException
    {
        // The last create method. Its class matches the LocacionType entry at the end of the
        // static block.
        return new DocumentoTypeImpl.LocacionesTypeImpl.LocacionTypeImpl();
    }

}
