/*
 * Makes an argument's range flag editable through a checkbox cell editor. The editor reads the
 * boolean from the ArgumentType and writes the edited Boolean back. It then tells the
 * configuration that arguments changed and refreshes the viewer. The configuration it notifies can
 * be replaced through its setter.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ArgumentType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ArgumentRangeEditingSupport
extends EditingSupport
{
	protected Composite parent;
	private ConfigurationContainer configuration;
	
	public ArgumentRangeEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer);
		this.parent = viewer.getTable();
		this.configuration = configuration;
	}

	@Override
	protected CellEditor getCellEditor(Object element)
	{
		// A new checkbox editor with no parent control is made for each edit. A JFace checkbox
		// editor has no widget of its own and flips the value when it is activated.
		return new CheckboxCellEditor(null, SWT.CHECK | SWT.READ_ONLY);
	}

	@Override
	protected boolean canEdit(Object element)
	{
		return true;
	}

	@Override
	protected Object getValue(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		// The boolean is autoboxed into the Boolean that the checkbox editor expects.
		return argument.isRange();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		ArgumentType argument = (ArgumentType) element;
		// The cast assumes the checkbox editor returns a Boolean. Unboxing a null value would
		// throw a NullPointerException.
		argument.setRange((Boolean) value);
		// The field is read at the time of the edit, so a container set later through
		// setConfiguration is the one notified.
		configuration.argumentsChanged();
		getViewer().refresh();
	}

	public ConfigurationContainer getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(ConfigurationContainer configuration)
	{
		this.configuration = configuration;
	}


	
}
