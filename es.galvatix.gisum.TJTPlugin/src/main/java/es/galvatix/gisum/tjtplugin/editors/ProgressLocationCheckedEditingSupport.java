/*
 * Edits the checked flag of a ProgressLocationType row through a read-only combo that offers "yes"
 * and "no". The viewer reads the current text with getValue and shows the cached combo from
 * getCellEditor. It hands the choice to setValue, which stores it as text, notifies the shared
 * ConfigurationContainer through locationsChanged and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Class used in order to enable users to edit table cells.
 * 
 *
 */
public class ProgressLocationCheckedEditingSupport extends EditingSupport {

	protected Composite parent;
	private ConfigurationContainer configuration;		// for managing the configuration element
	/**
	 * Holds the combo after it is first created, so every later edit reuses the same editor
	 * instead of building a new one.
	 */
	private CellEditor cellEditor;
	
	public ProgressLocationCheckedEditingSupport(TableViewer viewer, ConfigurationContainer configuration) {
		super(viewer);
		this.parent = viewer.getTable();
		this.configuration = configuration;
	}

	@Override
	protected boolean canEdit(Object element) {
			// Every row is editable; the element is not checked.
			return true;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		if (cellEditor != null) return cellEditor;
		String[] ops ={"yes", "no"};

		// One combo editor is built, at the first edit activation.
		ComboBoxViewerCellEditor comboEditor = new ComboBoxViewerCellEditor(parent, SWT.READ_ONLY);
		comboEditor.setContenProvider(new ArrayContentProvider());
		comboEditor.setLabelProvider(new LabelProvider());
		// The combo lists only the two strings in ops, and READ_ONLY stops the user from typing
		// any other value.
		comboEditor.setInput(ops);
		cellEditor = comboEditor;
		return comboEditor;
	}

	@Override
	protected Object getValue(Object element) {
		ProgressLocationType location = (ProgressLocationType) element;
		return location.getChecked();
	}

	@Override
	protected void setValue(Object element, Object value) {
		ProgressLocationType location = (ProgressLocationType) element;
		// The selected item's text is stored, e.g. "yes"; String.valueOf would turn a null
		// selection into the string "null".
		location.setChecked(String.valueOf(value));
		// update ConfigurationContainer
		getConfiguration().locationsChanged();
		
		getViewer().refresh();
	}

	public ConfigurationContainer getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ConfigurationContainer configuration) {
		this.configuration = configuration;
	}

}
