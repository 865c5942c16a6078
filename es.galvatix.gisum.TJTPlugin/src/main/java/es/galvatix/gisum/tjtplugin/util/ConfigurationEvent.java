/*
 * Names the ConfigurationContainer that changed; each notification round creates one and passes it
 * to every listener.
 */
package es.galvatix.gisum.tjtplugin.util;

public class ConfigurationEvent {

	private ConfigurationContainer source;

	public ConfigurationEvent(ConfigurationContainer source) {
		setSource(source);
	}

	public ConfigurationContainer getSource() {
		return source;
	}

	public void setSource(ConfigurationContainer source) {
		this.source = source;
	}
}
