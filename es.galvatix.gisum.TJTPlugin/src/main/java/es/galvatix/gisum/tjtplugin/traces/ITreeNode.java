package es.galvatix.gisum.tjtplugin.traces;

/**
 * Node of the trace tree: a root holds projects, projects hold trace files, and trace files hold
 * trace locations.
 */
public interface ITreeNode {
	/**
	 * Gets the parent of this trace container node.
	 * 
	 * @return The parent of this trace container node.
	 */
	public ITreeNode getParent();

	/**
	 * Gets a value indicating whether this node has children or not. If the
	 * result is <code>true</code>, the user must call getChildren, which may
	 * result in delays if the exploration requires file parsing or heavy
	 * calculations.
	 * 
	 * @return Whether this node has children.
	 */
	public boolean hasChildren();

	/**
	 * Returns an array with the children of this node.
	 * 
	 * @return The children of this trace container.
	 */
	public ITreeNode[] getChildren();
}
