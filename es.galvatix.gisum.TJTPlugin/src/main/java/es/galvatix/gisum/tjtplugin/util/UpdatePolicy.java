/*
 * Two update policies, each paired with a capitalised text name that toString returns and
 * fromString parses back.
 */
package es.galvatix.gisum.tjtplugin.util;

public enum UpdatePolicy {

	MODIFICATION("Modification"), METHOD("Method")
	;
	
	private String name;

	private UpdatePolicy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Case-sensitive, so "method" returns null; so does null input.
	 */
	public static UpdatePolicy fromString(String string) {
		UpdatePolicy update = null;
		for (UpdatePolicy value : values()) {
			if (value.getName().equals(string)) {
				update = value;
			}
		}
		return update;
	}

}
