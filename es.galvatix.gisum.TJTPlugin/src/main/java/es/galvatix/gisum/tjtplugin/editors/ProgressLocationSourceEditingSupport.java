/*
 * Edits the source text of a ProgressLocationType row with the text editor from
 * ConfigurationTextEditingSupport.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class ProgressLocationSourceEditingSupport extends ConfigurationTextEditingSupport {

	public ProgressLocationSourceEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer, viewer.getTable(), configuration);
	}

	@Override
	protected Object getValue(Object element) {
		ProgressLocationType location = (ProgressLocationType) element;
		return location.getSource();
	}

	@Override
	protected void setValue(Object element, Object value) {
		ProgressLocationType location = (ProgressLocationType) element;
		// String.valueOf stores a null value as "null". The model is updated first so that
		// progressLocationsChanged and the refresh both see the new source.
		location.setSource(String.valueOf(value));
		getConfiguration().progressLocationsChanged();
		getViewer().refresh();
	}

}
