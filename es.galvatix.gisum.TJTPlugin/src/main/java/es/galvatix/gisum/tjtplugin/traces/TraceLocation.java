/*
 * Holds one matched trace line as a leaf node: the raw class name and the line number, with the
 * TraceFile that produced it as parent.
 */
package es.galvatix.gisum.tjtplugin.traces;

public class TraceLocation implements ITreeNode {

	private TraceFile traceFile;
	private String className;
	private int line;

	public TraceLocation(TraceFile traceFile, String className, int line) {
		this.traceFile = traceFile;
		this.className = className;
		this.line = line;
	}

	public TraceFile getTraceFile() {
		return traceFile;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Used to get the name of the class disregarding nested classes.
	 * 
	 * @return The class name up to the first '$'.
	 */
	public String getShortClassName() {
		// Cuts at the first '$', so "Foo$1$2" becomes "Foo".
		if (this.className.contains("$"))
			return className.substring(0, className.indexOf("$"));
		else
			return getClassName();
	}

	public int getLine() {
		return line;
	}

	@Override
	public ITreeNode getParent() {
		return traceFile;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	public ITreeNode[] getChildren() {
		return null;
	}

	@Override
	public int hashCode() {
		return this.getClassName().hashCode() * 37 + Integer.valueOf(line).hashCode();
	}

	@Override
	public String toString() {
		return String.format("[%d] %s:%d", this.getTraceFile()
				.getTraceLocations().indexOf(this), this.getClassName(),
				this.line);
	}
}
