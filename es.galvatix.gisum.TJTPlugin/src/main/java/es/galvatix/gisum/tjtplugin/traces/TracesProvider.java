package es.galvatix.gisum.tjtplugin.traces;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Shared through getInstance, although the public constructor still allows separate instances.
 */
public class TracesProvider {

	private static final TracesProvider singleton = new TracesProvider();

	public static final TracesProvider getInstance() {
		return singleton;
	}

	private static final String TRACE_FILE_EXTENSION = ".tjttrace";

	private Set<TracesProviderListener> listeners;
	private TracesRoot root = new TracesRoot();

	public TracesProvider() {
		listeners = new HashSet<TracesProviderListener>();
	}

	public TracesRoot getRoot() {
		return root;
	}

	/**
	 * Removes all the traces for each project.
	 */
	public void clearTraces() {
		// Listeners are not notified here.
		for (ITreeNode project : root.getChildren()) {
			if (project instanceof TracesProject)
				((TracesProject) project).clearTraceFiles();
		}
	}

	/**
	 * Adds a trace of a project.
	 * 
	 * @param traceFile
	 *            The trace that should be added.
	 * @param project
	 *            The project to which the trace belongs.
	 */
	public void addTraceFile(File traceFile, IJavaProject project)
			throws IOException {
		// A trace for an unregistered project is dropped silently. Otherwise listeners are
		// notified once for each file added.
		TracesProject tracesProject = findProject(project);
		if (tracesProject != null) {
			tracesProject.addTraceFile(new TraceFile(traceFile));
			notifyTracesChanged();
		}
	}

	/**
	 * Finds a list of TraceFile under the root directory.
	 * 
	 * @param root
	 *            The root directory.
	 * @param recursive
	 *            Whether to search for trace files recursively.
	 * @return The list of found TraceFile.
	 */
	public Collection<File> findTraceFiles(String root, boolean recursive) {
		return findTraceFiles(new File(root), recursive);
	}

	/**
	 * Finds a list of TraceFile under the root directory.
	 * 
	 * @param root
	 *            The root directory.
	 * @param recursive
	 *            Whether to search for trace files recursively.
	 * @return The list of found TraceFile.
	 */
	public Collection<File> findTraceFiles(File root, boolean recursive) {
		List<File> traceFiles = new LinkedList<File>();
		// A missing path or a plain file yields an empty list.
		if (!root.isDirectory())
			return traceFiles;

		// Directories pass the filter only when recursive is true, so a flat search returns only
		// top-level trace files. A directory whose name ends with the extension still passes and
		// is searched.
		File[] files = root.listFiles(new TraceFileFilter(recursive));
		// A directory that cannot be listed holds no trace files for this search.
		if (files == null)
			return traceFiles;
		for (File f : files) {
			if (f.isFile()) {
				traceFiles.add(f);
			} else if (f.isDirectory()) {
				traceFiles.addAll(findTraceFiles(f, recursive));
			}
		}
		return traceFiles;
	}
	
	/**
	 * Scans the project directory to search for Traces. Besides, it sets
	 * the array of Trace in the project.
	 */
	public void findAndSetTraceFiles(IJavaProject project) throws IOException {
		File projectRoot = project.getProject().getLocation().toFile();
		Collection<File> traceFiles = findTraceFiles(projectRoot, true);

		TracesProject tracesProject = findProject(project);
		// The project must be registered first, because addTraceFile ignores projects it cannot
		// find.
		if (tracesProject == null) {
			tracesProject = new TracesProject(project);
			this.getRoot().addProject(tracesProject);
		} else {
			// The files of an existing project are replaced, not merged.
			tracesProject.clearTraceFiles();
		}
		for (File traceFile : traceFiles) {
			// Each file triggers its own notification. When no files are found, listeners are not
			// notified at all, even for a new project.
			addTraceFile(traceFile, project);
		}
	}

	/**
	 * Searches for the TraceProject object that contains the given java
	 * project.
	 * 
	 * @param project
	 *            The java project.
	 * @return The found TraceProject, null if there isn't a TraceProject for
	 *         the java project.
	 */
	public TracesProject findProject(IJavaProject project) {
		TracesProject tracesProject = null;
		// Linear scan that returns the first project whose Java project is equal, or null.
		for (ITreeNode child : root.getChildren()) {
			if (child instanceof TracesProject
					&& ((TracesProject) child).getProject().equals(project)) {
				tracesProject = (TracesProject) child;
				break;
			}
		}
		return tracesProject;
	}

	/**
	 * Searches for the TraceProject object that contains the given java
	 * project.
	 * 
	 * @param projectName
	 *            The name of the java project.
	 * @return The found TraceProject, null if there isn't a TraceProject for
	 *         the java project.
	 */
	public TracesProject findProject(String projectName) {
		TracesProject tracesProject = null;
		for (ITreeNode child : root.getChildren()) {
			// Matches on the name of the underlying workspace project.
			if (child instanceof TracesProject
					&& ((TracesProject) child).getProject().getProject()
							.getName().equals(projectName)) {
				tracesProject = (TracesProject) child;
				break;
			}
		}
		return tracesProject;
	}

	/**
	 * Removes a java project from the list of projects of this TraceProvider.
	 * 
	 * @param project
	 *            The java project.
	 */
	public void removeProject(IJavaProject project) {
		TracesProject tracesProject = findProject(project);
		if (tracesProject != null) {
			root.removeProject(tracesProject);
			notifyTracesChanged();
		}
	}

	/**
	 * Removes a java Project from the list of projects of this TraceProvider.
	 * 
	 * @param projectName
	 *            The name of the java project.
	 */
	public void removeProject(String projectName) {
		TracesProject tracesProject = findProject(projectName);
		if (tracesProject != null) {
			root.removeProject(tracesProject);
			notifyTracesChanged();
		}
	}

	public void addListener(TracesProviderListener listener) {
		listeners.add(listener);
	}

	public void removeListener(TracesProviderListener listener) {
		listeners.remove(listener);
	}

	public void notifyTracesChanged() {
		// Iterates the set directly, so the order is unspecified. A listener that adds or removes
		// listeners here causes ConcurrentModificationException.
		for (TracesProviderListener listener : listeners)
			listener.tracesChanged(this);
	}

	/**
	 * File filter intended to accept trace files.
	 */
	private static class TraceFileFilter implements FileFilter {

		private boolean acceptDirectories;

		public TraceFileFilter(boolean acceptDirectories) {
			this.acceptDirectories = acceptDirectories;
		}

		@Override
		public boolean accept(File file) {
			// Plain, case-sensitive suffix match on the name.
			if ((acceptDirectories && file.isDirectory())
					|| file.getName().endsWith(TRACE_FILE_EXTENSION))
				return true;
			else
				return false;
		}
	}
}
