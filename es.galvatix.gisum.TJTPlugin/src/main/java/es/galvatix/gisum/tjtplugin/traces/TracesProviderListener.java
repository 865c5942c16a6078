package es.galvatix.gisum.tjtplugin.traces;

/**
 * Called synchronously from notifyTracesChanged, in no fixed order among listeners.
 */
public interface TracesProviderListener {
	/**
	 * Method called when the trace files change.
	 * 
	 * @param provider
	 *            The TracesProvider instance that changed.
	 */
	public void tracesChanged(TracesProvider provider);
}
