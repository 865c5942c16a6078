/*
 * Supplies a table column's text from each LocationType row's checked string.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class LocationCheckedLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		LocationType location = (LocationType) element;
		return location.getChecked();
	}
}
