/*
 * Lists the analysis choices, each with a display name that fromString maps back to its constant.
 */
package es.galvatix.gisum.tjtplugin.util;

public enum AnalysisPolicy {
	LTL("LTL"), 
    NP("NP"),
    BOTH ("Both");
	private String name;

	private AnalysisPolicy(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public static AnalysisPolicy fromString(String string) {
		AnalysisPolicy anl = null;
		// Matching is exact and case-sensitive, so "Both" gives BOTH, while "BOTH" or null gives
		// null.
		for( AnalysisPolicy value : AnalysisPolicy.values() ) {
			if( value.getName().equals(string) ) {
				anl = value;
			}
		}
		return anl;
	}
}
