package es.galvatix.gisum.tjtplugin.traces;

import java.util.LinkedList;
import java.util.List;

/**
 * Agregates all the java project nodes.
 */
public class TracesRoot implements ITreeNode {

	private List<TracesProject> projects;

	public TracesRoot() {
		projects = new LinkedList<TracesProject>();
	}

	/**
	 * Adds a java project to the list of projects of this root.
	 * 
	 * @param project
	 *            The java project.
	 */
	public void addProject(TracesProject project) {
		// There is no duplicate check, so adding the same project twice lists it twice.
		projects.add(project);
		project.setParent(this);
	}

	/**
	 * Removes a java Project from the list of projects of this root.
	 * 
	 * @param project
	 *            The java project.
	 */
	public void removeProject(TracesProject project) {
		// The parent is cleared only when an equal project was actually found and removed.
		if (projects.remove(project))
			project.setParent(null);
	}

	@Override
	public ITreeNode getParent() {
		// Top of the tree, so it has no parent.
		return null;
	}

	@Override
	public boolean hasChildren() {
		return !projects.isEmpty();
	}

	@Override
	public ITreeNode[] getChildren() {
		return projects.toArray(new ITreeNode[projects.size()]);
	}
}
