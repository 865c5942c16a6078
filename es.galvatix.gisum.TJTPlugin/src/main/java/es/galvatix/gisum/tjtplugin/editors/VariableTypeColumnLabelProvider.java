/*
 * Shows the type text of a Variable row exactly as getType returns it, without conversion.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.Variable;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class VariableTypeColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {
		Variable variable = (Variable) element;
		return variable.getType();
	}
}
