/*
 * Lets a table cell edit a literal's name as free text, writes it back, tells the configuration
 * that literals changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LiteralType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class LiteralNameEditingSupport
extends ConfigurationTextEditingSupport
{
	public LiteralNameEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}	
	
	protected Object getValue(Object element)
	{
		return ((LiteralType) element).getName();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		((LiteralType) element).setName(String.valueOf(value));
		getConfiguration().literalsChanged();
		getViewer().refresh();
	}
}
