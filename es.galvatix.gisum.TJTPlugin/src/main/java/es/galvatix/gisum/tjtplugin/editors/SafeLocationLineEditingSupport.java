/*
 * Edits the line of a SafeLocationType row with the text editor from
 * ConfigurationTextEditingSupport.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.SafeLocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class SafeLocationLineEditingSupport extends ConfigurationTextEditingSupport {

	public SafeLocationLineEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer, viewer.getTable(), configuration);
	}

	@Override
	protected Object getValue(Object element) {
		SafeLocationType location = (SafeLocationType) element;
		return location.getLine();
	}

	@Override
	protected void setValue(Object element, Object value) {
		SafeLocationType location = (SafeLocationType) element;
		// The value is stored through String.valueOf, e.g. 7 becomes "7". safeLocationsChanged
		// then informs the container, and the refresh redraws the new line.
		location.setLine(String.valueOf(value));
		getConfiguration().safeLocationsChanged();
		getViewer().refresh();
	}

}
