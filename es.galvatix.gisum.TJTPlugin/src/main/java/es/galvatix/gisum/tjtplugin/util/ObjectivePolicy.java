/*
 * Three objective policies, each paired with a lowercase text name that toString returns and
 * fromString parses back.
 */
package es.galvatix.gisum.tjtplugin.util;

public enum ObjectivePolicy {
	
	ALL("all"),
	SOME("some"),
	NONE("none"),
	;

	private String name;

	private ObjectivePolicy(String name) {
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
	 * Matching is exact and case-sensitive; unknown or null input returns null.
	 */
	public static ObjectivePolicy fromString(String string) {
		ObjectivePolicy objective = null;
		for (ObjectivePolicy value : values()) {
			if (value.getName().equals(string)) {
				objective = value;
			}
		}
		return objective;
	}
}
