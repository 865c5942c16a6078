/*
 * A multi-page editor that shows one configuration file in two views: a form page at index 0 that
 * edits a ConfigurationContainer, and a Source page at index 1 that holds the raw XML text. The
 * views are kept in step by copying. Page switches and saves either serialise the container into
 * the text, or parse the text into a new container that replaces the form's input. A listener on
 * the container sets formDirty on any change. The editor counts as dirty when formDirty is set or
 * the nested text editor is dirty.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;
import es.galvatix.gisum.tjtplugin.util.ConfigurationListenerAdapter;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ConfigurationEditor 
extends FormEditor
{
	/**
	 * This is the form page at index 0. Its input is the container that the form edits.
	 */
	ConfigurationFormPage configurationFormPage;
	private TextEditor textEditor;
	/**
	 * True while the form holds edits that have not yet been copied into the Source text.
	 */
	private boolean formDirty = false;
	/**
	 * A single listener instance is moved from container to container as the input is replaced.
	 * This lets it be removed from the old container.
	 */
	private ConfigurationListener listener = new ConfigurationListener();

	@Override
	public void doSave(IProgressMonitor monitor)
	{
		// The text editor is what gets saved, so pending form edits are first written into the
		// document. On the Source page the text is already current.
		if (getActivePage() == 0 && formDirty) updateTextFromConfiguration();
		formDirty = false;
		textEditor.doSave(monitor);
		
		// Parsing again after the save gives the form a new container that matches the saved text.
		updateConfigurationFromText();
	}

	@Override
	public void doSaveAs()
	{
		if (getActivePage() == 0 && formDirty) updateTextFromConfiguration();
		formDirty = false;

		textEditor.doSaveAs();
		// Save As may point the text editor at a new input. The multi-page editor takes that input
		// and updates its title from it.
		setInput(textEditor.getEditorInput());
		updateTitle();

		updateConfigurationFromText();
	}


	@Override
	public boolean isSaveAsAllowed()
	{
		return true;
	}

	@Override
	protected void addPages()
	{
		addConfigurationPage();
		addTextEditorPage();
		updateTitle();
		// The listener is attached to the form's initial container. The first parse removes it
		// from that container and attaches it to the parsed one.
		configurationFormPage.getInput().addConfigurationListener(listener);
		// The first parse runs later on the UI thread, after addPages has returned.
		getContainer().getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				updateConfigurationFromText();
			}
		});
	}

	@Override
	protected FormToolkit createToolkit(Display display)
	{
		return new FormToolkit(display);
	}

	private void addConfigurationPage()
	{
		try
		{
			configurationFormPage = new ConfigurationFormPage(this, ConfigurationFormPage.class.getName(), "Configuration");
			// The form page is added first, so it is page 0. pageChange, doSave and doSaveAs
			// depend on this.
			int index = addPage(configurationFormPage);
			setPageText(index, configurationFormPage.getTitle());
		}
		catch(PartInitException e)
		{
			ErrorDialog.openError(getSite().getShell(), "Error creating variables form page", null, e.getStatus());
		}
	}

	private void addTextEditorPage()
	{
		try
		{
			textEditor = new TextEditor();
			// The nested text editor opens this editor's own input, so saving it writes the file.
			int index = addPage(textEditor, getEditorInput());
			setPageText(index, "Source");
		}
		catch(PartInitException e)
		{
			ErrorDialog.openError(getSite().getShell(), "Error creating nested text editor", null, e.getStatus());
		}
	}
	
	private void updateTitle()
	{
		IEditorInput input = getEditorInput();
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());
	}

	@Override
	public boolean isDirty()
	{
		// Form edits that have not been copied count as dirty even while the text document itself
		// is clean.
		if (formDirty || super.isDirty()) return true;
		return false;
	}


	@Override
	protected void pageChange(int newPageIndex)
	{
		// Switching to the form (0) parses the text again only if the text was edited. Switching
		// to Source (1) rewrites the text only if the form was edited.
		switch(newPageIndex)
		{
			case 0: if (textEditor.isDirty()) updateConfigurationFromText();
					break;
			case 1: if (formDirty) updateTextFromConfiguration();
					break;
		}
		// The flag is cleared after the copy, so the next switch copies again only if new edits
		// are made.
		formDirty = false;
		super.pageChange(newPageIndex);
	}	
	
	private void updateConfigurationFromText()
	{
		ConfigurationContainer configuration = configurationFormPage.getInput();
		// The listener is detached first so that the old container no longer marks the editor
		// dirty. A new, empty container is then filled from the current document text.
		configuration.removeConfigurationListener(listener);
		
		configuration = new ConfigurationContainer();
		// The document is read through the text editor's document provider, so edits that have not
		// been saved are parsed too.
		StringReader reader = new StringReader(textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput()).get());
		try
		{
			configuration.fromXML(reader); 
		}
		catch(JAXBException | NumberFormatException e)
		{
			e.printStackTrace();
			// The form keeps its container and the text stays as it is: the Source page is shown
			// again, so that the text can be mended.
			configurationFormPage.getInput().addConfigurationListener(listener);
			MessageDialog.openError(getSite().getShell(), "Error parsing configuration", e.toString());
			// This runs later so that it takes effect after any pageChange that is running this
			// parse has completed.
			getContainer().getDisplay().asyncExec(new Runnable()
			{
				public void run()
				{
					setActivePage(1);
				}
			});
			return;
		}
		// Only a successful parse replaces the form's input, and the listener moves with it to the
		// new container.
		configurationFormPage.setInput(configuration);
		configuration.addConfigurationListener(listener);
	}
	
	private void updateTextFromConfiguration()
	{
		ConfigurationContainer configuration = configurationFormPage.getInput();
		
		StringWriter writer = new StringWriter();
		try
		{
			// The whole document text is replaced with the serialised container. If JAXB fails,
			// the text stays as it was.
			configuration.toXML(writer);
			textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput()).set(writer.toString());
		}
		catch(JAXBException e)
		{
			e.printStackTrace();
		}
	}
	
	// Full dirtyness of multi-page editor. If any page is dirty then the editor becomes dirty
	private void configurationModified()
	{
		// PROP_DIRTY fires only when the editor goes from clean to dirty. For example, three edits
		// in a row fire it once, on the first edit.
		boolean wasDirty = isDirty();
		formDirty = true;
		if (! wasDirty) firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	@Override
	protected void handlePropertyChange(int propertyId)
	{
		// Keep formDirty in step with the overall dirty state before passing the change on.
		if (propertyId == IEditorPart.PROP_DIRTY) formDirty = isDirty();
		super.handlePropertyChange(propertyId);
	}
	
	/**
	 * Every configuration event is passed to configurationModified, whatever part of the
	 * configuration changed.
	 */
	private class ConfigurationListener extends ConfigurationListenerAdapter
	{
		@Override
		public void anyEvent(ConfigurationContainer source)
		{
			configurationModified();
		}
	}
}
