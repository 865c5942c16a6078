/*
 * Gives a yes/no choice with display names that fromString turns back into constants.
 */
package es.galvatix.gisum.tjtplugin.util;

public enum AndroidPolicy {
	No("No"),
	Yes ("Yes");
	
	private String name;

	private AndroidPolicy(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public static AndroidPolicy fromString(String string) {
		AndroidPolicy anl = null;
		// Only "No" or "Yes", spelled exactly, match; any other string returns null.
		for( AndroidPolicy value : AndroidPolicy.values() ) {
			if( value.getName().equals(string) ) {
				anl = value;
			}
		}
		return anl;
	}
}
