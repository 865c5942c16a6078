/*
 * Supplies a table column's text from each LocationType row's line, converted with toString, so
 * the line must be non-null.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class LocationLineColumnLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		LocationType location = (LocationType) element;
		return location.getLine().toString();
	}
}
