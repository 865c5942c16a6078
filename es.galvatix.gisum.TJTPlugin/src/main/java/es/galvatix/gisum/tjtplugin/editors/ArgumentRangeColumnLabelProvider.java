/*
 * Shows whether an argument is a range as a checked or unchecked icon with no text. Both images
 * are loaded once, when the class is initialised, and every instance shares them.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.Activator;
import es.galvatix.gisum.tjtplugin.model.ArgumentType;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class ArgumentRangeColumnLabelProvider
extends ColumnLabelProvider
{
	private static final Image CHECKED;
	private static final Image UNCHECKED;
	static
	{
		URL url = null;
		try
		{
			// The icon path is resolved against the root entry of the plugin's bundle, so it does
			// not depend on where the plugin is installed.
			url = new URL(Activator.getDefault().getBundle().getEntry("/"), "icons/checked.gif");
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		CHECKED = ImageDescriptor.createFromURL(url).createImage();
		
		try
		{
			url = new URL(Activator.getDefault().getBundle().getEntry("/"), "icons/unchecked.gif");
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		UNCHECKED = ImageDescriptor.createFromURL(url).createImage();
	}
	
	@Override
	public Image getImage(Object element)
	{
		ArgumentType argument = (ArgumentType) element;
		// The range flag alone picks the image, so the cell is either ticked or empty.
		return argument.isRange() ? CHECKED : UNCHECKED;
	}

	@Override
	public String getText(Object element)
	{
		// The text is empty so that only the image marks the cell.
		return "";
	}
}
