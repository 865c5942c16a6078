/*
 * Stand-in for the analysis back end's runtime monitors (jdih.jar, jdic.jar); see the class comment.
 */
package backend;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.CharValue;
import com.sun.jdi.Field;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.ModificationWatchpointEvent;
import com.sun.jdi.event.StepEvent;
import com.sun.jdi.event.ThreadStartEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.ExceptionRequest;
import com.sun.jdi.request.ModificationWatchpointRequest;
import com.sun.jdi.request.StepRequest;
import com.sun.jdi.request.ThreadStartRequest;

/**
 * The runtime monitor: both jdih.jar and jdic.jar hold this program. pan starts it as
 * <pre>
 * java -jar jdih.jar -analysis A -output TRACE -conf CONFIG test.jar [program arguments...]
 * </pre>
 * It runs test.jar's Main-Class in a debuggee JVM through JDI and reports every step of the program
 * on standard output, in the records the template reads (see template.pml), and writes one line
 * per step to the trace file, "ClassName:line - method". From the configuration it reads the
 * tracked variables, the progress labeled locations and maxThreads; the program's own output goes
 * to standard error.
 */
public class Monitor {

	/** A program is stopped after this many steps. */
	static final int MAX_STEPS = 10000;

	private static final String[] EXCLUDED = { "java.*", "javax.*", "sun.*", "jdk.*", "com.sun.*",
			"org.xml.*", "org.w3c.*" };

	/** A tracked field; the copies of one tracked as object take the indexes from index on. */
	static class Tracked {
		String className;
		String fieldName;
		boolean asObject;
		int maxObjects;
		int index;
		Field field;
	}

	private List<Tracked> tracked = new ArrayList<Tracked>();
	private List<String[]> progressLocations = new ArrayList<String[]>();
	private int maxThreads = 1;
	private String mainClass;

	private VirtualMachine vm;
	private PrintWriter out;
	private PrintWriter trace;
	private Map<String, ReferenceType> classes = new HashMap<String, ReferenceType>();
	private Map<String, List<ObjectReference>> instances = new HashMap<String, List<ObjectReference>>();
	private List<ThreadReference> threads = new ArrayList<ThreadReference>();
	private int steps = 0;
	private boolean started = false;

	public static void main(String[] args) throws Exception {
		String output = null;
		String conf = null;
		int i = 0;
		while (i < args.length && args[i].startsWith("-")) {
			if (args[i].equals("-output")) {
				output = args[i + 1];
			} else if (args[i].equals("-conf")) {
				conf = args[i + 1];
			}
			i += 2;
		}
		if (i >= args.length) {
			System.err.println("usage: -analysis A -output TRACE -conf CONFIG program.jar [arguments...]");
			System.exit(2);
		}
		Monitor monitor = new Monitor();
		if (conf != null) {
			monitor.readConfiguration(new File(conf));
		}
		List<String> programArgs = new ArrayList<String>();
		for (int j = i + 1; j < args.length; j++) {
			programArgs.add(args[j]);
		}
		monitor.run(new File(args[i]), programArgs, output);
	}

	void readConfiguration(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = factory.newDocumentBuilder().parse(file);
		NodeList variables = document.getElementsByTagName("variable");
		int values = 0;
		int objects = 0;
		for (int i = 0; i < variables.getLength(); i++) {
			Element variable = (Element) variables.item(i);
			String name = variable.getAttribute("name");
			Tracked t = new Tracked();
			t.className = name.substring(0, name.lastIndexOf('.'));
			t.fieldName = name.substring(name.lastIndexOf('.') + 1);
			t.asObject = "true".equals(variable.getAttribute("asObject"));
			if (t.asObject) {
				t.maxObjects = Integer.parseInt(variable.getAttribute("maxObjects").trim());
				t.index = objects;
				objects += t.maxObjects;
			} else {
				t.index = values++;
			}
			tracked.add(t);
		}
		NodeList locations = document.getElementsByTagName("progressLocation");
		for (int i = 0; i < locations.getLength(); i++) {
			Element location = (Element) locations.item(i);
			if (!"no".equals(location.getAttribute("checked"))) {
				progressLocations.add(new String[] { location.getAttribute("source").trim(),
						location.getAttribute("line").trim() });
			}
		}
		NodeList threadsList = document.getElementsByTagName("maxThreads");
		if (threadsList.getLength() > 0) {
			try {
				maxThreads = Math.max(1, Integer.parseInt(((Element) threadsList.item(0)).getAttribute("maxThreads")));
			} catch (NumberFormatException e) {
				maxThreads = 1;
			}
		}
	}

	void run(File jar, List<String> programArgs, String output) throws Exception {
		JarFile jarFile = new JarFile(jar);
		mainClass = jarFile.getManifest().getMainAttributes().getValue("Main-Class").trim();
		jarFile.close();

		out = new PrintWriter(System.out);
		if (output != null) {
			trace = new PrintWriter(new FileWriter(output));
		}

		LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
		Map<String, Connector.Argument> arguments = connector.defaultArguments();
		StringBuilder main = new StringBuilder(mainClass);
		for (String arg : programArgs) {
			main.append(' ').append(arg);
		}
		arguments.get("main").setValue(main.toString());
		arguments.get("options").setValue("-cp \"" + jar.getAbsolutePath() + "\"");
		vm = connector.launch(arguments);
		// the program ends with the monitor, also when the monitor fails
		final Process program = vm.process();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				program.destroyForcibly();
			}
		});
		forward(vm.process().getInputStream(), System.err);
		forward(vm.process().getErrorStream(), System.err);

		EventRequestManager manager = vm.eventRequestManager();
		watchClass(mainClass);
		for (Tracked t : tracked) {
			watchClass(t.className);
		}
		ThreadStartRequest threadStart = manager.createThreadStartRequest();
		threadStart.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		threadStart.enable();
		ExceptionRequest exceptions = manager.createExceptionRequest(null, true, true);
		exceptions.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
		exceptions.enable();

		try {
			eventLoop();
		} catch (VMDisconnectedException e) {
			// the program has ended
		}
		out.flush();
		if (trace != null) {
			trace.close();
		}
	}

	private void eventLoop() throws InterruptedException {
		boolean connected = true;
		while (connected) {
			EventSet set = vm.eventQueue().remove();
			for (Event event : set) {
				if (event instanceof ClassPrepareEvent) {
					prepared(((ClassPrepareEvent) event).referenceType());
				} else if (event instanceof BreakpointEvent) {
					started = true;
					stepThrough(((BreakpointEvent) event).thread());
					// a step that ends on the breakpoint comes in the same set and reports the location
					if (!holdsStep(set)) {
						report((LocatableEvent) event, null);
					}
				} else if (event instanceof ThreadStartEvent) {
					if (started) {
						stepThrough(((ThreadStartEvent) event).thread());
					}
				} else if (event instanceof StepEvent) {
					report((LocatableEvent) event, null);
				} else if (event instanceof ExceptionEvent) {
					ExceptionEvent exception = (ExceptionEvent) event;
					Location catchLocation = exception.catchLocation();
					if (started && (catchLocation == null || !excluded(catchLocation.declaringType().name()))) {
						report(exception, exception);
					}
				} else if (event instanceof ModificationWatchpointEvent) {
					ModificationWatchpointEvent modification = (ModificationWatchpointEvent) event;
					register(modification.field().declaringType().name(), modification.object());
				} else if (event instanceof VMDeathEvent || event instanceof VMDisconnectEvent) {
					connected = false;
				}
			}
			if (steps >= MAX_STEPS) {
				System.err.println("monitor: program stopped after " + MAX_STEPS + " steps");
				vm.exit(1);
				connected = false;
			} else {
				set.resume();
			}
		}
	}

	private static boolean holdsStep(EventSet set) {
		for (Event event : set) {
			if (event instanceof StepEvent) {
				return true;
			}
		}
		return false;
	}

	private void watchClass(String className) {
		ClassPrepareRequest request = vm.eventRequestManager().createClassPrepareRequest();
		request.addClassFilter(className);
		request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		request.enable();
	}

	private void prepared(ReferenceType type) {
		String name = type.name();
		if (classes.containsKey(name)) {
			return;
		}
		classes.put(name, type);
		EventRequestManager manager = vm.eventRequestManager();
		for (Tracked t : tracked) {
			if (t.className.equals(name)) {
				t.field = type.fieldByName(t.fieldName);
				if (t.field != null && !t.field.isStatic()) {
					ModificationWatchpointRequest request = manager.createModificationWatchpointRequest(t.field);
					request.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
					request.enable();
				}
			}
		}
		if (name.equals(mainClass)) {
			List<Method> methods = type.methodsByName("main");
			for (Method method : methods) {
				if (method.isStatic() && method.location() != null) {
					manager.createBreakpointRequest(method.location()).enable();
				}
			}
		}
	}

	private void stepThrough(ThreadReference thread) {
		// a loop on main's first line brings the thread back to the breakpoint: it keeps its one step request
		for (StepRequest stepping : vm.eventRequestManager().stepRequests()) {
			if (stepping.thread().equals(thread)) {
				return;
			}
		}
		StepRequest request = vm.eventRequestManager().createStepRequest(thread, StepRequest.STEP_LINE,
				StepRequest.STEP_INTO);
		for (String pattern : EXCLUDED) {
			request.addClassExclusionFilter(pattern);
		}
		request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		request.enable();
	}

	private void register(String className, ObjectReference object) {
		if (object == null) {
			return;
		}
		List<ObjectReference> known = instances.get(className);
		if (known == null) {
			known = new ArrayList<ObjectReference>();
			instances.put(className, known);
		}
		if (!known.contains(object)) {
			known.add(object);
		}
	}

	private static boolean excluded(String className) {
		for (String pattern : EXCLUDED) {
			if (className.startsWith(pattern.substring(0, pattern.length() - 1))) {
				return true;
			}
		}
		return false;
	}

	/** Sends one step: where the thread is, and the tracked values at that moment. */
	private void report(LocatableEvent event, ExceptionEvent exception) {
		Location location = event.location();
		String className = location.declaringType().name();
		String place = className + ":" + location.lineNumber();
		String method = location.method().name();
		ThreadReference thread = event.thread();
		if (!threads.contains(thread)) {
			threads.add(thread);
		}
		int threadIndex = threads.indexOf(thread);

		StringBuilder values = new StringBuilder();
		StringBuilder state = new StringBuilder(place);
		for (Tracked t : tracked) {
			if (t.field == null) {
				continue;
			}
			if (t.asObject) {
				List<ObjectReference> known = instances.get(t.className);
				for (int k = 0; known != null && k < known.size() && k < t.maxObjects; k++) {
					String text = text(known.get(k).getValue(t.field));
					values.append("O ").append(t.index + k).append(' ').append(text).append('\n');
					state.append('|').append(text);
				}
			} else {
				Value value = null;
				if (t.field.isStatic()) {
					value = t.field.declaringType().getValue(t.field);
				} else if (instances.get(t.className) != null) {
					value = instances.get(t.className).get(0).getValue(t.field);
				}
				String text = text(value);
				values.append("V ").append(t.index).append(' ').append(text).append('\n');
				state.append('|').append(text);
			}
		}

		out.println("M " + method);
		if (exception == null) {
			out.println("L " + place);
		} else {
			Location catchLocation = exception.catchLocation();
			out.println("C " + (catchLocation == null ? "null"
					: catchLocation.declaringType().name() + ":" + catchLocation.lineNumber()));
			out.println("X " + exception.exception().referenceType().name());
		}
		out.println("H " + Integer.toHexString(state.toString().hashCode()));
		out.println("I " + (threadIndex + 1));
		if (threadIndex < maxThreads) {
			out.println("T " + threadIndex + " " + location.lineNumber());
		}
		out.print(values);
		if (isProgressLocation(location)) {
			out.println("P");
		}
		out.println("S");
		if (trace != null) {
			trace.println(place + " - " + method);
		}
		steps++;
	}

	private boolean isProgressLocation(Location location) {
		String className = location.declaringType().name();
		String simpleName = className.substring(className.lastIndexOf('.') + 1);
		String sourceName = "";
		try {
			sourceName = location.sourceName();
		} catch (AbsentInformationException e) {
			// no source name in the class file
		}
		String line = String.valueOf(location.lineNumber());
		for (String[] progress : progressLocations) {
			String source = progress[0];
			if (progress[1].equals(line) && (source.equals(className) || source.equals(simpleName)
					|| source.equals(sourceName) || (source + ".java").equals(sourceName))) {
				return true;
			}
		}
		return false;
	}

	/** The value as the template's C code reads it: a number, a character or a string. */
	private static String text(Value value) {
		if (value == null) {
			return "0";
		} else if (value instanceof StringReference) {
			String text = ((StringReference) value).value().replace('\n', ' ').replace('\r', ' ');
			return text.length() > 49 ? text.substring(0, 49) : text;
		} else if (value instanceof BooleanValue) {
			return ((BooleanValue) value).value() ? "1" : "0";
		} else if (value instanceof CharValue) {
			return String.valueOf(((CharValue) value).value());
		} else if (value instanceof PrimitiveValue) {
			String text = value.toString();
			// long, short and byte are ints in the model
			if (value.type().name().equals("long")) {
				text = String.valueOf(((PrimitiveValue) value).intValue());
			}
			return text;
		} else if (value instanceof ObjectReference) {
			return String.valueOf(((ObjectReference) value).uniqueID());
		}
		return value.toString();
	}

	private static void forward(final InputStream in, final OutputStream to) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					int n = in.read(buffer);
					while (n >= 0) {
						to.write(buffer, 0, n);
						to.flush();
						n = in.read(buffer);
					}
				} catch (IOException e) {
					// the program has ended
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
