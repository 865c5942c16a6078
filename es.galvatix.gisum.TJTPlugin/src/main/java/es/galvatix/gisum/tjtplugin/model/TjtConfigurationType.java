package es.galvatix.gisum.tjtplugin.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para tjtConfigurationType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="tjtConfigurationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="class"/>
 *         &lt;element ref="property" minOccurs="0"/>
 *         &lt;element ref="literal" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="repeat" minOccurs="0"/>
 *         &lt;element ref="analysis" minOccurs="0"/>
 *         &lt;element ref="timer" minOccurs="0"/>
 *         &lt;element ref="limit" minOccurs="0"/>
 *         &lt;element ref="maxThreads" minOccurs="0"/>
 *         &lt;element ref="update" minOccurs="0"/>
 *         &lt;element ref="objective" minOccurs="0"/>
 *         &lt;element ref="projection" minOccurs="0"/>
 *         &lt;element ref="android" minOccurs="0"/>
 *         &lt;element ref="variableList" minOccurs="0"/>
 *         &lt;element ref="locationList" minOccurs="0"/>
 *         &lt;element ref="safeLocationList" minOccurs="0"/>
 *         &lt;element ref="progressLocationList" minOccurs="0"/>
 *         &lt;element ref="argumentList" minOccurs="0"/>
 *         &lt;element ref="assertList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tjtConfigurationType", propOrder = {
    "clazz",
    "property",
    "literal",
    "repeat",
    "analysis",
    "timer",
    "limit",
    "maxThreads",
    "update",
    "objective",
    "projection",
    "android",
    "variableList",
    "locationList",
    "safeLocationList",
    "progressLocationList",
    "argumentList",
    "assertList"
})
public class TjtConfigurationType {

    // Named clazz because class is a Java keyword; the annotation restores the element name
    // "class". This is the only child the schema requires, yet setClazz still accepts null.
    @XmlElement(name = "class", required = true)
    protected ClassType clazz;
    // This and the other single optional children are null whenever their element is absent from
    // the file.
    protected PropertyType property;
    // Literal elements repeat directly under the configuration with no wrapper element. The
    // variable, location, argument and assert entries instead sit inside their own list types.
    protected List<LiteralType> literal;
    // The element order on output follows propOrder, not the order of these fields. Adding a field
    // means adding its name to propOrder as well, or JAXBContext creation fails.
    protected RepeatType repeat;
    protected AnalysisType analysis;
    protected TimerType timer;
    protected LimitType limit;
    protected MaxThreadsType maxThreads;
    protected UpdateType update;
    protected ObjectiveType objective;
    protected ProjectionType projection;
    protected AndroidType android;
    // This and the following list fields are wrapper objects. A wrapper can be null even though
    // its inner getter never returns null, so callers must check both levels.
    protected VariableListType variableList;
    protected LocationListType locationList;
    protected SafeLocationListType safeLocationList;
    protected ProgressLocationListType progressLocationList;
    // Null when the argumentList element is absent. Each argument inside it may also carry a range
    // flag that defaults to false.
    protected ArgumentListType argumentList;
    // Null when the assertList element is absent. When present, its inner list may still be empty.
    protected AssertListType assertList;

    /**
     * Obtiene el valor de la propiedad clazz.
     * 
     * @return
     *     possible object is
     *     {@link ClassType }
     *     
     */
    public ClassType getClazz() {
        // Returns null only when the file omitted the required class element or setClazz(null) was
        // called.
        return clazz;
    }

    /**
     * Define el valor de la propiedad clazz.
     * 
     * @param value
     *     allowed object is
     *     {@link ClassType }
     *     
     */
    public void setClazz(ClassType value) {
        this.clazz = value;
    }

    /**
     * Obtiene el valor de la propiedad property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyType }
     *     
     */
    public PropertyType getProperty() {
        // Null when the property element is absent. When present, its ltl getter never returns
        // null.
        return property;
    }

    /**
     * Define el valor de la propiedad property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyType }
     *     
     */
    public void setProperty(PropertyType value) {
        this.property = value;
    }

    /**
     * Gets the value of the literal property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the literal property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLiteral().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LiteralType }
     * 
     * 
     */
    public List<LiteralType> getLiteral() {
        // Lazy creation means this getter never returns null. Callers add literals through the
        // returned list, since there is no setter.
        if (literal == null) {
            literal = new ArrayList<LiteralType>();
        }
        return this.literal;
    }

    /**
     * Obtiene el valor de la propiedad repeat.
     * 
     * @return
     *     possible object is
     *     {@link RepeatType }
     *     
     */
    public RepeatType getRepeat() {
        // Null when the repeat element is absent. Its times value may also be null.
        return repeat;
    }

    /**
     * Define el valor de la propiedad repeat.
     * 
     * @param value
     *     allowed object is
     *     {@link RepeatType }
     *     
     */
    public void setRepeat(RepeatType value) {
        this.repeat = value;
    }

    /**
     * Obtiene el valor de la propiedad analysis.
     * 
     * @return
     *     possible object is
     *     {@link AnalysisType }
     *     
     */
    public AnalysisType getAnalysis() {
        // Null when the analysis element is absent.
        return analysis;
    }

    /**
     * Define el valor de la propiedad analysis.
     * 
     * @param value
     *     allowed object is
     *     {@link AnalysisType }
     *     
     */
    public void setAnalysis(AnalysisType value) {
        this.analysis = value;
    }

    /**
     * Obtiene el valor de la propiedad timer.
     * 
     * @return
     *     possible object is
     *     {@link TimerType }
     *     
     */
    public TimerType getTimer() {
        // Null when the timer element is absent. Reading the value therefore needs two null
        // checks: the element and its timer attribute.
        return timer;
    }

    /**
     * Define el valor de la propiedad timer.
     * 
     * @param value
     *     allowed object is
     *     {@link TimerType }
     *     
     */
    public void setTimer(TimerType value) {
        this.timer = value;
    }

    /**
     * Obtiene el valor de la propiedad limit.
     * 
     * @return
     *     possible object is
     *     {@link LimitType }
     *     
     */
    public LimitType getLimit() {
        // Null when the limit element is absent. Its counterLimit may also be null.
        return limit;
    }

    /**
     * Define el valor de la propiedad limit.
     * 
     * @param value
     *     allowed object is
     *     {@link LimitType }
     *     
     */
    public void setLimit(LimitType value) {
        this.limit = value;
    }

    /**
     * Obtiene el valor de la propiedad maxThreads.
     * 
     * @return
     *     possible object is
     *     {@link MaxThreadsType }
     *     
     */
    public MaxThreadsType getMaxThreads() {
        // Null when the maxThreads element is absent. Its value may also be null.
        return maxThreads;
    }

    /**
     * Define el valor de la propiedad maxThreads.
     * 
     * @param value
     *     allowed object is
     *     {@link MaxThreadsType }
     *     
     */
    public void setMaxThreads(MaxThreadsType value) {
        this.maxThreads = value;
    }

    /**
     * Obtiene el valor de la propiedad update.
     * 
     * @return
     *     possible object is
     *     {@link UpdateType }
     *     
     */
    public UpdateType getUpdate() {
        // Null when the update element is absent.
        return update;
    }

    /**
     * Define el valor de la propiedad update.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateType }
     *     
     */
    public void setUpdate(UpdateType value) {
        this.update = value;
    }

    /**
     * Obtiene el valor de la propiedad objective.
     * 
     * @return
     *     possible object is
     *     {@link ObjectiveType }
     *     
     */
    public ObjectiveType getObjective() {
        // Null when the objective element is absent.
        return objective;
    }

    /**
     * Define el valor de la propiedad objective.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectiveType }
     *     
     */
    public void setObjective(ObjectiveType value) {
        this.objective = value;
    }

    /**
     * Obtiene el valor de la propiedad projection.
     * 
     * @return
     *     possible object is
     *     {@link ProjectionType }
     *     
     */
    public ProjectionType getProjection() {
        // Null when the projection element is absent.
        return projection;
    }

    /**
     * Define el valor de la propiedad projection.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectionType }
     *     
     */
    public void setProjection(ProjectionType value) {
        this.projection = value;
    }

    /**
     * Obtiene el valor de la propiedad android.
     * 
     * @return
     *     possible object is
     *     {@link AndroidType }
     *     
     */
    public AndroidType getAndroid() {
        // Null when the android element is absent.
        return android;
    }

    /**
     * Define el valor de la propiedad android.
     * 
     * @param value
     *     allowed object is
     *     {@link AndroidType }
     *     
     */
    public void setAndroid(AndroidType value) {
        this.android = value;
    }

    /**
     * Obtiene el valor de la propiedad variableList.
     * 
     * @return
     *     possible object is
     *     {@link VariableListType }
     *     
     */
    public VariableListType getVariableList() {
        // Null when the variableList element is absent, unlike getLiteral, which always returns a
        // list.
        return variableList;
    }

    /**
     * Define el valor de la propiedad variableList.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableListType }
     *     
     */
    public void setVariableList(VariableListType value) {
        this.variableList = value;
    }

    /**
     * Obtiene el valor de la propiedad locationList.
     * 
     * @return
     *     possible object is
     *     {@link LocationListType }
     *     
     */
    public LocationListType getLocationList() {
        // Null when the locationList element is absent. Entries inside report checked as "yes" by
        // default.
        return locationList;
    }

    /**
     * Define el valor de la propiedad locationList.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationListType }
     *     
     */
    public void setLocationList(LocationListType value) {
        this.locationList = value;
    }

    /**
     * Obtiene el valor de la propiedad safeLocationList.
     * 
     * @return
     *     possible object is
     *     {@link SafeLocationListType }
     *     
     */
    public SafeLocationListType getSafeLocationList() {
        // Null when the safeLocationList element is absent.
        return safeLocationList;
    }

    /**
     * Define el valor de la propiedad safeLocationList.
     * 
     * @param value
     *     allowed object is
     *     {@link SafeLocationListType }
     *     
     */
    public void setSafeLocationList(SafeLocationListType value) {
        this.safeLocationList = value;
    }

    /**
     * Obtiene el valor de la propiedad progressLocationList.
     * 
     * @return
     *     possible object is
     *     {@link ProgressLocationListType }
     *     
     */
    public ProgressLocationListType getProgressLocationList() {
        // Null when the progressLocationList element is absent.
        return progressLocationList;
    }

    /**
     * Define el valor de la propiedad progressLocationList.
     * 
     * @param value
     *     allowed object is
     *     {@link ProgressLocationListType }
     *     
     */
    public void setProgressLocationList(ProgressLocationListType value) {
        this.progressLocationList = value;
    }

    /**
     * Obtiene el valor de la propiedad argumentList.
     * 
     * @return
     *     possible object is
     *     {@link ArgumentListType }
     *     
     */
    public ArgumentListType getArgumentList() {
        // Null when the argumentList element is absent.
        return argumentList;
    }

    /**
     * Define el valor de la propiedad argumentList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArgumentListType }
     *     
     */
    public void setArgumentList(ArgumentListType value) {
        this.argumentList = value;
    }

    /**
     * Obtiene el valor de la propiedad assertList.
     * 
     * @return
     *     possible object is
     *     {@link AssertListType }
     *     
     */
    public AssertListType getAssertList() {
        // Null when the assertList element is absent.
        return assertList;
    }

    /**
     * Define el valor de la propiedad assertList.
     * 
     * @param value
     *     allowed object is
     *     {@link AssertListType }
     *     
     */
    public void setAssertList(AssertListType value) {
        // Replaces the whole wrapper. Passing null drops every assert element from the output.
        this.assertList = value;
    }

}
