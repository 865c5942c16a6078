/*
 * Supplies a table column's text from each AssertType row's operator string.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AssertType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class AssertOperatorLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		AssertType assertion = (AssertType) element;
		return assertion.getOperator();
	}
}
