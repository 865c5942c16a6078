/*
 * Lets a table cell edit an assertion's expected value as free text, writes it back, tells the
 * configuration that asserts changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AssertType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class AssertValueEditingSupport
extends ConfigurationTextEditingSupport
{
	public AssertValueEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}
	
	protected Object getValue(Object element)
	{
		AssertType assertion = (AssertType) element;
		return assertion.getAssertValue();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		AssertType assertion = (AssertType) element;
		// The edited text is stored exactly as typed; no parsing or checking takes place here.
		assertion.setAssertValue(String.valueOf(value));
		getConfiguration().assertsChanged();
		getViewer().refresh();
	}
}
