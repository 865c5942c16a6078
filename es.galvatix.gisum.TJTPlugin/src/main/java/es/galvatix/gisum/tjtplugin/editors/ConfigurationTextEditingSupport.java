/*
 * Base class for table columns edited as free text. It provides a TextCellEditor on the given
 * parent, created once, and allows editing on every row. It also holds the configuration container
 * that subclasses notify in setValue. Each subclass adds getValue and setValue for its own field.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public abstract class ConfigurationTextEditingSupport
extends EditingSupport
{
	protected Composite parent;
	private ConfigurationContainer configuration;
	private CellEditor cellEditor;
	
	/**
	 * parent is the composite on which the text control is created. Each subclass here passes the
	 * viewer's table.
	 */
	public ConfigurationTextEditingSupport(ColumnViewer viewer, Composite parent, ConfigurationContainer configuration)
	{
		super(viewer);
		this.parent = parent;
		this.configuration = configuration;
	}

	@Override
	protected CellEditor getCellEditor(Object element)
	{
		// One text control serves every edit of the column.
		if (cellEditor == null) cellEditor = new TextCellEditor(this.parent);
		return cellEditor;
	}

	@Override
	protected boolean canEdit(Object element)
	{
		// No row is read-only. Every cell in the column opens the text editor.
		return true;
	}

	public ConfigurationContainer getConfiguration()
	{
		return configuration;
	}

	public void setConfiguration(ConfigurationContainer configuration)
	{
		// Subclasses look up the container through getConfiguration on each edit, so later edits
		// notify the replacement.
		this.configuration = configuration;
	}


}
