package es.galvatix.gisum.tjtplugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Test helper: workspace Java projects, the analysis back end, and waiting on the UI thread.
 */
public class Fixtures {

	public static final String NAMESPACE = "http://www.gisum.galvatix.es/tjtplugin";

	public static final String COUNTER = "package demo;\n\npublic class Counter {\n\n\tstatic int count;\n\n"
			+ "\tpublic static void main(String[] args) {\n\t\tint n = Integer.parseInt(args[0]);\n"
			+ "\t\twhile (count < n) {\n\t\t\tcount++;\n\t\t}\n\t}\n}\n";

	/**
	 * A Java project (src/, JRE container, bin/) holding the given files, path and text in pairs,
	 * built by JDT.
	 */
	public static IProject javaProject(String name, String... files) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists()) {
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		IJavaProject javaProject = JavaCore.create(project);
		javaProject.setRawClasspath(new IClasspathEntry[] {
				JavaCore.newSourceEntry(project.getFullPath().append("src")),
				JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) },
				project.getFullPath().append("bin"), null);
		for (int i = 0; i < files.length; i += 2) {
			write(project.getFile(files[i]), files[i + 1]);
		}
		project.build(IncrementalProjectBuilder.FULL_BUILD, null);
		return project;
	}

	public static void write(IFile file, String text) throws CoreException {
		createFolders(file.getParent());
		ByteArrayInputStream contents = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(contents, true, false, null);
		} else {
			file.create(contents, true, null);
		}
	}

	private static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}

	/** A configuration file's text, with the given elements inside tjtConfiguration. */
	public static String configuration(String elements) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<tjtConfiguration xmlns=\""
				+ NAMESPACE + "\">\n" + elements + "\n</tjtConfiguration>\n";
	}

	/**
	 * A fresh working directory holding the analysis back end (stubs/backend/install.sh), made
	 * the JVM's working directory, where the jobs run spin, gcc and pan.
	 */
	public static File backendWorkingDirectory() throws Exception {
		File directory = Files.createTempDirectory("tjt-backend").toFile();
		Process install = new ProcessBuilder("bash", System.getProperty("tjt.backend") + "/install.sh",
				directory.getAbsolutePath()).inheritIO().start();
		if (install.waitFor() != 0) {
			throw new IllegalStateException("install.sh failed");
		}
		System.setProperty("user.dir", directory.getAbsolutePath());
		return directory;
	}

	/** Runs the UI event loop until the condition holds or the time runs out. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (display == null || !display.readAndDispatch()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Closes each dialog with this title as it shows, from inside the UI event loop that a dialog
	 * runs, and counts it in closed[0]. Returns the timer to cancel with timerExec(-1, timer).
	 */
	public static Runnable closeDialogs(final String title, final int[] closed) {
		final Display display = Display.getCurrent();
		Runnable closer = new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						closed[0]++;
						shell.close();
					}
				}
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, closer);
		return closer;
	}

	/** Processes the pending UI events. */
	public static void drain() {
		Display display = Display.getCurrent();
		while (display != null && display.readAndDispatch()) {
			// keep going
		}
	}
}
