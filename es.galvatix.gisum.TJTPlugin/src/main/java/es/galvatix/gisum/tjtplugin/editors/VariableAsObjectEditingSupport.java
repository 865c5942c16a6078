/*
 * Toggles the asObject flag of a Variable row with a checkbox cell editor. setValue writes the
 * Boolean back, passes the changed variable to ConfigurationContainer.updateVariable and refreshes
 * the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;
import es.galvatix.gisum.tjtplugin.util.Variable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Class used in order to enable users to edit table cells.
 * 
 *
 */
public class VariableAsObjectEditingSupport extends EditingSupport {

	protected Composite parent;
	private ConfigurationContainer configuration;
	
	public VariableAsObjectEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer);
		this.parent = viewer.getTable();
		this.configuration = configuration;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		// A new checkbox editor is created for each edit rather than cached, unlike the combo
		// editors of the location columns.
		CellEditor ce = new CheckboxCellEditor(null, SWT.CHECK | SWT.READ_ONLY);
		return ce;
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		Variable variable = (Variable) element;
		return variable.isAsObject();
	}

	@Override
	protected void setValue(Object element, Object value) {
		Variable variable = (Variable) element;
		// The cast requires the editor to deliver a Boolean, as CheckboxCellEditor does; getValue
		// supplies the current flag, boxed the same way.
		variable.setAsObject((Boolean) value);
		//update configuration values
		getConfiguration().updateVariable(variable);
		
		getViewer().refresh();
	}

	public ConfigurationContainer getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ConfigurationContainer configuration) {
		this.configuration = configuration;
	}
}
