/*
 * Supplies a table column's text from each ArgumentType row's value string.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ArgumentType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ArgumentValuesColumnLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		return argument.getValue();
	}
}
