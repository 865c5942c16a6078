/*
 * Lets a table cell edit an assertion's getVble string as free text, writes it back through
 * setVble, tells the configuration that asserts changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AssertType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class AssertV1EditingSupport
extends ConfigurationTextEditingSupport
{
	public AssertV1EditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}
	
	protected Object getValue(Object element)
	{
		AssertType assertion = (AssertType) element;
		return assertion.getVble();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		AssertType assertion = (AssertType) element;
		assertion.setVble(String.valueOf(value));
		getConfiguration().assertsChanged();
		getViewer().refresh();
	}
}
