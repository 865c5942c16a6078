package es.galvatix.gisum.tjtplugin.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the es.galvatix.gisum.tjtplugin.model package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the root element. Its namespace must match the one in package-info, or the
     * root and its children would fall in different namespaces.
     */
    private final static QName _TjtConfiguration_QNAME = new QName("http://www.gisum.galvatix.es/tjtplugin", "tjtConfiguration");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: es.galvatix.gisum.tjtplugin.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SafeLocationListType }
     * 
     */
    public SafeLocationListType createSafeLocationListType() {
        // Each create method returns a new instance with every field null and every list
        // unallocated. The @XmlRegistry annotation lets JAXBContext find the model classes through
        // this factory.
        return new SafeLocationListType();
    }

    /**
     * Create an instance of {@link LiteralType }
     * 
     */
    public LiteralType createLiteralType() {
        return new LiteralType();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    /**
     * Create an instance of {@link ArgumentListType }
     * 
     */
    public ArgumentListType createArgumentListType() {
        return new ArgumentListType();
    }

    /**
     * Create an instance of {@link AnalysisType }
     * 
     */
    public AnalysisType createAnalysisType() {
        return new AnalysisType();
    }

    /**
     * Create an instance of {@link RepeatType }
     * 
     */
    public RepeatType createRepeatType() {
        return new RepeatType();
    }

    /**
     * Create an instance of {@link AndroidType }
     * 
     */
    public AndroidType createAndroidType() {
        return new AndroidType();
    }

    /**
     * Create an instance of {@link ObjectiveType }
     * 
     */
    public ObjectiveType createObjectiveType() {
        return new ObjectiveType();
    }

    /**
     * Create an instance of {@link AssertType }
     * 
     */
    public AssertType createAssertType() {
        return new AssertType();
    }

    /**
     * Create an instance of {@link ProgressLocationListType }
     * 
     */
    public ProgressLocationListType createProgressLocationListType() {
        return new ProgressLocationListType();
    }

    /**
     * Create an instance of {@link TimerType }
     * 
     */
    public TimerType createTimerType() {
        return new TimerType();
    }

    /**
     * Create an instance of {@link ProjectionType }
     * 
     */
    public ProjectionType createProjectionType() {
        return new ProjectionType();
    }

    /**
     * Create an instance of {@link ProgressLocationType }
     * 
     */
    public ProgressLocationType createProgressLocationType() {
        return new ProgressLocationType();
    }

    /**
     * Create an instance of {@link LimitType }
     * 
     */
    public LimitType createLimitType() {
        return new LimitType();
    }

    /**
     * Create an instance of {@link VariableListType }
     * 
     */
    public VariableListType createVariableListType() {
        return new VariableListType();
    }

    /**
     * Create an instance of {@link LocationListType }
     * 
     */
    public LocationListType createLocationListType() {
        return new LocationListType();
    }

    /**
     * Create an instance of {@link TjtConfigurationType }
     * 
     */
    public TjtConfigurationType createTjtConfigurationType() {
        return new TjtConfigurationType();
    }

    /**
     * Create an instance of {@link UpdateType }
     * 
     */
    public UpdateType createUpdateType() {
        return new UpdateType();
    }

    /**
     * Create an instance of {@link ArgumentType }
     * 
     */
    public ArgumentType createArgumentType() {
        return new ArgumentType();
    }

    /**
     * Create an instance of {@link SafeLocationType }
     * 
     */
    public SafeLocationType createSafeLocationType() {
        return new SafeLocationType();
    }

    /**
     * Create an instance of {@link MaxThreadsType }
     * 
     */
    public MaxThreadsType createMaxThreadsType() {
        return new MaxThreadsType();
    }

    /**
     * Create an instance of {@link AssertListType }
     * 
     */
    public AssertListType createAssertListType() {
        return new AssertListType();
    }

    /**
     * Create an instance of {@link ClassType }
     * 
     */
    public ClassType createClassType() {
        return new ClassType();
    }

    /**
     * Create an instance of {@link LocationType }
     * 
     */
    public LocationType createLocationType() {
        return new LocationType();
    }

    /**
     * Create an instance of {@link VariableType }
     * 
     */
    public VariableType createVariableType() {
        return new VariableType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TjtConfigurationType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.gisum.galvatix.es/tjtplugin", name = "tjtConfiguration")
    public JAXBElement<TjtConfigurationType> createTjtConfiguration(TjtConfigurationType value) {
        // TjtConfigurationType has no @XmlRootElement, so marshalling requires this wrapper to
        // supply the root element name. A null scope means a global element. Unmarshalling returns
        // a JAXBElement, and getValue on it yields the configuration.
        return new JAXBElement<TjtConfigurationType>(_TjtConfiguration_QNAME, TjtConfigurationType.class, null, value);
    }

}
