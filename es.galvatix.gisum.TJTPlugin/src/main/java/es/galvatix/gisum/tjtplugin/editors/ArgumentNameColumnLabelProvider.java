/*
 * Supplies a table column's text by reading the name of each row's ArgumentType; a row of any
 * other type fails the cast.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ArgumentType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class ArgumentNameColumnLabelProvider
extends ColumnLabelProvider
{
	public String getText(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		return argument.getName();
	}
}
