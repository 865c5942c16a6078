/*
 * Edits an assertion's comparison operator with a read-only combo box that offers six operators.
 * The combo is built on the first edit and cached. setValue stores the chosen text on the
 * AssertType, tells the configuration that asserts changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AssertType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class AssertOperatorEditingSupport
extends EditingSupport
{
	protected Composite parent;
	private ConfigurationContainer configuration;
	private CellEditor cellEditor;
	
	public AssertOperatorEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer);
		this.parent = viewer.getTable();
		this.configuration = configuration;
	}

	@Override
	protected boolean canEdit(Object element)
	{
		return true;
	}

	@Override
	protected CellEditor getCellEditor(Object element)
	{
		// After the first call the cached editor is returned, so the items are set only once.
		if (cellEditor != null) return cellEditor;
		// Because the combo is read-only, a user can choose only one of these six strings.
		String ops[] = {"==", ">", "<", ">=", "<=", "!="};
		// One combo, hosted on the viewer's table, serves every edit.
		ComboBoxViewerCellEditor cbce2 = new ComboBoxViewerCellEditor(this.parent, SWT.READ_ONLY);
		// ArrayContentProvider turns the String array into the combo's items, and the plain
		// LabelProvider shows each string unchanged.
		cbce2.setContenProvider(new ArrayContentProvider());
		cbce2.setLabelProvider(new LabelProvider());
		cbce2.setInput(ops);
		cellEditor = cbce2;
		return cbce2;
	}

	@Override
	protected Object getValue(Object element)
	{
		AssertType assertion = (AssertType) element;
		// The stored operator string is passed to the combo so that it can select the matching
		// item.
		return assertion.getOperator();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		AssertType assertion = (AssertType) element;
		// String.valueOf stores the selected item as text.
		assertion.setOperator(String.valueOf(value));
		getConfiguration().assertsChanged();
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
