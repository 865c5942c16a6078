/*
 * Lets a table cell edit a literal's expression as free text, stores it on the LiteralType, tells
 * the configuration that literals changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LiteralType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class LiteralExpressionEditingSupport
extends ConfigurationTextEditingSupport
{
	public LiteralExpressionEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}	
	
	@Override
	protected Object getValue(Object element)
	{
		return ((LiteralType) element).getExpression();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		((LiteralType) element).setExpression(String.valueOf(value));
		// The configuration is notified before the refresh, so that it learns of the change even
		// if the refresh fails.
		getConfiguration().literalsChanged();
		getViewer().refresh();
	}
}
