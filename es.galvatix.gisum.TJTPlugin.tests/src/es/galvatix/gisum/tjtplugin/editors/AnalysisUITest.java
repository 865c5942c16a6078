/*
 * Runs the analysis and instance jobs end to end against the back end that
 * Fixtures.backendWorkingDirectory installs into a new temporary directory and makes the JVM's
 * user.dir. Each test builds a Java project holding Counter and a configuration from
 * counterConfiguration. It then either presses Launch through FormDriver and reads the TJT
 * console, or schedules a TjtInstanceJob itself and inspects the files left in the working
 * directory. Tests that expect a "Formula error" dialog start a closing timer before the job and
 * cancel it afterwards. setUp and tearDown bracket every test so user.dir is restored even when
 * the working directory changed.
 */
package es.galvatix.gisum.tjtplugin.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.galvatix.gisum.tjtplugin.Fixtures;
import es.galvatix.gisum.tjtplugin.traces.ITreeNode;
import es.galvatix.gisum.tjtplugin.traces.TraceFile;
import es.galvatix.gisum.tjtplugin.traces.TraceLocation;
import es.galvatix.gisum.tjtplugin.traces.TracesProject;
import es.galvatix.gisum.tjtplugin.traces.TracesProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Launch and Instance through the analysis back end stand-in: spin, gcc, the monitor and pan.
 */
public class AnalysisUITest {

	/**
	 * The user.dir value from before setUp, put back in tearDown because backendWorkingDirectory
	 * overwrites that JVM-wide property.
	 */
	private String userDir;
	/**
	 * The jobs write instance.pml, pan and test.jar here, so the tests read the jobs' output from
	 * this directory.
	 */
	private File workingDirectory;

	/**
	 * A new temporary directory per test means a pan or test.jar left by an earlier test can never
	 * satisfy a later assertion.
	 */
	@BeforeEach
	public void setUp() throws Exception {
		userDir = System.getProperty("user.dir");
		workingDirectory = Fixtures.backendWorkingDirectory();
	}

	@AfterEach
	public void tearDown() {
		System.setProperty("user.dir", userDir);
	}

	/**
	 * values is the argument text, analysis and projection fill their elements, and more is
	 * inserted just before argumentList. The property []small holds while count stays below 3.
	 * Tests adapt the text by string replacement, for example range="false" to range="true", or
	 * []small to []big so the formula names an undefined literal. It is package-private static so
	 * ConfigurationFormUITest reuses it.
	 */
	static String counterConfiguration(String values, String analysis, String projection, String more) {
		return Fixtures.configuration("<class name=\"demo.Counter\"/>\n<property ltl=\"[]small\"/>\n"
				+ "<literal name=\"small\" expression=\"demo.Counter.count &lt; 3\"/>\n"
				+ "<analysis option=\"" + analysis + "\"/>\n<projection type=\"" + projection + "\"/>\n"
				+ "<variableList><variable name=\"demo.Counter.count\" type=\"int\" asObject=\"false\" maxObjects=\" \"/></variableList>\n"
				+ more + "<argumentList><argument range=\"false\" name=\"n\">" + values + "</argument></argumentList>");
	}

	/**
	 * The console is looked up by name on every call and is null until the plugin has created it,
	 * so callers call this again rather than keeping the result.
	 */
	private static MessageConsole console() {
		for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			if (console.getName().equals("TJT")) {
				return (MessageConsole) console;
			}
		}
		return null;
	}

	/** Presses Launch in the configuration editor and returns what the TJT console shows. */
	private static String launch(IProject project) throws Exception {
		// On the first launch in a JVM there may be no console yet. Otherwise waiting for an empty
		// document keeps the "errors: " of a previous launch from satisfying the check below.
		if (console() != null) {
			console().clearConsole();
			Fixtures.waitFor(() -> console().getDocument().getLength() == 0, 5000);
		}
		// A one-element array lets the anonymous listener hand the scheduled TjtAnalysisJob back;
		// other jobs are ignored.
		final Job[] launched = new Job[1];
		JobChangeAdapter listener = new JobChangeAdapter() {
			@Override
			public void scheduled(IJobChangeEvent event) {
				if (event.getJob() instanceof TjtAnalysisJob) {
					launched[0] = event.getJob();
				}
			}
		};
		// The listener is registered only around the press, which runs on this thread, so it
		// catches the job that Launch schedules and nothing later.
		Job.getJobManager().addJobChangeListener(listener);
		new FormDriver(project.getFile("demo.tjt")).press("Operations", "Launch");
		Job.getJobManager().removeJobChangeListener(listener);
		// Waits up to 180 s for the job to end, pumping UI events meanwhile so its dialogs and
		// console writes can run. It then waits up to 10 s more, since console text can arrive
		// after the job ends.
		assertTrue(Fixtures.waitFor(() -> launched[0].getState() == Job.NONE, 180000), "analysis finished");
		assertTrue(Fixtures.waitFor(() -> console() != null
				&& console().getDocument().get().contains("errors: "), 10000), "pan's verdict");
		// Pending UI events are processed so the returned text includes any output still queued.
		Fixtures.drain();
		return console().getDocument().get();
	}

	@Test
	public void launchShowsVerdictPerArgumentListAndFindsTheTrace() throws Exception {
		IProject project = Fixtures.javaProject("launch", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				counterConfiguration("1, 2", "LTL", "hashing", ""));
		String passing = launch(project);
		assertTrue(passing.contains("-------EXECUTION 2-------"), passing);
		assertTrue(passing.contains("errors: 0"), passing);

		// launch reopens the editor through FormDriver, which closes open editors first, so the
		// rewritten file is the one read.
		Fixtures.write(project.getFile("demo.tjt"), counterConfiguration("1, 5", "LTL", "hashing", ""));
		String failing = launch(project);
		assertFalse(failing.contains("errors: 0"), failing);

		TracesProject traces = TracesProvider.getInstance().findProject(JavaCore.create(project));
		ITreeNode[] files = traces.getChildren();
		assertEquals(1, files.length);
		assertEquals("LTLtrace.tjttrace", files[0].toString());
		TraceLocation first = (TraceLocation) files[0].getChildren()[0];
		assertEquals("demo.Counter", first.getClassName());
		assertEquals(8, first.getLine());
	}

	/**
	 * The range 1..4 gives 4 values, and repeat 2 doubles them to 8 executions. The job is joined
	 * directly, which blocks this UI thread; that works only because no dialog is expected here.
	 */
	@Test
	public void instanceForNonProgressCounterWithRangeCompiles() throws Exception {
		IProject project = Fixtures.javaProject("instance", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				counterConfiguration("1..4", "NP", "counter", "<repeat times=\"2\"/>\n").replace("range=\"false\"",
						"range=\"true\""));
		TjtInstanceJob job = new TjtInstanceJob(project, "demo.tjt", false);
		job.schedule();
		job.join();
		assertTrue(job.getResult().isOK(), job.getResult().toString());
		assertTrue(new File(workingDirectory, "pan").canExecute());
		assertTrue(new File(workingDirectory, "test.jar").isFile());
	}

	/**
	 * Removing name="n" leaves the argument unnamed, and the expected inline set_arg_arg0 shows it
	 * is named by its index 0. The Gauge.level double is tracked as demo_Gauge_level, with dots
	 * turned into underscores. Gauge.class must also be packed into test.jar.
	 */
	@Test
	public void instanceInAProjectNamedWithASpaceTracksADoubleAndNamesAnUnnamedArgument() throws Exception {
		IProject project = Fixtures.javaProject("instance job", "src/demo/Counter.java", Fixtures.COUNTER,
				"src/demo/Gauge.java", "package demo;\n\npublic class Gauge {\n\n\tstatic double level;\n}\n", "demo.tjt",
				counterConfiguration("1, 2", "LTL", "hashing", "").replace(" name=\"n\"", "").replace("</variableList>",
						"<variable name=\"demo.Gauge.level\" type=\"double\" asObject=\"false\" maxObjects=\" \"/></variableList>"));
		TjtInstanceJob job = new TjtInstanceJob(project, "demo.tjt", false);
		job.schedule();
		job.join();
		assertTrue(job.getResult().isOK(), job.getResult().toString());
		String instance = new String(Files.readAllBytes(new File(workingDirectory, "instance.pml").toPath()));
		assertTrue(instance.contains("c_track \"&demo_Gauge_level\" \"sizeof(double)\""), instance);
		assertTrue(instance.contains("inline set_arg_arg0()"), instance);
		try (JarFile jar = new JarFile(new File(workingDirectory, "test.jar"))) {
			assertTrue(jar.getEntry("demo/Gauge.class") != null);
		}
	}

	/**
	 * Formula []big names no literal, so the LTL pass shows the Formula error dialog once.
	 * Splitting on "errors: " gives one more piece than there are matches, so 2 pieces means
	 * exactly one pan verdict.
	 */
	@Test
	public void launchBothRunsPanOnceWhenTheSecondPassFails() throws Exception {
		IProject project = Fixtures.javaProject("both", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				counterConfiguration("1, 2", "Both", "hashing", "").replace("[]small", "[]big"));
		int[] warnings = new int[1];
		Runnable closer = Fixtures.closeDialogs("Formula error", warnings);
		String console = launch(project);
		// Cancelling with -1 stops the closer, which otherwise reschedules itself every 100 ms
		// into later tests.
		Display.getCurrent().timerExec(-1, closer);
		assertEquals(1, warnings[0]);
		// the non-progress pass ran pan; the LTL pass stopped where spin -a failed
		assertEquals(2, console.split("errors: ").length, console);
	}

	@Test
	public void undefinedLiteralWarnsOnTheUiThreadAndTheClaimIsStillCopied() throws Exception {
		IProject project = Fixtures.javaProject("warning", "src/demo/Counter.java", Fixtures.COUNTER, "demo.tjt",
				counterConfiguration("1, 2", "LTL", "hashing", "").replace("[]small", "[]big"));
		// the warning runs its own event loop, so a timer closes it from inside that loop
		final int[] warnings = new int[1];
		Runnable closer = Fixtures.closeDialogs("Formula error", warnings);
		TjtInstanceJob job = new TjtInstanceJob(project, "demo.tjt", false);
		job.schedule();
		// join would block the UI thread the warning dialog needs, so waitFor pumps events until
		// the job's state is NONE, for at most 120 s.
		boolean ended = Fixtures.waitFor(() -> job.getState() == Job.NONE, 120000);
		Display.getCurrent().timerExec(-1, closer);
		assertTrue(ended, "instance job ended");
		assertEquals(1, warnings[0]);
		// spin -a fails on the undefined literal, and the job says so
		assertEquals("Error generating pan files", job.getResult().getMessage());
		// A goto T0_init in instance.pml shows the claim was written even though pan generation
		// failed.
		String instance = new String(Files.readAllBytes(new File(workingDirectory, "instance.pml").toPath()));
		assertTrue(instance.contains("goto T0_init"), instance);
	}
}
