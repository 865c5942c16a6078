package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.Fixtures;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IDE;

/**
 * Test helper: opens a configuration file in the ConfigurationEditor and works its form the way
 * a user does, through the widgets and the cell editors.
 */
public class FormDriver {

	final ConfigurationEditor editor;

	public FormDriver(IFile file) throws Exception {
		this(IDE.openEditor(page(), file));
	}

	FormDriver(IEditorPart editor) {
		this.editor = (ConfigurationEditor) editor;
		// the editor reparses the text once it is shown
		Fixtures.drain();
	}

	/** The workbench page, with no editor open. */
	static IWorkbenchPage page() {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		page.closeAllEditors(false);
		return page;
	}

	Composite body() {
		return editor.configurationFormPage.getManagedForm().getForm().getBody();
	}

	Section section(String title) {
		for (Control control : body().getChildren()) {
			if (control instanceof Section && ((Section) control).getText().equals(title)) {
				return (Section) control;
			}
		}
		throw new IllegalArgumentException(title);
	}

	/** The widget right after the label with this text, in the General settings or Property section. */
	Control field(String label) {
		for (String title : new String[] { "General settings", "Property" }) {
			Control[] children = ((Composite) section(title).getClient()).getChildren();
			for (int i = 0; i < children.length - 1; i++) {
				if (children[i] instanceof Label && ((Label) children[i]).getText().equals(label)) {
					return children[i + 1];
				}
			}
		}
		throw new IllegalArgumentException(label);
	}

	void type(String label, String text) {
		((Text) field(label)).setText(text);
	}

	void choose(String label, String item) {
		Combo combo = (Combo) field(label);
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}

	Table table(String section) {
		for (Control control : ((Composite) section(section).getClient()).getChildren()) {
			if (control instanceof Table) {
				return (Table) control;
			}
		}
		throw new IllegalArgumentException(section);
	}

	void press(String section, String button) {
		for (Control control : ((Composite) section(section).getClient()).getChildren()) {
			if (control instanceof Button && ((Button) control).getText().equals(button)) {
				control.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new IllegalArgumentException(button);
	}

	/** Selects the row, then presses the section's Remove button. */
	void remove(String section, int row) {
		table(section).setSelection(row);
		table(section).notifyListeners(SWT.Selection, new Event());
		press(section, "Remove");
	}

	/** Edits a cell through its cell editor: a text is typed, a combo item chosen, a check box toggled. */
	void edit(String section, int row, int column, String value) {
		Table table = table(section);
		TableViewer viewer = (TableViewer) ((ViewerColumn) table.getColumn(column)
				.getData("org.eclipse.jface.columnViewer")).getViewer();
		viewer.editElement(table.getItem(row).getData(), column);
		for (Control control : table.getChildren()) {
			if (value == null || !control.isVisible()) {
				// a check box cell toggles when it is activated
			} else if (control instanceof Text) {
				((Text) control).setText(value);
			} else if (control instanceof CCombo) {
				CCombo combo = (CCombo) control;
				combo.select(combo.indexOf(value));
				combo.notifyListeners(SWT.Selection, new Event());
			}
		}
		if (viewer.isCellEditorActive()) {
			viewer.applyEditorValue();
		}
		Fixtures.drain();
	}

	/** Checks or unchecks a row's check box, as a click on it does. */
	void check(String section, int row, boolean checked) {
		Table table = table(section);
		TableItem item = table.getItem(row);
		table.setSelection(row);
		item.setChecked(checked);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		table.notifyListeners(SWT.Selection, event);
	}

	String text(String section, int row, int column) {
		return table(section).getItem(row).getText(column);
	}

	/** Clicks the page's tab at the bottom of the editor. */
	private void showPage(int index) {
		Control control = body();
		while (!(control instanceof CTabFolder)) {
			control = control.getParent();
		}
		CTabFolder folder = (CTabFolder) control;
		folder.setSelection(index);
		Event event = new Event();
		event.item = folder.getItem(index);
		folder.notifyListeners(SWT.Selection, event);
		Fixtures.drain();
	}

	/** Shows the Source page and returns its text. */
	String source() {
		showPage(1);
		TextEditor textEditor = (TextEditor) editor.getSelectedPage();
		return textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput()).get();
	}

	void showForm() {
		showPage(0);
	}

	void save() {
		editor.doSave(null);
		Fixtures.drain();
	}
}
