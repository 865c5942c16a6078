/*
 * Lets a table cell edit an argument's value string as free text, stores it on the ArgumentType,
 * tells the configuration that arguments changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ArgumentType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class ArgumentValuesEditingSupport
extends ConfigurationTextEditingSupport
{
	public ArgumentValuesEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}
	
	protected Object getValue(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		return argument.getValue();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		ArgumentType argument = (ArgumentType) element;
		// The edited text is stored exactly as typed; no parsing or checking takes place here.
		argument.setValue(String.valueOf(value));
		getConfiguration().argumentsChanged();
		getViewer().refresh();
	}
}
