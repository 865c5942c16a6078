/*
 * Shows the checked text of a SafeLocationType row, such as "yes" or "no" when it was set through
 * SafeLocationCheckedEditingSupport.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.SafeLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class SafeLocationCheckedLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		SafeLocationType safeLocation = (SafeLocationType) element;
		return safeLocation.getChecked();
	}
	
}
