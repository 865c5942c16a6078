package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Column label provider showing the checked value of a progress location.
 * 
 */
public class ProgressLocationCheckedLabelProvider extends ColumnLabelProvider {

	@Override  
	public String getText(Object element) {   
		// The element must be a ProgressLocationType. The checked text is shown as stored, such as
		// "yes".
		ProgressLocationType progressLocation = (ProgressLocationType) element;   
		return progressLocation.getChecked();  
	}
	
}
