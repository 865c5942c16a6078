/*
 * Supplies a table column's text from each LiteralType row's expression.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LiteralType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class LiteralExpressionColumnLabelProvider
extends ColumnLabelProvider
{

	@Override
	public String getText(Object element)
	{
		LiteralType literal = (LiteralType) element;
		return literal.getExpression();
	}

}
