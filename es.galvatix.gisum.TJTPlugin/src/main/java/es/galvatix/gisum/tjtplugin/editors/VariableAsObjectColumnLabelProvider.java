/*
 * Renders the "is object" column as an icon only. getImage picks the checked or unchecked image
 * from the Variable's VariableType, and getText returns an empty string so no text appears.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.Activator;
import es.galvatix.gisum.tjtplugin.model.VariableType;
import es.galvatix.gisum.tjtplugin.util.Variable;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Column Label provider for "Is object" column.
 * Depending on the checked value , assigns a checked or unchecked icon.
 * 
 */
public class VariableAsObjectColumnLabelProvider extends ColumnLabelProvider {
	//checked icon
	private static final Image CHECKED;
	static {
		// Both images are created once, when the class first loads, and every instance shares
		// them. Loading needs Activator.getDefault() to provide the plugin bundle.
		URL url = null;
		try {
			url = new URL(Activator.getDefault().getBundle().getEntry("/"), "icons/checked.gif");
		} catch (MalformedURLException e) {
			// On a malformed URL the stack trace is printed and url stays null.
			e.printStackTrace();
		}
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(url);
		CHECKED = imageDesc.createImage();
	}
	//unchecked icon
	private static final Image UNCHECKED;
	static {
		URL url = null;
		try {
			url = new URL(Activator.getDefault().getBundle().getEntry("/"), "icons/unchecked.gif");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(url);
		UNCHECKED = imageDesc.createImage();
	}

	@Override
	public Image getImage(Object element) {
		VariableType variable = ((Variable) element).toVariableType();
		return variable.isAsObject() ? CHECKED : UNCHECKED;
	}

	@Override
	public String getText(Object element) {
		return "";
	}

}
