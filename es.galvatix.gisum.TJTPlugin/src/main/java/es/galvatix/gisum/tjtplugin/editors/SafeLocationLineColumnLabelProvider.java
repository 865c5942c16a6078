/*
 * Displays the line of a SafeLocationType row by calling toString on it, so a row whose line is
 * null throws a NullPointerException.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.SafeLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SafeLocationLineColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		SafeLocationType location = (SafeLocationType) element;
		return location.getLine().toString();
	}

}
