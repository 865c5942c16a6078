/*
 * Lets a table cell edit the source text of a LocationType row, using the text editor that
 * ConfigurationTextEditingSupport sets up.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class LocationSourceEditingSupport extends ConfigurationTextEditingSupport {

	public LocationSourceEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer, viewer.getTable(), configuration);
	}

	@Override
	protected Object getValue(Object element) {
		LocationType location = (LocationType) element;
		return location.getSource();
	}

	@Override
	protected void setValue(Object element, Object value) {
		LocationType location = (LocationType) element;
		// String.valueOf stores a null value as the text "null" instead of throwing. The container
		// is then told that the locations changed, and the viewer redraws the row.
		location.setSource(String.valueOf(value));
		getConfiguration().locationsChanged();
		getViewer().refresh();
	}

}
