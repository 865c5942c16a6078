/*
 * Shows the line of a ProgressLocationType row as text; a null line makes toString throw a
 * NullPointerException.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ProgressLocationLineColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		ProgressLocationType location = (ProgressLocationType) element;
		return location.getLine().toString();
	}

}
