/*
 * Callbacks through which ConfigurationContainer reports edits. Each of the 18 methods matches one
 * part of the configuration tree and is called synchronously, after the change is already stored.
 * The event carries no old or new values, so implementations read the current state from
 * event.getSource().
 */
package es.galvatix.gisum.tjtplugin.util;

public interface ConfigurationListener {

	public void classChanged(ConfigurationEvent event);

	public void propertyChanged(ConfigurationEvent event);

	public void updateChanged(ConfigurationEvent event);

	public void projectionChanged(ConfigurationEvent event);

	public void repeatChanged(ConfigurationEvent event);

	public void literalsChanged(ConfigurationEvent event);

	public void variablesChanged(ConfigurationEvent event);

	public void argumentsChanged(ConfigurationEvent event);

	public void locationsChanged(ConfigurationEvent event);

	public void maxThreadsChanged(ConfigurationEvent event);

	public void timerChanged(ConfigurationEvent event);

	public void safeLocationsChanged(ConfigurationEvent event);

	public void progressLocationsChanged(ConfigurationEvent event);

	public void counterLimitChanged(ConfigurationEvent event);

	public void analysisChanged(ConfigurationEvent event);

	public void assertsChanged(ConfigurationEvent event);
	
	public void androidChanged(ConfigurationEvent event);

	public void objectiveChanged(ConfigurationEvent event);

}
