/*
 * Opens one configuration through FormDriver, first as a file in a workspace Java project and then
 * as a temporary file outside the workspace. Each test checks what the form's Class field and
 * Property and Variables tables show. The first also checks the Source page text and that opening
 * leaves the editor clean.
 */
package es.galvatix.gisum.tjtplugin.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.galvatix.gisum.tjtplugin.Fixtures;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;

/**
 * Opening a configuration file of a Java project shows its values in the form and its text on
 * the Source page.
 */
public class ConfigurationEditorUITest {

	/**
	 * The &lt; entity must show as < in the Property table. The whole text is compared with the
	 * Source page, so opening must not rewrite it.
	 */
	static final String CONFIGURATION = Fixtures.configuration("<class name=\"demo.Counter\"/>\n"
			+ "<literal name=\"small\" expression=\"demo.Counter.count &lt; 3\"/>\n"
			+ "<variableList><variable name=\"demo.Counter.count\" type=\"int\" asObject=\"false\" maxObjects=\" \"/></variableList>");

	/**
	 * The Variables row shows the short name count and is checked because the file lists it.
	 */
	@Test
	public void opensConfigurationFileInFormAndSource() throws Exception {
		IProject project = Fixtures.javaProject("open", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				CONFIGURATION);
		FormDriver form = new FormDriver(project.getFile("demo.tjt"));

		assertEquals("demo.Counter", ((Text) form.field("Class")).getText());
		assertEquals("small", form.text("Property", 0, 0));
		assertEquals("demo.Counter.count < 3", form.text("Property", 0, 1));
		assertEquals("count", form.text("Variables", 0, 0));
		assertTrue(form.table("Variables").getItem(0).getChecked());
		assertFalse(form.editor.isDirty());
		assertEquals(CONFIGURATION, form.source());
	}

	/**
	 * The file store is opened outside any project, yet the Class field and Property rows still
	 * come from the file alone.
	 */
	@Test
	public void opensConfigurationFileOutsideTheWorkspace() throws Exception {
		File file = File.createTempFile("outside", ".tjt");
		Files.writeString(file.toPath(), CONFIGURATION);
		FormDriver form = new FormDriver(IDE.openEditorOnFileStore(FormDriver.page(), EFS.getLocalFileSystem().fromLocalFile(file)));

		assertEquals("demo.Counter", ((Text) form.field("Class")).getText());
		assertEquals("small", form.text("Property", 0, 0));
		// no project, so no variables to choose from
		assertEquals(0, form.table("Variables").getItemCount());
	}
}
