/*
 * Supplies a table column's text from each AssertType row's getVble value.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AssertType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class AssertV1ColumnLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		AssertType assertion = (AssertType) element;
		return assertion.getVble();
	}
}
