/*
 * Edits a Variable's maximum object count with the text editor from
 * ConfigurationTextEditingSupport, then passes the changed Variable to updateVariable.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;
import es.galvatix.gisum.tjtplugin.util.Variable;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Class used in order to enable users to edit table cells.
 * 
 *
 */
public class VariableMaxObjectsEditingSupport extends ConfigurationTextEditingSupport {

	public VariableMaxObjectsEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer, viewer.getTable(), configuration);
	}

	@Override
	protected Object getValue(Object element) {
		Variable variable = (Variable) element;
		return variable.getMaxObjects();
	}

	@Override
	protected void setValue(Object element, Object value) {
		Variable variable = (Variable) element;
		// The value is handed over as text, e.g. "5". Unlike String.valueOf in the location
		// editors, toString throws on a null value.
		variable.setMaxObjects(value.toString());
		//update configuration values
		getConfiguration().updateVariable(variable);

		getViewer().refresh();
	}

}
