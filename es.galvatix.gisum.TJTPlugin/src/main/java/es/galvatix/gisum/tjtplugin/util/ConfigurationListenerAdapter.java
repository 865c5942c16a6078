/*
 * Funnels each configuration-change callback implemented here into a single anyEvent hook, passing
 * along only the event's source container. Subclasses can override anyEvent to react the same way
 * to any change, or override one specific callback to treat that kind of change separately.
 * Because anyEvent does nothing by default, a subclass that overrides nothing ignores every event
 * handled here.
 */
package es.galvatix.gisum.tjtplugin.util;

public abstract class ConfigurationListenerAdapter implements ConfigurationListener {

	@Override
	public void classChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void propertyChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void updateChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void objectiveChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}
	
	@Override
	public void projectionChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void analysisChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}	
	
	@Override
	public void androidChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void counterLimitChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void repeatChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void timerChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void maxThreadsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void literalsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void variablesChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}
	
	@Override
	public void argumentsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void locationsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void safeLocationsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void progressLocationsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}

	@Override
	public void assertsChanged(ConfigurationEvent event) {
		anyEvent(event.getSource());
	}
	
	/**
	 * Receives only the source, so the kind of change is lost at this point. A subclass that
	 * overrides a specific callback without calling super bypasses this hook for that kind of
	 * change.
	 */
	public void anyEvent(ConfigurationContainer source) {
		
	}
}
