/*
 * Edits the source text of a SafeLocationType row; both the text editor and the configuration come
 * from ConfigurationTextEditingSupport.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.SafeLocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Class used in order to enable users to edit table cells. 
 * Sets the source value.
 * 
 *
 */
public class SafeLocationSourceEditingSupport extends ConfigurationTextEditingSupport {

	public SafeLocationSourceEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer, viewer.getTable(), configuration);
	}

	@Override
	protected Object getValue(Object element) {
		SafeLocationType location = (SafeLocationType) element;
		return location.getSource();
	}

	@Override
	protected void setValue(Object element, Object value) {
		SafeLocationType location = (SafeLocationType) element;
		// String.valueOf stores a null value as "null". safeLocationsChanged runs after the model
		// changes, so the container sees the new source before the refresh redraws it.
		location.setSource(String.valueOf(value));
		getConfiguration().safeLocationsChanged();
		getViewer().refresh();
	}

}
