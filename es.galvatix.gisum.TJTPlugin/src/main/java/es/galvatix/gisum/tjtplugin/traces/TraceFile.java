/*
 * Reads a trace file into a list of TraceLocation children, one for each line that starts with
 * text, a colon, digits and " -". It sits in the tree between its owning TracesProject and those
 * locations. Parsing is lazy: getChildren calls parse on first use, and until then hasChildren
 * reports true so that a viewer asks for the children and so triggers the read. Equality and hash
 * depend on the file alone.
 */
package es.galvatix.gisum.tjtplugin.traces;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceFile implements ITreeNode {

	/**
	 * Regular expression that matches a line of the trace file:
	 * 
	 * <pre>
	 * class_name[$N...]:line_number - function_name
	 * </pre>
	 */
	private static final Pattern TRACE_LINE = Pattern
			.compile("^(.+):(\\d+) -");

	private TracesProject project;
	private File file;
	private List<TraceLocation> locations;
	private boolean parsed;

	public TraceFile(File file) {
		this.file = file;
		locations = new LinkedList<TraceLocation>();
	}

	public TracesProject getProject() {
		return project;
	}

	public void setProject(TracesProject project) {
		this.project = project;
	}

	public File getFile() {
		return file;
	}

	public List<TraceLocation> getTraceLocations() {
		return locations;
	}

	@Override
	public ITreeNode getParent() {
		return project;
	}

	@Override
	public boolean hasChildren() {
		// Before parsing, children are assumed to exist; after parsing, this is false only when no
		// line matched.
		if (parsed && locations.isEmpty())
			return false;
		else
			return true;
	}

	@Override
	public ITreeNode[] getChildren() {
		if (!parsed)
			try {
				// On an I/O failure the trace is printed and parsed stays false, so the next call
				// reads the file again.
				parse();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return locations.toArray(new ITreeNode[locations.size()]);
	}

	public void parse() throws IOException {
		locations.clear();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line = reader.readLine();
			while (line != null) {
				Matcher m = TRACE_LINE.matcher(line);
				if (m.find()) {
					String className = m.group(1);
					int lineNumber = Integer.parseInt(m.group(2));
					TraceLocation location = new TraceLocation(this, className,
							lineNumber);
					locations.add(location);
				}
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}
		parsed = true;
	}

	@Override
	public int hashCode() {
		return this.getFile().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TraceFile && file.equals(((TraceFile) obj).file))
			return true;
		else
			return false;
	}

	@Override
	public String toString() {
		return file.getName();
	}
}
