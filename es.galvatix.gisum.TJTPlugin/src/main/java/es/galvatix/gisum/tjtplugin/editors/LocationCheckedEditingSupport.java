/*
 * Edits a location's checked field with a read-only combo box that offers "yes" or "no". The combo
 * is built on the first edit and cached. setValue stores the chosen text on the LocationType,
 * tells the configuration that locations changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class LocationCheckedEditingSupport
extends EditingSupport
{
	protected Composite parent;
	private ConfigurationContainer configuration;
	private CellEditor cellEditor;
	
	public LocationCheckedEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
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
		// After the first call the cached combo is returned, so its items are set only once.
		if (cellEditor != null) return cellEditor;
		// The checked field is held as text, and these two strings are the only choices the
		// read-only combo offers.
		String ops[] = {"yes", "no"};
		// Built once on the viewer's table, for every edit.
		ComboBoxViewerCellEditor cbce2 = new ComboBoxViewerCellEditor(this.parent, SWT.READ_ONLY);
		cbce2.setContenProvider(new ArrayContentProvider());
		cbce2.setLabelProvider(new LabelProvider());
		cbce2.setInput(ops);
		cellEditor = cbce2;
		return cbce2;
	}


	@Override
	protected Object getValue(Object element)
	{
		LocationType location = (LocationType) element;
		// The stored string is passed to the combo so that it can select the matching item.
		return location.getChecked();
	}


	@Override
	protected void setValue(Object element, Object value)
	{
		LocationType location = (LocationType) element;
		// The selected item is stored as text, for example "yes".
		location.setChecked(String.valueOf(value));
		getConfiguration().locationsChanged();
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
