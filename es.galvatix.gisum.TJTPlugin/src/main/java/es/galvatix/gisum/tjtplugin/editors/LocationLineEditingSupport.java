/*
 * Lets a table cell edit a location's line as text, passes the typed string to setLine, tells the
 * configuration that locations changed and refreshes the viewer.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.LocationType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import org.eclipse.jface.viewers.TableViewer;

public class LocationLineEditingSupport
extends ConfigurationTextEditingSupport
{
	public LocationLineEditingSupport(TableViewer viewer, ConfigurationContainer configuration)
	{
		super(viewer, viewer.getTable(), configuration);
	}
	
	@Override
	protected Object getValue(Object element)
	{
		LocationType location = (LocationType) element;
		return location.getLine();
	}

	@Override
	protected void setValue(Object element, Object value)
	{
		LocationType location = (LocationType) element;
		// The typed text is passed on as a String, and any conversion is left to setLine.
		location.setLine(String.valueOf(value));
		getConfiguration().locationsChanged();
		getViewer().refresh();
		
	}
}
