/*
 * Each test starts from a new "form" project whose configuration names only the class, opened in
 * the editor through FormDriver. Tests work the form as a user would: typing into fields, choosing
 * combo items, and adding, editing and removing table rows. They then check the XML on the Source
 * page through form.source(), which switches tabs and leaves the Source page selected, so later
 * form steps call showForm first. Some tests save and reopen; the last two cover Source-to-form
 * edits, Save As, and the Instance button against the installed back end.
 */
package es.galvatix.gisum.tjtplugin.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.galvatix.gisum.tjtplugin.Fixtures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.TextEditor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each section of the configuration form, worked as a user works it, reaches the XML.
 */
public class ConfigurationFormUITest {

	/**
	 * javaProject deletes any existing "form" project, so each test gets this one-line
	 * configuration again.
	 */
	private IProject project;
	private FormDriver form;

	@BeforeEach
	public void setUp() throws Exception {
		project = Fixtures.javaProject("form", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				Fixtures.configuration("<class name=\"demo.Counter\"/>"));
		form = new FormDriver(project.getFile("demo.tjt"));
	}

	/**
	 * The workspace file is read as UTF-8, not the editor buffer, so comparing it with the Source
	 * text proves the save reached disk.
	 */
	private String saved() throws Exception {
		return new String(project.getFile("demo.tjt").getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Every general setting is set, then the four number fields are cleared. The XML must still
	 * carry 3, 50, 2 and 7 with nothing logged, and after saving and reopening the form must show
	 * the saved values.
	 */
	@Test
	public void generalSettingsAreSavedAndShownAgain() throws Exception {
		form.type("Class", "demo.Main");
		form.choose("Update", "Method");
		form.choose("Objective", "some");
		form.choose("Projection type", "counter");
		form.choose("Android?", "Yes");
		form.choose("Analysis", "Both");
		form.type("Repeat", "3");
		form.type("Counter Limit", "50");
		form.type("Max. Threads", "2");
		form.type("Max. inactivity (sec)", "7");
		// a number field cleared to type another keeps the last number meanwhile, with no error
		final List<IStatus> logged = new ArrayList<IStatus>();
		// The log listener is registered only around the clearing, so only messages caused by the
		// empty fields are counted.
		ILogListener log = (status, plugin) -> logged.add(status);
		Platform.addLogListener(log);
		for (String label : new String[] { "Repeat", "Counter Limit", "Max. Threads", "Max. inactivity (sec)" }) {
			form.type(label, "");
		}
		Platform.removeLogListener(log);
		assertTrue(logged.isEmpty(), logged.toString());
		assertTrue(form.editor.isDirty());

		String source = form.source();
		for (String expected : new String[] { "<class name=\"demo.Main\"/>", "<update degree=\"Method\"/>",
				"<objective type=\"some\"/>", "<projection type=\"counter\"/>", "<android android=\"Yes\"/>",
				"<analysis option=\"Both\"/>", "<repeat times=\"3\"/>", "<limit counterLimit=\"50\"/>",
				"<maxThreads maxThreads=\"2\"/>", "<timer timer=\"7\"/>" }) {
			assertTrue(source.contains(expected), expected + " in " + source);
		}
		// After saving, the editor is clean and disk holds exactly the text shown before the save.
		form.save();
		assertFalse(form.editor.isDirty());
		assertEquals(source, saved());

		// A new driver closes the open editor first, so the fields below are read back from the
		// saved file.
		form = new FormDriver(project.getFile("demo.tjt"));
		assertEquals("demo.Main", ((Text) form.field("Class")).getText());
		assertEquals("counter", ((Combo) form.field("Projection type")).getText());
		assertEquals("Both", ((Combo) form.field("Analysis")).getText());
		assertEquals("7", ((Text) form.field("Max. inactivity (sec)")).getText());
	}

	/**
	 * Two rows are added, the first filled in and the second removed. The absence of literal1
	 * checks that the removed row is not written.
	 */
	@Test
	public void propertyFormulaAndLiterals() throws Exception {
		form.type("Formula", "[]small");
		form.press("Property", "Add");
		form.press("Property", "Add");
		form.edit("Property", 0, 0, "small");
		form.edit("Property", 0, 1, "demo.Counter.count < 3");
		form.remove("Property", 1);
		String source = form.source();
		assertTrue(source.contains("<property ltl=\"[]small\"/>"), source);
		// The < typed into the cell is escaped as &lt; in the attribute.
		assertTrue(source.contains("<literal name=\"small\" expression=\"demo.Counter.count &lt; 3\"/>"), source);
		assertFalse(source.contains("literal1"), source);
	}

	/**
	 * Row 0 is Counter's count. Editing column 3 with no value toggles its asObject check box, and
	 * column 4 sets maxObjects to 2; unchecking the row then drops its variable element
	 * altogether.
	 */
	@Test
	public void variablesTrackedAsObjects() throws Exception {
		assertEquals("count", form.text("Variables", 0, 0));
		form.check("Variables", 0, true);
		assertTrue(form.editor.isDirty());
		form.edit("Variables", 0, 3, null);
		form.edit("Variables", 0, 4, "2");
		assertTrue(form.source().contains(
				"<variable name=\"demo.Counter.count\" type=\"int\" asObject=\"true\" maxObjects=\"2\"/>"));

		// source() left the Source page selected, so the form is shown again before the uncheck.
		form.showForm();
		form.check("Variables", 0, false);
		assertFalse(form.source().contains("<variable "));
	}

	/**
	 * The same steps run on three tables, whose rows are written as location, safeLocation and
	 * progressLocation elements.
	 */
	@Test
	public void locationTables() throws Exception {
		String[][] tables = { { "Locations", "location" }, { "Safe finishment locations", "safeLocation" },
				{ "Progress labeled locations", "progressLocation" } };
		for (String[] table : tables) {
			// The previous round ended on the Source page, so the form is shown again first.
			form.showForm();
			form.press(table[0], "Add");
			form.press(table[0], "Add");
			form.edit(table[0], 0, 0, "demo.Counter");
			form.edit(table[0], 0, 1, "10");
			form.remove(table[0], 1);
			// Saving first makes the dirty check below depend on the checked cell edit alone.
			form.save();
			// the checked? cell alone makes the editor dirty
			form.edit(table[0], 0, 2, "no");
			assertTrue(form.editor.isDirty(), table[0]);
			String source = form.source();
			assertTrue(source.contains("<" + table[1] + " source=\"demo.Counter\" line=\"10\" checked=\"no\"/>"),
					source);
			assertFalse(source.contains("loc1"), source);
		}
	}

	/**
	 * Editing column 2 with no value toggles the range check box, so 1..4 is written with
	 * range="true".
	 */
	@Test
	public void arguments() throws Exception {
		form.press("Arguments", "Add");
		form.press("Arguments", "Add");
		form.edit("Arguments", 0, 0, "n");
		form.edit("Arguments", 0, 1, "1..4");
		form.edit("Arguments", 0, 2, null);
		form.remove("Arguments", 1);
		String source = form.source();
		assertTrue(source.contains("<argument range=\"true\" name=\"n\">1..4</argument>"), source);
		assertFalse(source.contains("argument1"), source);
	}

	/**
	 * The operator is chosen from a combo, and <= is written escaped as &lt;=.
	 */
	@Test
	public void javaAsserts() throws Exception {
		form.press("Java asserts", "Add");
		form.press("Java asserts", "Add");
		form.edit("Java asserts", 0, 0, "demo.Counter.count");
		form.edit("Java asserts", 0, 1, "<=");
		form.edit("Java asserts", 0, 2, "4");
		form.remove("Java asserts", 1);
		String source = form.source();
		assertTrue(source.contains("<assert vble=\"demo.Counter.count\" operator=\"&lt;=\" assertValue=\"4\"/>"),
				source);
		assertFalse(source.contains("v1"), source);
	}

	/**
	 * The first source() call selects the Source page, so getSelectedPage is its TextEditor. A
	 * text change there then shows in the form's Class field.
	 */
	@Test
	public void sourcePageEditsReachTheFormAndSaveAsTakesTheNewFile() throws Exception {
		form.source();
		TextEditor textEditor = (TextEditor) form.editor.getSelectedPage();
		IDocument document = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
		document.set(document.get().replace("demo.Counter", "demo.Typed"));
		form.showForm();
		assertEquals("demo.Typed", ((Text) form.field("Class")).getText());

		// text that does not parse is reported and kept, and the Source page is shown again
		String typed = document.get();
		// <<class does not parse: the timer closes the parse error dialog, and the editor returns
		// to page 1 with the broken text kept. The good text is then restored and the form shown,
		// so the copy holds demo.Typed.
		document.set(typed.replace("<class", "<<class"));
		int[] errors = new int[1];
		Runnable closer = Fixtures.closeDialogs("Error parsing configuration", errors);
		form.showForm();
		Fixtures.waitFor(() -> form.editor.getActivePage() == 1, 5000);
		Display.getCurrent().timerExec(-1, closer);
		assertEquals(1, errors[0]);
		assertEquals(1, form.editor.getActivePage());
		assertEquals(typed.replace("<class", "<<class"), document.get());
		document.set(typed);
		form.showForm();

		// the Save As dialog, once open, gets a new file name and OK
		final Display display = Display.getCurrent();
		// doSaveAs blocks in the dialog's own event loop, so this timer polls every 200 ms until
		// the active shell is Save As. It renames demo.tjt to copy.tjt and fires OK's Selection
		// listeners, and is not rescheduled after that.
		display.timerExec(200, new Runnable() {
			@Override
			public void run() {
				Shell shell = display.getActiveShell();
				if (shell == null || !"Save As".equals(shell.getText())) {
					display.timerExec(200, this);
					return;
				}
				for (Control control : descendants(shell)) {
					if (control instanceof Text && ((Text) control).getText().equals("demo.tjt")) {
						((Text) control).setText("copy.tjt");
					}
				}
				for (Control control : descendants(shell)) {
					if (control instanceof Button && ((Button) control).getText().equals("OK")) {
						control.notifyListeners(SWT.Selection, new Event());
					}
				}
			}
		});
		// Once doSaveAs returns, the editor's input and part name must both be the new file.
		form.editor.doSaveAs();
		Fixtures.drain();
		IFile copy = project.getFile("copy.tjt");
		assertTrue(copy.exists());
		assertEquals(copy, ((IFileEditorInput) form.editor.getEditorInput()).getFile());
		assertTrue(new String(copy.getContents().readAllBytes(), StandardCharsets.UTF_8).contains("demo.Typed"));
		assertEquals("copy.tjt", form.editor.getPartName());
	}

	/**
	 * Depth-first list of the control itself and every nested child, used to find the dialog's
	 * name field and OK button.
	 */
	private static List<Control> descendants(Control control) {
		List<Control> all = new ArrayList<Control>();
		all.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				all.addAll(descendants(child));
			}
		}
		return all;
	}

	/**
	 * This class has no tearDown, so user.dir is saved here and restored in finally.
	 */
	@Test
	public void instanceButtonSchedulesTheInstanceJobAlone() throws Exception {
		String userDir = System.getProperty("user.dir");
		try {
			File workingDirectory = Fixtures.backendWorkingDirectory();
			Fixtures.write(project.getFile("demo.tjt"), AnalysisUITest.counterConfiguration("1, 2", "LTL", "hashing", ""));
			// The editor is reopened so it reads the configuration just written to disk.
			form = new FormDriver(project.getFile("demo.tjt"));
			final Job[] scheduled = new Job[1];
			// The listener also catches TjtAnalysisJob and keeps the last job of either type, so
			// an analysis job scheduled by Instance would fail the check below.
			JobChangeAdapter listener = new JobChangeAdapter() {
				@Override
				public void scheduled(IJobChangeEvent event) {
					if (event.getJob() instanceof TjtInstanceJob || event.getJob() instanceof TjtAnalysisJob) {
						scheduled[0] = event.getJob();
					}
				}
			};
			Job.getJobManager().addJobChangeListener(listener);
			form.press("Operations", "Instance");
			Job.getJobManager().removeJobChangeListener(listener);
			assertTrue(scheduled[0] instanceof TjtInstanceJob);
			assertTrue(Fixtures.waitFor(() -> scheduled[0].getState() == Job.NONE, 120000));
			assertTrue(scheduled[0].getResult().isOK(), scheduled[0].getResult().toString());
			for (String name : new String[] { "instance.pml", "pan", "test.jar" }) {
				assertTrue(new File(workingDirectory, name).exists(), name);
			}
			// The manifest's first line names the configured class as Main-Class.
			assertEquals("Main-Class: demo.Counter", Files.readAllLines(new File(workingDirectory, "mfest.txt").toPath()).get(0));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}
}
