/*
 * Shows the source text of a ProgressLocationType row as is; whatever getSource returns, null
 * included, goes straight to the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ProgressLocationSourceColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		ProgressLocationType location = (ProgressLocationType) element;
		return location.getSource();
	}

}
