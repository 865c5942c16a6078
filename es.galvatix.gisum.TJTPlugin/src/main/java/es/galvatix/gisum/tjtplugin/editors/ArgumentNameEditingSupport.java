/*
 * Lets a table cell edit an argument's name as free text, using the cached text editor of
 * ConfigurationTextEditingSupport, and then tells the configuration that arguments changed.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ArgumentType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class ArgumentNameEditingSupport
extends ConfigurationTextEditingSupport
{
	public ArgumentNameEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}
	
	protected Object getValue(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		return argument.getName();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		ArgumentType argument = (ArgumentType) element;
		// String.valueOf turns a null value into the text "null" instead of throwing.
		argument.setName(String.valueOf(value));
		getConfiguration().argumentsChanged();
		// The viewer is refreshed so the label provider shows the stored name.
		getViewer().refresh();
	}
}
