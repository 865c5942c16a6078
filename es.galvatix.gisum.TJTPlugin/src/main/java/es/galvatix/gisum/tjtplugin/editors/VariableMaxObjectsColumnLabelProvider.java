/*
 * Shows a Variable's maximum object count as text; String.valueOf yields "null" for a null
 * reference instead of throwing.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.Variable;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class VariableMaxObjectsColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		Variable variable = (Variable) element;
		return String.valueOf(variable.getMaxObjects());
	}

}
