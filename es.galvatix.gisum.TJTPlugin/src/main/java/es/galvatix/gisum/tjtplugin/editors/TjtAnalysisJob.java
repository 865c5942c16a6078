/*
 * Runs an analysis as an Eclipse background job. It schedules a TjtInstanceJob and waits for it,
 * then starts a shell and feeds it one pan command. The shell's output is copied into the "TJT"
 * console, and the progress monitor advances once per execution. If TjtInstanceJob asks for a
 * second call, a second instance job and pan run follow. For each pass, startShell, startPan and
 * readPanOutput share the process and monitor fields and must run in that order. Static values in
 * TjtInstanceJob are read and reset here, and the traces are refreshed on the UI thread at the
 * end.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.Activator;
import es.galvatix.gisum.tjtplugin.traces.TracesProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class TjtAnalysisJob extends Job {

	private static final String WINDOWS_SHELL = "bash";
	private static final String LINUX_SHELL = "sh";
	private static final String CONSOLE_NAME = "TJT";
	/**
	 * Matches a whole output line such as "-------EXECUTION 3-------" and captures "3"; any extra
	 * spaces around it prevent a match.
	 */
	private static final Pattern EXECUTION_LINE = Pattern.compile("^-------EXECUTION (\\d+)-------$");
	
	private IJavaProject project;
	private String ltl;
	private int numExecutions = 0;
	
	//for source file
	private IProject currentProject;
	private String fileName;

	private Process process;
	private IProgressMonitor monitor;

	public TjtAnalysisJob(IJavaProject project, String ltl) {
		// Delegates with no IProject and with the formula text used as the file name.
		this(project, ltl, null, ltl);
	}

	//to add source file
	public TjtAnalysisJob(IJavaProject project, String ltl, IProject ip, String fileName) {
		super("TJT Analysis");
		this.project = project;
		this.ltl = ltl.trim();
		numExecutions = TjtInstanceJob.getNumberOfExecutions();
		currentProject = ip;
		this.fileName = fileName;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		this.monitor = monitor;
		TjtInstanceJob instanceJob;
		try {
			instanceJob = new TjtInstanceJob(currentProject, fileName, false);
			instanceJob.setUser(true);
			instanceJob.schedule();
			// join blocks until the instance job ends, so its result and its static values are
			// settled before pan starts.
			instanceJob.join();
			if(instanceJob.getResult().isOK()) {
				numExecutions = TjtInstanceJob.getNumberOfExecutions();
				startShell();
				startPan();
				readPanOutput();
				if(TjtInstanceJob.getSecondCall()) {
					instanceJob = new TjtInstanceJob(currentProject, fileName, true);
					instanceJob.setUser(true);
					instanceJob.schedule();
					instanceJob.join();
					// As in the first pass, pan runs only on what a successful instance job left.
					// Each pan run needs a new shell, because startPan closes the previous
					// process's input.
					if(instanceJob.getResult().isOK()) {
						startShell();
						startPan();
						readPanOutput();
					}
					TjtInstanceJob.setSecondCall(false);
				}
				// Resets the shared static count after a successful first pass, so later jobs
				// start from 1.
				TjtInstanceJob.numberOfExecutions = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including an interrupt during join, ends the job with an error
			// status; monitor.done and the trace refresh are then skipped.
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error during analysis", e);
		}
		monitor.done();
		
		//Mark results as updated
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				try {
					TracesProvider.getInstance().findAndSetTraceFiles(project);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		return Status.OK_STATUS;
	}

	private void startShell() throws IOException {
		String shell = isWindows() ? WINDOWS_SHELL : LINUX_SHELL;

		ProcessBuilder pb = new ProcessBuilder(shell);
		// Merging stderr into stdout lets readPanOutput consume all the output with a single
		// reader.
		pb.redirectErrorStream(true);
		File directory = new File(System.getProperty("user.dir").toString());
		pb.directory(directory);
		process = pb.start();
	}

	private void startPan() throws IOException {
		OutputStream os = process.getOutputStream();
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
		// A formula such as "[] p" selects "./pan -a -c". With an empty formula, the choice
		// depends only on whether TjtInstanceJob.ltl contains "[]"; otherwise "./pan -c" is
		// written.
		if((!isEmptyFormula() && ltl.contains("[]")) || TjtInstanceJob.ltl.contains("[]"))
			bw.write("./pan -a -c");
		else bw.write("./pan -c");
		bw.flush();
		// Closing stdin ends the shell's input, so the shell runs the command and exits; this is
		// what lets readPanOutput reach the end of the stream.
		process.getOutputStream().close();
	}

	private void readPanOutput() throws IOException, InterruptedException {

		MessageConsole console = findConsole(CONSOLE_NAME);
		MessageConsoleStream out = console.newMessageStream();

		InputStream is = process.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;
		beginAnalysisTask();
		line = br.readLine();
		while(line != null){
			checkNewExecutionSubTask(line);
			out.println(line);
			line = br.readLine();
		}
		doneAnalysisTask();
		process.waitFor();
	}
	
	private void beginAnalysisTask() {
		if(numExecutions > 0) {
			monitor.beginTask("Analyzing executions", numExecutions);
		} else {
			monitor.beginTask("Analyzing executions", IProgressMonitor.UNKNOWN);
		}
	}

	private void checkNewExecutionSubTask(String line) {
		Matcher matcher = EXECUTION_LINE.matcher(line);
		if(matcher.matches()) {
			//Advance progress bar for each execution
			if(numExecutions > 0) monitor.worked(1);
			monitor.subTask("Execution " + matcher.group(1));
		}
	}
	
	private void doneAnalysisTask() {
		monitor.done();
	}

	private boolean isEmptyFormula() {
		if(ltl == null || ltl.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isWindows() {
		return System.getProperty("os.name").contains("Win");
	}

	private MessageConsole findConsole(String name) {
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		IConsoleManager conMan = plugin.getConsoleManager();
		IConsole[] existing = conMan.getConsoles();
		// Reuses the first console with this name. The cast throws a ClassCastException if that
		// console is not a MessageConsole.
		for (int i = 0; i < existing.length; i++)
			if (name.equals(existing[i].getName()))
				return (MessageConsole) existing[i];
		//no console found, so create a new one
		MessageConsole myConsole = new MessageConsole(name, null);
		conMan.addConsoles(new IConsole[]{myConsole});
		return myConsole;
	}

}
