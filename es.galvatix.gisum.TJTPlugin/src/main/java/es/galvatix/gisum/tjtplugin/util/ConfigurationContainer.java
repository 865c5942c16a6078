/*
 * Holds one JAXB tjtConfiguration tree and makes each change to it known to registered
 * ConfigurationListener objects. Scalar setters compare the new value with the stored one. They
 * write and fire the matching event only when the two differ. List methods fire after they change
 * the list. Private and public getters create any missing child element on first use and attach it
 * to the tree, so callers never see null, but the tree gains empty elements that toXML will then
 * write. fromXML and setConfiguration replace the whole tree without firing any event.
 */
package es.galvatix.gisum.tjtplugin.util;

import es.galvatix.gisum.tjtplugin.model.AnalysisType;
import es.galvatix.gisum.tjtplugin.model.AndroidType;
import es.galvatix.gisum.tjtplugin.model.ArgumentListType;
import es.galvatix.gisum.tjtplugin.model.ArgumentType;
import es.galvatix.gisum.tjtplugin.model.AssertListType;
import es.galvatix.gisum.tjtplugin.model.AssertType;
import es.galvatix.gisum.tjtplugin.model.ClassType;
import es.galvatix.gisum.tjtplugin.model.LimitType;
import es.galvatix.gisum.tjtplugin.model.LiteralType;
import es.galvatix.gisum.tjtplugin.model.LocationListType;
import es.galvatix.gisum.tjtplugin.model.LocationType;
import es.galvatix.gisum.tjtplugin.model.MaxThreadsType;
import es.galvatix.gisum.tjtplugin.model.ObjectFactory;
import es.galvatix.gisum.tjtplugin.model.ObjectiveType;
import es.galvatix.gisum.tjtplugin.model.ProgressLocationListType;
import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;
import es.galvatix.gisum.tjtplugin.model.ProjectionType;
import es.galvatix.gisum.tjtplugin.model.PropertyType;
import es.galvatix.gisum.tjtplugin.model.RepeatType;
import es.galvatix.gisum.tjtplugin.model.SafeLocationListType;
import es.galvatix.gisum.tjtplugin.model.SafeLocationType;
import es.galvatix.gisum.tjtplugin.model.TimerType;
import es.galvatix.gisum.tjtplugin.model.TjtConfigurationType;
import es.galvatix.gisum.tjtplugin.model.UpdateType;
import es.galvatix.gisum.tjtplugin.model.VariableListType;
import es.galvatix.gisum.tjtplugin.model.VariableType;

import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.eclipse.core.runtime.ListenerList;

/**
 * Container of the tjtConfiguration element that notifies its listeners when
 * the configuration changes.
 * 
 */
public class ConfigurationContainer {

	/**
	 * Package from which JAXBContext.newInstance loads the generated model classes, through its
	 * ObjectFactory, for both toXML and fromXML.
	 */
	private static final String JAXB_MODEL_PACKAGE = "es.galvatix.gisum.tjtplugin.model";

	/**
	 * Root of the current tree; every setter and getter works on whatever object is stored here at
	 * call time, so replacing it redirects all later edits.
	 */
	private TjtConfigurationType configuration;

	/**
	 * Registered listeners, called synchronously on the caller's thread by the fire methods below.
	 */
	private ListenerList listeners;

	/**
	 * Starts from an empty configuration; child elements are created lazily by the getters.
	 */
	public ConfigurationContainer() {
		this(new TjtConfigurationType());
	}

	/**
	 * Stores the given tree by reference and notifies nobody; a null tree makes every later setter
	 * throw NullPointerException.
	 */
	public ConfigurationContainer(TjtConfigurationType configuration) {
		setConfiguration(configuration);
		listeners = new ListenerList();
	}

	public TjtConfigurationType getConfiguration() {
		return configuration;
	}

	/**
	 * Fires no event, so listeners are not told that the whole tree was replaced.
	 */
	public void setConfiguration(TjtConfigurationType configuration) {
		this.configuration = configuration;
	}

	/**
	 * ListenerList ignores a listener that is already registered, so adding one twice still gives
	 * a single notification per event.
	 */
	public void addConfigurationListener(ConfigurationListener listener) {
		listeners.add(listener);
	}

	public void removeConfigurationListener(ConfigurationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Writes the name and fires classChanged only when it differs from the stored one; a null
	 * className throws NullPointerException before anything changes. Example: with "A" stored,
	 * setClass("A") does nothing and setClass("B") stores "B" and fires once.
	 */
	public void setClass(String className) {
		ClassType clazz = getClazz();

		if (!className.equals(clazz.getName())) {
			clazz.setName(className);
			fireClassChangedEvent();
		}
	}

	/**
	 * Add the property to the configuration. Property is packaged in
	 * PropertyType classes.
	 * 
	 * @param ltl
	 *            LTL property.
	 */
	public void setProperty(String ltl) {
		// getProperty creates the property element on first use, so the first non-null LTL always
		// differs from the stored null and fires.
		PropertyType property = getProperty();

		if (!ltl.equals(property.getLtl())) {
			property.setLtl(ltl);
			firePropertyChangedEvent();
		}
	}

	/**
	 * The policy is kept only as its name in the degree field, so equality is by name and a policy
	 * with the stored name fires nothing.
	 */
	public void setUpdate(UpdatePolicy updatePolicy) {
		UpdateType update = getUpdate();

		if (!updatePolicy.getName().equals(update.getDegree())) {
			update.setDegree(updatePolicy.getName());
			fireUpdateChangedEvent();
		}
	}

	public void setObjective(ObjectivePolicy objectivePolicy) {
		ObjectiveType objective = getObjective();

		if (!objectivePolicy.getName().equals(objective.getType())) {
			objective.setType(objectivePolicy.getName());
			fireObjectiveChangedEvent();
		}
	}

	public void setProjection(ProjectionPolicy projectionPolicy) {
		ProjectionType projection = getProjection();

		if (!projectionPolicy.getName().equals(projection.getType())) {
			projection.setType(projectionPolicy.getName());
			fireProjectionChangedEvent();
		}
	}

	public void setAnalysis(AnalysisPolicy counterPolicy) {
		AnalysisType anl = getAnalysis();

		if (!counterPolicy.getName().equals(anl.getOption())) {
			anl.setOption(counterPolicy.getName());
			fireAnalysisChangedEvent();
		}
	}
	
	/**
	 * Stores the policy name in the android field, creating the android element on first use.
	 */
	public void setAndroid(AndroidPolicy android) {
		AndroidType anl = getAndroid();

		if (!android.getName().equals(anl.getAndroid())) {
			anl.setAndroid(android.getName());
			fireAndroidChangedEvent();
		}
	}

	public void setRepeat(int times) {
		RepeatType repeat = getRepeat();

		// A null times means the field was never set, so the first call always writes and fires.
		// Example: null, then setRepeat(3) fires; a second setRepeat(3) does not; setRepeat(4)
		// fires again.
		if (repeat.getTimes() == null || repeat.getTimes().intValue() != times) {
			repeat.setTimes(times);
			fireRepeatChangedEvent();
		}
	}

	public void setCounterLimit(int times) {
		LimitType limit = getCounterLimit();

		// Same null-or-different test as setRepeat, applied to the counter limit of the limit
		// element.
		if (limit.getCounterLimit() == null
				|| limit.getCounterLimit().intValue() != times) {
			limit.setCounterLimit(times);
			fireCounterLimitChangedEvent();
		}
	}

	public void setTimer(int time) {
		TimerType timer = getTimer();

		if (timer.getTimer() == null || timer.getTimer().intValue() != time) {
			timer.setTimer(time);
			fireTimerChangedEvent();
		}
	}

	public void setMaxThreads(int maxThreads) {
		MaxThreadsType mt = getMaxThreads();

		// Same null-or-different test, so repeating the current thread count sends no event.
		if (mt.getMaxThreads() == null
				|| mt.getMaxThreads().intValue() != maxThreads) {
			mt.setMaxThreads(maxThreads);
			fireMaxThreadsChangedEvent();
		}
	}

	/**
	 * Add literal to configuration file.
	 * 
	 * @param literal
	 *            JAXB representing literal.
	 */
	public void addLiteral(LiteralType literal) {
		List<LiteralType> literals = configuration.getLiteral();
		// List.add always returns true, so the event fires on every call, even for a literal
		// already present; no check by name is made here.
		boolean added = literals.add(literal);

		if (added) {
			fireLiteralsChangedEvent();
		}
	}

	public void removeLiteral(LiteralType literal) {
		// Removes the first element equal to the argument and fires only if one was found.
		boolean removed = configuration.getLiteral().remove(literal);
		if (removed) {
			fireLiteralsChangedEvent();
		}
	}

	/**
	 * Fires without a check; an index outside the list makes List.remove throw before any event is
	 * sent.
	 */
	public void removeLiteral(int index) {
		configuration.getLiteral().remove(index);
		fireLiteralsChangedEvent();
	}

	/**
	 * Notify-only, for callers that changed a literal in place, where no list operation would have
	 * fired the event.
	 */
	public void literalsChanged() {
		fireLiteralsChangedEvent();
	}
	
	public void addVariable(Variable variable) {
		// We don't want to have variables with the same full name.
		Iterator<VariableType> it = findVariable(variable);
		// A null iterator means no stored name equals the full name; otherwise the call ends here
		// with no change and no event.
		if (it == null) {
			VariableType variableType = variable.toVariableType();
			getVariables().add(variableType);
			fireVariablesChangedEvent();
		}
	}
	
	public void updateVariable(Variable variable) {
		// Replaces by full name: the old entry goes through the iterator and the new one is
		// appended, so the variable moves to the end of the list. An unknown variable is ignored
		// without an event.
		Iterator<VariableType> it = findVariable(variable);
		if (it != null) {
			// findVariable leaves the iterator just past the match, so remove() deletes exactly
			// that entry.
			it.remove();
			VariableType variableType = variable.toVariableType();
			getVariables().add(variableType);
			fireVariablesChangedEvent();
		}
	}
	
	public void removeVariable(Variable variable) {
		Iterator<VariableType> it = findVariable(variable);
		if (it != null) {
			// Only the first entry with the full name is removed, since findVariable stops at it.
			it.remove();
			fireVariablesChangedEvent();		
		}
	}
	
	public void addLocation(LocationType location) {

		List<LocationType> locations = getLocations();
		// As with literals, List.add returns true, so each call fires locationsChanged.
		boolean added = locations.add(location);

		if (added) {
			fireLocationsChangedEvent();
		}
	}
	
	public void removeLocation(LocationType location) {
		boolean removed = getLocations().remove(location);

		if (removed) {
			fireLocationsChangedEvent();
		}
	}
	
	public void addSafeLocation(SafeLocationType location) {

		List<SafeLocationType> locations = getSafeLocations();
		boolean added = locations.add(location);

		if (added) {
			fireSafeLocationsChangedEvent();
		}
	}
	
	public void removeSafeLocation(SafeLocationType location) {
		boolean removed = getSafeLocations().remove(location);

		if (removed) {
			fireSafeLocationsChangedEvent();
		}
	}
	
	public void addProgressLocation(ProgressLocationType location) {

		List<ProgressLocationType> locations = getProgressLocations();
		boolean added = locations.add(location);

		if (added) {
			fireProgressLocationsChangedEvent();
		}
	}
	
	public void addAssert(AssertType assert_) {

		List<AssertType> asserts = getAsserts();
		// Fires on every call for the same reason as addLocation.
		boolean added = asserts.add(assert_);

		if (added) {
			fireAssertsChangedEvent();
		}
	}
	
	public void removeProgressLocation(ProgressLocationType location) {
		boolean removed = 
			getProgressLocations().remove(location);
		
		if (removed) {
			fireProgressLocationsChangedEvent();
		}
	}
	
	public void removeAssert(AssertType assert_) {
		// Fires only when an element equal to the argument was in the list.
		boolean removed = getAsserts().remove(assert_);

		if (removed) {
			fireAssertsChangedEvent();
		}
	}
	
	public void addArgument(ArgumentType argument) {
		List<ArgumentType> arguments = getArguments();
		boolean added = arguments.add(argument);
		
		if (added) {
			fireArgumentsChangedEvent();
		}
	}
	
	public void removeArgument(ArgumentType argument) {
		boolean removed = getArguments().remove(argument);
		
		if (removed) {
			fireArgumentsChangedEvent();
		}
	}
	
	/**
	 * Notify-only methods for edits made to elements in place or to the live lists returned by the
	 * public getters.
	 */
	public void argumentsChanged() {
		fireArgumentsChangedEvent();
	}

	public void locationsChanged() {
		fireLocationsChangedEvent();
	}
	
	public void safeLocationsChanged() {
		fireSafeLocationsChangedEvent();
	}
	
	public void progressLocationsChanged() {
		fireProgressLocationsChangedEvent();
	}

	public void assertsChanged() {
		fireAssertsChangedEvent();
	}
	/**
	 * Extract XML in JAXB class to stream.
	 * 
	 * @param writer
	 *            Stream where converted XML from JAXB is written.
	 * 
	 */
	@SuppressWarnings("boxing")
	public void toXML(Writer writer) throws JAXBException {

		// A new JAXBContext is built on every call, so each save loads the model again.
		JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_MODEL_PACKAGE);
		Marshaller marshaller = jaxbContext.createMarshaller();

		// The ObjectFactory wraps the configuration in a JAXBElement, which gives the marshaller
		// the root element name to write.
		ObjectFactory factory = new ObjectFactory();
		JAXBElement<TjtConfigurationType> configurationElement = factory
				.createTjtConfiguration(configuration);

		/*
		 * Activamos el property para que la salida xml no sea un chorizo.
		 */
		marshaller.setProperty("jaxb.formatted.output", true);

		// The caller owns the writer; nothing here closes it.
		marshaller.marshal(configurationElement, writer);

	}

	/**
	 * Extract JAXB classes from XML input stream.
	 * 
	 * @param reader
	 *            Stream containing XML with the information.
	 */
	@SuppressWarnings("unchecked")
	public void fromXML(Reader reader) throws JAXBException {

		JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_MODEL_PACKAGE);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// Events go to the handler below, which prints errors and always asks JAXB to continue.
		unmarshaller
				.setEventHandler(new ConfigurationValidationEventHandler());

		// DTDs and external entities are not resolved while parsing.
		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

		JAXBElement<TjtConfigurationType> configurationElement;
		try {
			// Reading goes through the configured XMLStreamReader rather than the raw Reader, so
			// the factory settings above apply.
			XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);
			configurationElement = (JAXBElement<TjtConfigurationType>) unmarshaller
					.unmarshal(xmlReader);
		} catch (XMLStreamException e) {
			// Stream errors are rethrown as JAXBException, so callers handle one exception type.
			throw new JAXBException(e);
		}

		// Reached only when unmarshalling succeeded; after any exception the previous tree stays
		// in place. No event is fired for the new tree.
		configuration = configurationElement.getValue();
	}

	/**
	 * Del modelo JAXB extrae ClassType, donde esta guardada la clase cargada.
	 * Si no hay definicion de clase, creamos el objeto para trabajar con el en
	 * cualquier caso. getters de los campos a traves de JAXB.
	 * 
	 * @return Clase.
	 */
	private ClassType getClazz() {
		ClassType clazz = configuration.getClazz();

		if (clazz == null) {
			clazz = new ClassType();
			configuration.setClazz(clazz);
		}

		return clazz;
	}

	/**
	 * Get property from JAXB object.
	 * 
	 * @return PropertyType property from the configuration.
	 */
	private PropertyType getProperty() {
		PropertyType property = configuration.getProperty();

		if (property == null) {
			property = new PropertyType();
			configuration.setProperty(property);
		}
		return property;
	}

	/**
	 * Same create-and-attach pattern as getClazz, so setUpdate compares against a null degree
	 * rather than a missing element.
	 */
	private UpdateType getUpdate() {
		UpdateType update = configuration.getUpdate();

		if (update == null) {
			update = new UpdateType();
			configuration.setUpdate(update);
		}
		return update;
	}

	private ObjectiveType getObjective() {
		ObjectiveType objective = configuration.getObjective();

		if (objective == null) {
			objective = new ObjectiveType();
			configuration.setObjective(objective);
		}
		return objective;
	}

	private ProjectionType getProjection() {
		ProjectionType projection = configuration.getProjection();

		if (projection == null) {
			projection = new ProjectionType();
			configuration.setProjection(projection);
		}
		return projection;
	}
	
	private AndroidType getAndroid() {
		AndroidType android = configuration.getAndroid();

		if (android == null) {
			android = new AndroidType();
			configuration.setAndroid(android);
		}
		return android;
	}

	private AnalysisType getAnalysis() {
		AnalysisType anl = configuration.getAnalysis();

		if (anl == null) {
			anl = new AnalysisType();
			configuration.setAnalysis(anl);
		}
		return anl;
	}

	/**
	 * A new RepeatType starts with null times, which setRepeat treats as different from any int.
	 */
	private RepeatType getRepeat() {
		RepeatType repeat = configuration.getRepeat();

		if (repeat == null) {
			repeat = new RepeatType();
			configuration.setRepeat(repeat);
		}
		return repeat;
	}

	private TimerType getTimer() {
		TimerType timer = configuration.getTimer();

		if (timer == null) {
			timer = new TimerType();
			configuration.setTimer(timer);
		}
		return timer;
	}

	private LimitType getCounterLimit() {
		LimitType counterLimit = configuration.getLimit();

		if (counterLimit == null) {
			counterLimit = new LimitType();
			configuration.setLimit(counterLimit);
		}
		return counterLimit;
	}

	private MaxThreadsType getMaxThreads() {
		MaxThreadsType mt = configuration.getMaxThreads();

		if (mt == null) {
			mt = new MaxThreadsType();
			configuration.setMaxThreads(mt);
		}
		return mt;
	}

	/**
	 * Look for literal in literals objects of the container.
	 * 
	 * @return Iterator of the literal if exists, null otherwise.
	 */
	private Iterator<LiteralType> findLiteral(LiteralType literal) {
		// Linear scan by name; the returned iterator sits just past the match, so its remove()
		// deletes it. A stored literal with a null name throws NullPointerException.
		boolean found = false;
		List<LiteralType> literals = configuration.getLiteral();
		Iterator<LiteralType> it = literals.iterator();

		while (!found && it.hasNext()) {
			LiteralType literalType = it.next();
			if (literalType.getName().equals(literal.getName())) {
				found = true;
			}
		}
		return found ? it : null;
	}
	
	
	
	/*
	 * BEGIN -- VARIABLES HANDLING
	 */
	public List<VariableType> getVariables() {
		// Returns the live list after creating the variable list element if needed; changes made
		// through it alter the tree but fire nothing on their own.
		VariableListType variableList = configuration.getVariableList();

		if (variableList == null) {
			variableList = new VariableListType();
			configuration.setVariableList(variableList);
		}
		
		return variableList.getVariable();
	}

	/**
	 * Look for variable in variables objects of the container, by full name.
	 * 
	 * @return Iterator of the variable if exists, null otherwise.
	 */
	private Iterator<VariableType> findVariable(Variable variable) {
		// Stops at the first stored name equal to the full name; a stored variable with a null
		// name throws NullPointerException.
		boolean found = false;
		List<VariableType> variables = getVariables();
		Iterator<VariableType> it = variables.iterator();

		while (!found && it.hasNext()) {
			VariableType variableType = it.next();
			if (variableType.getName().equals(variable.getFullName())) {
				found = true;
			}
		}
		return found ? it : null;
	}
	/*
	 * END-VARIABLES HANDLING
	 */
	

	/*
	 * BEGIN -- ARGUMENT HANDLING
	 */
	public List<ArgumentType> getArguments() {
		// Live argument list; edits made through it reach listeners only through argumentsChanged.
		ArgumentListType argumentList = configuration.getArgumentList();
		if (argumentList == null) {
			argumentList = new ArgumentListType();
			configuration.setArgumentList(argumentList);
		}
		return argumentList.getArgument();
	}

	/**
	 * Look for argument in arguments objects of the container.
	 * 
	 * @return Iterator of the argument if exists, null otherwise.
	 */
	private Iterator<ArgumentType> findArgument(ArgumentType argument) {
		// Matches on name and range flag together, and returns the iterator positioned just past
		// the match.
		boolean found = false;
		List<ArgumentType> arguments = getArguments();
		Iterator<ArgumentType> it = arguments.iterator();

		while (!found && it.hasNext()) {
			ArgumentType argumentType = it.next();
			/*
			 * Puede haber dos argumentos con el mismo nombre si uno es un rango
			 * y el otro no.
			 */
			if (argumentType.getName().equals(argument.getName())
					&& argumentType.isRange() == argument.isRange()) {
				found = true;
			}
		}
		return found ? it : null;
	}
	
	/*
	 * END -- ARGUMENT HANDLING
	 */

	public List<LocationType> getLocations() {
		// The location, safe location, progress location and assert getters follow the same
		// pattern: create the list element when missing, then return its live list.
		LocationListType locationList = configuration.getLocationList();
		if (locationList == null) {
			locationList = new LocationListType();
			configuration.setLocationList(locationList);
		}
		return locationList.getLocation();
	}
	
	public List<SafeLocationType> getSafeLocations() {
		SafeLocationListType locationList = configuration.getSafeLocationList();
		if (locationList == null) {
			locationList = new SafeLocationListType();
			configuration.setSafeLocationList(locationList);
		}
		return locationList.getSafeLocation();
	}
	
	public List<ProgressLocationType> getProgressLocations() {
		ProgressLocationListType locationList = configuration.getProgressLocationList();
		if (locationList == null) {
			locationList = new ProgressLocationListType();
			configuration.setProgressLocationList(locationList);
		}
		return locationList.getProgressLocation();
	}
	
	public List<AssertType> getAsserts() {
		AssertListType asserts = configuration.getAssertList();
		if (asserts == null) {
			asserts = new AssertListType();
			configuration.setAssertList(asserts);
		}
		return asserts.getAssert();
	}

	/*
	 * Fire events.
	 */
	private void fireClassChangedEvent() {
		// Each fire method builds one event naming this container and passes it to every listener;
		// getListeners returns a snapshot array, so listeners added or removed during the loop
		// affect only later events.
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).classChanged(event);
		}
	}

	private void firePropertyChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).propertyChanged(event);
		}
	}

	private void fireUpdateChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).updateChanged(event);
		}
	}

	private void fireObjectiveChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).objectiveChanged(event);
		}
	}

	private void fireProjectionChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).projectionChanged(event);
		}
	}

	private void fireAnalysisChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).analysisChanged(event);
		}
	}
	
	private void fireAndroidChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).androidChanged(event);
		}
	}
	
	private void fireRepeatChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).repeatChanged(event);
		}
	}

	private void fireCounterLimitChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).counterLimitChanged(event);
		}
	}

	private void fireTimerChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).timerChanged(event);
		}
	}

	private void fireMaxThreadsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).maxThreadsChanged(event);
		}
	}

	private void fireLiteralsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).literalsChanged(event);
		}
	}
	
	/**
	 * Public, unlike the other fire methods; it is the only way to send variablesChanged without
	 * going through addVariable, updateVariable or removeVariable.
	 */
	public void fireVariablesChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).variablesChanged(event);
		}
	}


	private void fireArgumentsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).argumentsChanged(event);
		}
	}
	
	private void fireAssertsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).assertsChanged(event);
		}
	}

	private void fireLocationsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).locationsChanged(event);
		}
	}
	
	private void fireSafeLocationsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).safeLocationsChanged(event);
		}
	}
	
	private void fireProgressLocationsChangedEvent() {
		ConfigurationEvent event = new ConfigurationEvent(this);
		for (Object listener : this.listeners.getListeners()) {
			((ConfigurationListener) listener).progressLocationsChanged(event);
		}
	}

	/**
	 * Prints ERROR and FATAL_ERROR events to standard error with their URL, line and column, and
	 * ignores warnings; returning true asks JAXB to keep unmarshalling.
	 */
	private class ConfigurationValidationEventHandler implements
			ValidationEventHandler {

		@Override
		public boolean handleEvent(ValidationEvent event) {
			if ((event.getSeverity() == ValidationEvent.FATAL_ERROR)
					|| (event.getSeverity() == ValidationEvent.ERROR)) {
				ValidationEventLocator locator = event.getLocator();

				System.err.println(new StringBuilder("Invalid document: ")
						.append(locator.getURL()));
				System.err.println(new StringBuilder("Error: ").append(event
						.getMessage()));
				System.err.println(new StringBuilder("Error at column ")
						.append(locator.getColumnNumber()).append(", line ")
						.append(locator.getLineNumber()));
			}
			return true;
		}
	}
}
