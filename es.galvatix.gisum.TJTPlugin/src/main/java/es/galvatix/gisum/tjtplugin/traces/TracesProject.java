package es.galvatix.gisum.tjtplugin.traces;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Groups the trace files of one Java project. Equality and hash depend only on that project.
 */
public class TracesProject implements ITreeNode {

	private ITreeNode parent;
	private IJavaProject project;
	private List<TraceFile> traceFiles;

	public TracesProject(IJavaProject project) {
		this.project = project;
		traceFiles = new LinkedList<TraceFile>();
	}

	@Override
	public ITreeNode getParent() {
		return parent;
	}

	public void setParent(ITreeNode parent) {
		this.parent = parent;
	}

	public IJavaProject getProject() {
		return project;
	}

	public List<TraceFile> getTraceFiles() {
		return traceFiles;
	}

	/**
	 * Adds a TraceFile to the list of traceFiles of this project.
	 * 
	 * @param child
	 *            The TraceFile.
	 */
	public void addTraceFile(TraceFile child) {
		traceFiles.add(child);
		// Keeps the back-reference in step, so the file's getParent returns this project.
		child.setProject(this);
	}

	/**
	 * Removes a TraceFile from the list of traceFiles of this project.
	 * 
	 * @param child
	 *            The TraceFile.
	 */
	public void removeTraceFile(TraceFile child) {
		traceFiles.remove(child);
		// The file is detached even if it was not in the list.
		child.setProject(null);
	}

	/**
	 * Removes all the TraceFiles associated with this project.
	 */
	public void clearTraceFiles() {
		// Unlike removeTraceFile, this leaves each removed file's project reference set.
		traceFiles.clear();
	}

	@Override
	public boolean hasChildren() {
		return !traceFiles.isEmpty();
	}

	@Override
	public ITreeNode[] getChildren() {
		return traceFiles.toArray(new ITreeNode[traceFiles.size()]);
	}

	@Override
	public int hashCode() {
		return project.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TracesProject && project.equals(((TracesProject)obj).project))
			return true;
		else
			return false;
	}
	
	@Override
	public String toString() {
		return project.getProject().getName();
	}
}
