/*
 * Two projection policies, each paired with a lowercase text name that toString returns and
 * fromString parses back.
 */
package es.galvatix.gisum.tjtplugin.util;

public enum ProjectionPolicy {
	
	HASHING("hashing"),
	COUNTER("counter"),
	;

	private String name;

	private ProjectionPolicy(String name) {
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
	public static ProjectionPolicy fromString(String string) {
		ProjectionPolicy projection = null;
		for (ProjectionPolicy value : values()) {
			if (value.getName().equals(string)) {
				projection = value;
			}
		}
		return projection;
	}
}
