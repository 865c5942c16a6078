/*
 * Displays the source of a SafeLocationType row exactly as getSource returns it, with no
 * conversion or formatting.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.SafeLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SafeLocationSourceColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		SafeLocationType location = (SafeLocationType) element;
		return location.getSource();
	}

}
