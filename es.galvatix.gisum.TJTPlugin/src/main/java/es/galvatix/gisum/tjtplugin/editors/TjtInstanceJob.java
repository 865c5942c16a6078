/*
 * Builds and prepares a Spin verification run for a Java program from the project's XML
 * configuration. run loads the settings, calls instance to fill a Promela template into
 * instance.pml, then runs spin -a on it, compiles the generated pan.c with gcc and packs the
 * project's bin folder into test.jar; every step works in the user.dir directory. instance copies
 * the template line by line up to each marker comment and inserts generated declarations, C code,
 * never claim and argument generators there. The static fields ltl, analysis, numberOfExecutions
 * and secondCall are shared by all instances. With analysis "Both", secondCall selects the
 * non-progress model while false, and instance sets it true so a later run builds the LTL model.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.Activator;
import es.galvatix.gisum.tjtplugin.model.LiteralType;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class instantiates a TJT-LTL Model
 * 
 *
 */
public class TjtInstanceJob extends Job{

	/**
	 * Project whose location holds the configuration file and whose bin folder is packed into the
	 * jar.
	 */
	private IProject project;
	/**
	 * Name of the configuration file, relative to the project folder; it is read twice, by JAXB in
	 * loadConfiguration and by DOM in instance.
	 */
	private String fileName;
	/**
	 * Product of argument value counts and repeat times, set by calculateNumberOfExecutions and
	 * written into the model as the size of the verdicts array.
	 */
	protected static int numberOfExecutions=1;
	private ConfigurationContainer configuration;
	/**
	 * Formula text from the configuration, empty when none is set; an NP run replaces it with
	 * "<>[]np_" so that the literal check in instance accepts np_.
	 */
	protected static String ltl;
	/**
	 * Written to the jar manifest; instance overwrites it with the name attribute of the first
	 * class element.
	 */
	private String mainClass;
	/**
	 * "counter" selects templatec.pml and jdic.jar; any other value selects templateh.pml and
	 * jdih.jar, and only the exact value "hashing" adds the hashCode code.
	 */
	private String projection;
	/**
	 * "all" or "some" makes instance negate the formula; it is also mapped to the C objective
	 * value.
	 */
	private String objective;
	/**
	 * "LTL", "NP" or "Both", from the option attribute of the first analysis element, "LTL" when
	 * that element is absent; it decides whether tracked data lives in c_decl globals or in Spin's
	 * state vector.
	 */
	protected static String analysis;
	/**
	 * Shared across instances: for "Both" analysis, false builds the non-progress model and true
	 * the LTL model.
	 */
	static boolean secondCall=false;

	/**
	 * Sets the shared static secondCall as well, so creating any job changes the flag for every
	 * job.
	 */
	public TjtInstanceJob(IProject project, String fileName, boolean secondCall){
		super("TJT Instantiation");
		this.project=project;
		this.fileName=fileName;
		TjtInstanceJob.setSecondCall(secondCall);
	}

	public static void setSecondCall(boolean enabled){
		secondCall=enabled;
	}

	public static boolean getSecondCall(){
		return secondCall;
	}

	/**
	 * Returns the count from the most recent calculateNumberOfExecutions call, 1 before any call.
	 */
	public static int getNumberOfExecutions(){
		return numberOfExecutions;
	}


	/**
	 * Runs five steps, each worth one unit of monitor work; the first step that fails returns an
	 * ERROR status and later steps do not run. Exceptions are printed and wrapped into the
	 * returned status.
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {

		monitor.beginTask("Preparing analysis", 5);
		monitor.subTask("Loading configuration");

		try {
			configuration=loadConfiguration();

			//read ltl formula if exists
			try{
				// A missing configuration, property or formula makes the getter chain throw
				// NullPointerException, and that case means no formula.
				ltl=configuration.getConfiguration().getProperty().getLtl();
			}catch(NullPointerException e){
				ltl="";
			}

			//read main class
			try{
				// The main class is the only setting without a default; without it the job stops
				// here.
				mainClass=configuration.getConfiguration().getClazz().getName();
			}catch(NullPointerException e){
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error loading configuration file, make sure you indicate the main class of your program and set the rest of not-null parameters", e);
			}

			//read projection type
			try{
				// With no projection element the hashing template and monitor are used.
				projection=configuration.getConfiguration().getProjection().getType();
			}catch(NullPointerException e){
				projection="hashing";
			}

			//read objective
			try{
				// With no objective element "all" is assumed, which negates the formula later.
				objective=configuration.getConfiguration().getObjective().getType();
			}catch(NullPointerException e){
				objective="all";
			}

		} catch (Exception e) {
			// Covers a missing configuration file and JAXB parse errors raised by
			// loadConfiguration.
			e.printStackTrace();
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error loading configuration file, make sure you indicate the main class of your program and set the rest of not-null parameters", e);
		}
		monitor.worked(1);
		monitor.subTask("Instantiating template");

		try {
			// Writes instance.pml into user.dir, the file spin reads in the next step; it also
			// sets ltl, analysis and, for "Both", secondCall.
			instance();
		} catch (Exception e) {
			e.printStackTrace();
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error instantiating template", e);
		}
		monitor.worked(1);
		monitor.subTask("Generating pan files");

		try {
			String[] opcs;
			// On Windows spin is launched through cmd /c; elsewhere it is started directly.
			if(isWindows()){
				opcs = new String[]{"cmd","/c","spin","-a","instance.pml"};
			}else{
				opcs = new String[]{"spin","-a","instance.pml"};
			}
			ProcessBuilder pb = new ProcessBuilder(opcs);

			// Same directory in which instance wrote instance.pml, so the relative file name
			// resolves.
			File directory = new File(System.getProperty("user.dir").toString());
			pb.directory(directory);

			Process p = pb.start();

			// Only the error stream is read; each line is echoed to the console until spin closes
			// it.
			InputStream es1 = p.getErrorStream();
			BufferedReader bre = new BufferedReader(new InputStreamReader(es1));

			String aux = bre.readLine();
			while (aux != null) {
				System.out.println(aux);
				aux = bre.readLine();
			}

			// A nonzero exit code from spin is reported as a failure even when nothing was
			// printed.
			if(p.waitFor()!=0){
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error generating pan files");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error generating pan files", e);
		}

		monitor.worked(1);
		monitor.subTask("Compiling pan files");

		try {

			// Starts bash and feeds it the compile command on standard input; closing that stream
			// ends the script, so bash exits with gcc's status.
			ProcessBuilder pb = new ProcessBuilder("bash");

			File directory = new File(System.getProperty("user.dir").toString());
			pb.directory(directory);

			Process p = pb.start();

			OutputStream os = p.getOutputStream();

			InputStream es1 = p.getErrorStream();
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(os));

			// The defines are passed to pan.c; VECTORSZ sets pan's state vector limit to 2048
			// bytes. The command has no trailing newline, and bash still runs it when input ends.
			bw.write("gcc -o pan -DCLEANUP=\"killer()\" -DVECTORSZ=2048 pan.c");

			bw.flush();
			// Closing standard input is what lets bash finish; without it waitFor would block.
			p.getOutputStream().close();

			BufferedReader bre = new BufferedReader(new InputStreamReader(es1));

			// print everything
			String aux = bre.readLine();
			while (aux != null) {
				System.out.println(aux);
				aux = bre.readLine();
			}

			// Bash's exit status is the status of the gcc command, so a compile error lands here.
			if(p.waitFor()!=0){
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error compiling pan files");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error compiling pan files", e);
		}

		monitor.worked(1);
		monitor.subTask("Creating JAR file");

		try {
			// Manifest file used by the jar command with its m option.
			File mfest = new File(System.getProperty("user.dir") + File.separatorChar
					+ "mfest.txt");
			FileWriter fw = null;
			PrintWriter pw = null;
			/*crear mfest.txt*/
			fw = new FileWriter(mfest);
			pw = new PrintWriter(fw);
			// An empty or null main class stops the job before any jar is built, leaving an empty
			// manifest behind.
			if((mainClass==null) || mainClass.equals("")){
				System.err.println("empty main-class");
				pw.close();
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "No main class set");
			}
			// The empty line after the header ends the manifest section so the Main-Class entry is
			// kept.
			pw.println("Main-Class: " + mainClass);
			pw.println();
			pw.close();
			fw.close();

			// The workspace root becomes the jar process's directory.
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root= workspace.getRoot();
			IPath location= root.getLocation();

			/*crear jar*/
			String[] opcs = {"jar", "-cfm", System.getProperty("user.dir") + File.separatorChar
					+ "test.jar", System.getProperty("user.dir") + File.separatorChar
					+ "mfest.txt", "-C", project.getName() + File.separatorChar + "bin" + File.separatorChar, "."};
			// Each path is one argument, spaces included. The -C option stores the classes from
			// <project>/bin relative to that folder, and the path resolves because the process
			// runs in the workspace root.
			ProcessBuilder pb = new ProcessBuilder(opcs);
			File directory = new File(location.toString());
			pb.directory(directory);
			Process p = pb.start();

			// Only the exit code of jar is checked; its output streams are not read.
			if(p.waitFor()!=0){
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error creating JAR file");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Error creating JAR file", e);
		}


		monitor.worked(1);		
		monitor.done();
		return Status.OK_STATUS;
	}


	/**
	 * Builds the path from the project location plus fileName and lets ConfigurationContainer
	 * parse it; a missing file throws FileNotFoundException, which run turns into an error status.
	 */
	private ConfigurationContainer loadConfiguration() throws FileNotFoundException, JAXBException {
		ConfigurationContainer configuration = new ConfigurationContainer();
		String filePath = project.getLocation().toFile().toString() + File.separator + fileName;
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		configuration.fromXML(reader);

		return configuration;
	}



	/**
	 * Fills the template into instance.pml. Each section copies template lines until a marker
	 * comment and then writes generated text; markers are searched from the current reading
	 * position, so the template must contain them in the order used here. Some markers are echoed
	 * to the output, others are consumed and replaced. Values parsed from the configuration
	 * (variables, literals, arguments, limits) are reused across sections through the local lists,
	 * so their indexes must stay aligned.
	 */
	private  void instance() throws IOException, ParserConfigurationException, SAXException, InterruptedException {

		File plantilla;
		// Checks the selected projection
		if(projection.equals("counter")){
			plantilla=new File(System.getProperty("user.dir").toString() + File.separatorChar + "templatec.pml");
		}else{
			plantilla=new File(System.getProperty("user.dir").toString() + File.separatorChar + "templateh.pml");
		}
		FileReader fr=null;
		BufferedReader br=null;
		FileWriter fw = null;
		PrintWriter pw = null;
		FileReader fr2 = null;
		BufferedReader br2 = null;

		try{
			fr=new FileReader(plantilla);
			br=new BufferedReader(fr);
			// The output file is recreated on every run, so a second run for "Both" replaces the
			// first model.
			fw = new FileWriter(System.getProperty("user.dir").toString() + File.separatorChar + "instance.pml");
			pw = new PrintWriter(fw);
			String line;		
			int len=0;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities of the configuration file are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root= workspace.getRoot();
			IPath location= root.getLocation();
			// The project path is built from the workspace root and the project name with forward
			// slashes; it is embedded in the generated execlp call as the trace output location.
			String projectPath = location.toString()+"/"+project.getName();
			String xmlPath=projectPath + "/" + fileName;
			Document document = builder.parse(new File(xmlPath));

			// Must run before the verdicts declaration below, which prints the static count.
			calculateNumberOfExecutions(document);

			// Only the first analysis element counts; the value is stored in the static field read
			// by the later sections and by prepareExpression.
			NodeList listAnalysis=document.getElementsByTagName("analysis");
			if(listAnalysis.getLength()>0){
				Node node = listAnalysis.item(0);
				NamedNodeMap nm = node.getAttributes();
				Node atrib = nm.getNamedItem("option");
				analysis=atrib.getNodeValue().toString();
			}
			else{
				analysis="LTL";
			}


			//[c_state]
			line = br.readLine();
			// Copies the template up to the c_state marker, echoes the marker and a blank line,
			// then the tracked variable declarations follow.
			while (!line.contains("/*[c_state]*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}

			// Each variable element must carry name, type and asObject attributes. Dots and dollar
			// signs in names become underscores so the names are valid C identifiers, e.g. "a.b$c"
			// becomes "a_b_c".
			NodeList variableList=document.getElementsByTagName("variable");
			List<String> varList=new ArrayList<String>();	
			List<String> typeList=new ArrayList<String>();
			List<String> objVarList=new ArrayList<String>();
			List<String> objTypeList=new ArrayList<String>();
			List<Integer> maxObjVarList=new ArrayList<Integer>();
			for(int i=0;i<variableList.getLength();i++){

				Node variable = variableList.item(i);
				NamedNodeMap nm = variable.getAttributes(); //variable details
				Node variableName = nm.getNamedItem("name");
				Node variabletype = nm.getNamedItem("type");
				Node variableAsObject = nm.getNamedItem("asObject");
				Node variableMaxObjects = nm.getNamedItem("maxObjects");
				// Strings map to "char *", which the code below always declares as a 50-character
				// array.
				String cType=convertToCType(variabletype.getNodeValue().toString());
				String name=variableName.getNodeValue().toString().replace('.', '_');
				name=name.replace('$', '_');
				String asObject=variableAsObject.getNodeValue().toString();

				// An object variable expands to maxObjects numbered copies: name "count" with
				// maxObjects 3 gives count0, count1 and count2. maxObjVarList gets the count once
				// per copy, so it stays index-aligned with objVarList.
				if(asObject.equals("true")){
					String maxObjects=variableMaxObjects.getNodeValue().toString().trim();
					// This parse only triggers the warning; the second parse below throws
					// NumberFormatException again, which leaves instance and makes run report
					// "Error instantiating template".
					try{
						@SuppressWarnings("unused")
						int optional = Integer.parseInt(maxObjects);
					}
					catch(NumberFormatException e){
						openWarning("Tracked variable error", "\"MaxObjects parameter must be a number.\"");
					}
					int mO=Integer.parseInt(maxObjects);
					for(int j=0;j<mO;j++){
						maxObjVarList.add(mO);
					}
					for(int j=0;j<mO;j++){
						// For LTL analysis values are C globals (c_decl) tracked with c_track
						// "UnMatched", so Spin stores them but does not use them in state
						// matching; otherwise c_state "Global" puts them in the state vector,
						// reached as now.name in the generated code.
						if(cType.equals("char *")){
							if(analysis.equals("LTL")){
								pw.println("c_decl { char "+name+j+"[50]; };");
								pw.println("c_track \"&"+name+j+"\" \"sizeof(char)*50\" \"UnMatched\"");	                 
							}else{
								pw.println("c_state \"char "+name+j+"[50]\" \"Global\" ");
							}
						}
						else{
							if(analysis.equals("LTL")){
								pw.println("c_decl { "+cType+" "+name+j+"=0; };");
								pw.println("c_track \"&"+name+j+"\" \"sizeof("+cType+")\" \"UnMatched\"");
							}else{
								pw.println("c_state \""+cType+" "+name+j+"\" \"Global\" \"0\"");
							}
						}
						objVarList.add(name+j);
						objTypeList.add(cType); 
					}

				}else{
					// Plain variables fill the parallel lists varList and typeList; index i later
					// names the list-element field vi and the slots of Variables, Types and Names.
					varList.add(name);
					typeList.add(cType);
					if(cType.equals("char *")){
						if(analysis.equals("LTL")){
							pw.println("c_decl { char "+name+"[50]; };");
							pw.println("c_track \"&"+name+"\" \"sizeof(char)*50\" \"UnMatched\"");	                 
						}else{
							pw.println("c_state \"char "+name+"[50]\" \"Global\" ");
						}
					}
					else{
						if(analysis.equals("LTL")){
							pw.println("c_decl { "+cType+" "+name+"=0; };");
							pw.println("c_track \"&"+name+"\" \"sizeof("+cType+")\" \"UnMatched\"");
						}else{
							pw.println("c_state \""+cType+" "+name+"\" \"Global\" \"0\"");
						}
					}
				}

			}		

			// Runtime data read from the monitor: location, method and exception as 150-character
			// strings and threadID starting at 1, declared the same way as the tracked variables.
			if(analysis.equals("LTL")){
				pw.println("c_decl { char location[150]; char method[150]; char exception[150]; int threadID=1;};");
				pw.println("c_track \"&threadID\" \"sizeof(int)\" \"UnMatched\"");
				pw.println("c_track \"&method\" \"sizeof(char)*150\" \"UnMatched\"");
				pw.println("c_track \"&exception\" \"sizeof(char)*150\" \"UnMatched\"");
				pw.println("c_track \"&location\" \"sizeof(char)*150\" \"UnMatched\"");
			}
			else{
				pw.println("c_state \"char location[150]\" \"Global\"");
				pw.println("c_state \"char method[150]\" \"Global\"");
				pw.println("c_state \"char exception[150]\" \"Global\"");
				pw.println("c_state \"int threadID\" \"Global\" \"1\"");
			}
			pw.println();

			// Defaults to 1. For non-LTL analysis ThreadsLoc goes into the state vector here; for
			// LTL it is declared later inside the c_code block. Values below 1 become 1, and a
			// non-number shows a warning and keeps 1.
			int maxThreadsLocation=1;
			if(!analysis.equals("LTL")){
				NodeList threadsLoc=document.getElementsByTagName("maxThreads");
				if(threadsLoc.getLength()>0){
					Node threadsNode= threadsLoc.item(0);
					NamedNodeMap nm = threadsNode.getAttributes();
					Node maxThreads = nm.getNamedItem("maxThreads");
					if(maxThreads!=null){
						try{
							maxThreadsLocation=Integer.parseInt(maxThreads.getNodeValue().toString());
							if(maxThreadsLocation<1){
								maxThreadsLocation=1;
							}
						}
						catch(NumberFormatException e){
							openWarning("Max threads number error", "\"MaxThreads parameter must be a number.\"");
						}
					}
					pw.println("c_state \"int ThreadsLoc["+maxThreadsLocation+"] \" \"Global\" ");
				}else{
					pw.println("c_state \"int ThreadsLoc[1] \" \"Global\" ");
				}
			}


			// serieArgs collects "Args[0], Args[1], " for the execlp call, and generatedArgs holds
			// each argument's name or arg<i> when none is given. Two arguments, the second
			// unnamed, give names [x, arg1].
			NodeList argList=document.getElementsByTagName("argument");
			StringBuffer serieArgs = new StringBuffer();
			List<String> generatedArgs=new ArrayList<String>(); 
			serieArgs.append("");
			for(int i=0;i<argList.getLength();i++){
				Node argument = argList.item(i);
				NamedNodeMap nm = argument.getAttributes();
				Node nom_arg = nm.getNamedItem("name");
				serieArgs.append("Args["+i+"], ");
				if(nom_arg!=null){
					generatedArgs.add(nom_arg.getNodeValue().toString());
				}else{
					generatedArgs.add("arg"+i);
				}
			}
			// The tracked size is 20 bytes per argument; with no arguments a one-row array is
			// still declared but a tracked size of 0 is written.
			len=generatedArgs.size();
			int auxLen=len*20;

			if(len>0){
				pw.println("c_decl{\n\tchar Args["+len+"][20];\n};");

			}else{
				pw.println("c_decl{\n\tchar Args[1][20];\n};");
			}
			pw.println("c_track \"&Args\" \"sizeof(char)*"+auxLen+"\" \"UnMatched\"");

			// [defines]
			line = br.readLine();
			// Copies up to the defines marker, echoes it, then the literal macros follow.
			while (!line.contains("/*[defines]*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			// Literals are turned into #define macros only for LTL, or for "Both" on its second
			// call. An expression with "?" or "@" is per-object: the placeholder follows an object
			// variable name, one macro per copy is emitted, and "@" later joins the copies with &&
			// while "?" joins them with ||.
			NodeList listDef=document.getElementsByTagName("literal");
			int maxObjLTL=0;
			List<String> specialLiterals=new ArrayList<String>();
			String syntaxLiterals="";
			if(analysis.equals("LTL") || (analysis.equalsIgnoreCase("Both") && secondCall)){
				for(int i=0;i<listDef.getLength();i++){
					Node literal = listDef.item(i);
					NamedNodeMap nm = literal.getAttributes(); //literal details
					Node atrib = nm.getNamedItem("name");
					String lit=atrib.getNodeValue().toString();
					Node atrib2 = nm.getNamedItem("expression");
					// prepareExpression rewrites dotted names to the underscore form used in the
					// declarations and adds now. outside LTL.
					String expr=prepareExpression(atrib2.getNodeValue().toString());
					if(expr.contains("?") || expr.contains("@")){
						System.out.println(expr);
						specialLiterals.add(lit);
						if(expr.contains("@")){
							syntaxLiterals="@";
						}
						else{
							syntaxLiterals="?";
						}
						boolean found=false;
						// Compares each object copy name without its last character, e.g.
						// "obj_count0" becomes "obj_count", against the expression; the first
						// match gives the number of copies.
						for(int j=0;j<objVarList.size() && found==false;j++){
							if(expr.contains(objVarList.get(j).substring(0, objVarList.get(j).length()-1))){
								found=true;
								maxObjLTL=maxObjVarList.get(j);
							}
						}
						// With expression "obj_count?>1" and 2 copies this writes literal0 as
						// c_expr{obj_count0>1} and literal1 as c_expr{obj_count1>1}. maxObjLTL and
						// syntaxLiterals keep the values of the last special literal, so one count
						// applies to all of them.
						for(int j=0;j<maxObjLTL;j++){
							pw.println("#define "+atrib.getNodeValue().toString()+j+" c_expr{"+indexExpression(j,expr)+"}");
						}
					}
					else{
						pw.println("#define "+atrib.getNodeValue().toString()+" c_expr{"+expr+"}");
					}
				}
			}
			String formulaMod;
			// Repeats the formula once per object index, suffixing each special literal. For "[](p
			// -> q)", special p, 2 copies and "@", the result is "(([](p0 -> q)) && ([](p1 ->
			// q)))". The tokenizer returns delimiters, so spacing and operators are copied
			// unchanged.
			if(maxObjLTL!=0){
				StringBuffer sb=new StringBuffer();
				sb.append("(");
				for(int i=0;i<maxObjLTL;i++){
					StringBuffer sbAux=new StringBuffer();
					StringTokenizer st=new StringTokenizer(ltl,",&|()<>[]-\" ",true);
					sbAux.append("(");
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(specialLiterals.contains(str)){
							sbAux.append(str+i);
						}
						else{
							sbAux.append(str);
						}
					}
					sbAux.append(")");

					if(i==maxObjLTL-1){
						sb.append(sbAux.toString());
					}
					else{
						if(syntaxLiterals.equals("@")){
							sb.append(sbAux.toString()+" && ");
						}
						else{
							sb.append(sbAux.toString()+" || ");
						}
					}

				}
				sb.append(")");
				formulaMod=sb.toString();
			}
			else{
				formulaMod=ltl;
			}

			pw.println();

			//[never_claim]
			line = br.readLine();
			// Copies up to the never_claim marker and echoes it; the claim produced by spin goes
			// after it.
			while (!line.contains("/*[never_claim]*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			System.out.println(">>>>> "+formulaMod);
			// Spin's np_ holds in non-progress states, so "<>[]np_" asks for a non-progress cycle;
			// the static ltl is set too so that the literal check accepts it.
			if(analysis.equalsIgnoreCase("NP") || (analysis.equalsIgnoreCase("Both") && !secondCall)){
				formulaMod="<>[]np_";
				ltl=formulaMod;
			}
			// For objective all or some the formula is negated before spin -f turns it into a
			// never claim, e.g. "[]p" becomes "!([]p)"; other objectives pass it unchanged.
			if(objective.equals("all") || objective.equals("some")){
				formulaMod="!("+formulaMod+")";
				System.out.println("formula (negated <all>): "+formulaMod+" "+secondCall);
			}
			else{
				System.out.println("formula: "+formulaMod+" "+secondCall);
			}
			String[] opcs;
			// On Windows the shell performs the redirection into formula.txt; the formula is
			// quoted so cmd passes it as one argument.
			if(isWindows()){
				opcs = new String[]{"cmd","/c","spin","-f","\"" + formulaMod + "\"",">","formula.txt"};

			}else{
				opcs = new String[]{"spin","-f",formulaMod};
			}

			ProcessBuilder pb = new ProcessBuilder(opcs);
			File directory = new File(System.getProperty("user.dir").toString());
			pb.directory(directory);
			if(!isWindows()){
				// spin output is written to formula.txt without going through a shell
				pb.redirectOutput(new File(directory, "formula.txt"));
			}
			Process p = pb.start();
			// The exit code of spin -f is not examined; formula.txt is read whatever spin
			// returned.
			p.waitFor();
			File formula = new File(System.getProperty("user.dir").toString() + File.separatorChar
					+ "formula.txt");		
			fr2=new FileReader(formula);
			br2=new BufferedReader(fr2);

			//C_CODE
			line = br2.readLine();
			// An empty file or a first line containing "never" leads to the literal check and
			// copying; any other first line, such as a spin message, means no claim is written.
			if(line == null || line.contains("never")){
				// Check the formula literals and copy the never claim produced by spin
				String str=ltl;
				// Delimiters are dropped here, so each token must be a configured literal name, np_
				// or the until operator U. Any other token raises a warning, but the claim is still
				// copied.
				StringTokenizer st=new StringTokenizer(str,"!<>[]->()&| ");
				// Names of the literals in the JAXB configuration. The check runs on the static
				// ltl, not the expanded formula, so per-object suffixes do not matter.
				List<String> addedLiterals=new ArrayList<String>();
				boolean error=false;
				LiteralType lt=null;
				Iterator<LiteralType> it=configuration.getConfiguration().getLiteral().iterator();
				while(it.hasNext()){
					lt=it.next();
					addedLiterals.add(lt.getName());
				}
				// Stops at the first unknown token; one warning is enough.
				while(st.hasMoreTokens() && error==false){
					String tok=st.nextToken();
					System.out.println("token: "+tok);
					if(!addedLiterals.contains(tok) && !tok.equals("np_") && !tok.equals("U")){
						error=true;
					}
				}
				if(error){
					System.err.println("undefined literals at formula.");
					openWarning("Formula error", "undefined literals at formula.");

				}
				// After the "never" line a prefix is inserted that loops at Inicio while guard is
				// false and jumps to the claim's T0_init label once guard holds; all other lines
				// of spin's output are copied unchanged.
				while(line != null) {
					if(line.contains("never")){
						pw.println(line);
						pw.println("Inicio:");
						pw.println("	if");
						pw.println("	:: (! guard)-> goto Inicio");
						pw.println("	:: (guard) -> true;goto T0_init");
						pw.println("	fi;");
						line = br2.readLine();
					}
					else{
						pw.println(line);            
						line = br2.readLine();
					}
				}
			}
			else{
				line = null;
			}

			line = br.readLine();
			// Copies template text up to the c_code block opening and echoes it; the declarations
			// below are written inside that block.
			while (!line.contains("c_code {") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}

			//tracked variables + selected arguments to be sent to every application
			if(varList.size()!=0){
				// Arrays of addresses, type names and display names sized by the number of tracked
				// variables; with none, zero-length arrays are declared.
				pw.println("	void * Variables["+varList.size()+"];");
				pw.println("	char Types["+typeList.size()+"][10];");
				pw.println("	char Names["+varList.size()+"][50];");
			}else{
				pw.println("	void * Variables[0];");
				pw.println("	char Types[0][10];");
				pw.println("	char Names[0][50];");
			}
			if(objVarList.size()!=0){
				pw.println("	void * VariablesO["+objVarList.size()+"];");
				pw.println("	char TypesO["+objTypeList.size()+"][10];");
				pw.println("	char NamesO["+objVarList.size()+"][50];");
			}else{
				pw.println("	void * VariablesO[0];");
				pw.println("	char TypesO[0][10];");
				pw.println("	char NamesO[0][50];");
			}
			pw.println();
			//number of args 
			pw.println("	int nArgs ="+generatedArgs.size()+";");
			//initialization of args
			for(int k=0;k<argList.getLength();k++){
				// Each argument gets a table of 20-character strings with one row per ",
				// "-separated value, e.g. "a, b, c" gives 3 rows; a range text such as "0..4"
				// gives one row.
				Node argument = argList.item(k);		  		
				NodeList valores = argument.getChildNodes();
				Node nt = valores.item(0);				
				String[] positions=nt.getNodeValue().toString().split(", ");

				pw.println("	char args"+k+"["+positions.length+"][20];");

			}
			// declaration of threadsLoc as array
			if(analysis.equals("LTL")){				
				// For LTL analysis ThreadsLoc is a plain C array here instead of a state vector
				// entry; the attribute is parsed as in the non-LTL branch.
				NodeList threadsLoc=document.getElementsByTagName("maxThreads");
				if(threadsLoc.getLength()>0){
					Node threadsNode= threadsLoc.item(0);
					NamedNodeMap nm = threadsNode.getAttributes();
					Node maxThreads = nm.getNamedItem("maxThreads");
					if(maxThreads!=null){
						try{
							maxThreadsLocation=Integer.parseInt(maxThreads.getNodeValue().toString());
							if(maxThreadsLocation<1){
								maxThreadsLocation=1;
							}
						}
						catch(NumberFormatException e){
							openWarning("Max threads number error", "\"MaxThreads parameter must be a number.\"");
						}
					}
					pw.println("	int ThreadsLoc["+maxThreadsLocation+"];");
				}else{
					pw.println("	int ThreadsLoc[1];");
				}
			}

			pw.println();

			// The first class element gives progName in C and also overwrites mainClass, which run
			// then writes to the manifest.
			NodeList listProg=document.getElementsByTagName("class");  
			if(listProg.getLength()>0){
				Node node = listProg.item(0);
				NamedNodeMap nm = node.getAttributes();
				Node atrib = nm.getNamedItem("name");
				pw.println("	char progName[40]=\""+atrib.getNodeValue().toString()+"\";");
				mainClass=atrib.getNodeValue().toString();
			}

			NodeList listGrado=document.getElementsByTagName("update");
			// Only update degree "Method" (in any case) sets several to 1; every other value or a
			// missing element gives 0.
			if(listGrado.getLength()>0){
				Node node = listGrado.item(0);
				NamedNodeMap nm = node.getAttributes();
				Node atrib = nm.getNamedItem("degree");
				if((atrib.getNodeValue().toString()).equalsIgnoreCase("Method")){
					pw.println("	int several=1;");
				}else if((atrib.getNodeValue().toString()).equalsIgnoreCase("Modification")){
					pw.println("	int several=0;");
				}else{
					pw.println("	int several=0;");
				}
			}else{
				pw.println("	int several=0;");
			}

			//add objective and counter limit
			if(objective.equals("all")){
				// all maps to -1, some to 0, none to 1 and any other value to -1.
				pw.println("	int objective=-1;");
			}else if(objective.equals("some")){
				pw.println("	int objective=0;");
			}else if(objective.equals("none")){
				pw.println("	int objective=1;");
			}else{
				pw.println("	int objective=-1;");
			}
			// LTL runs take counterLimit from the first limit element: zero or negative values
			// give 0, and a missing element gives 10000. A non-numeric value throws and fails the
			// instantiation. Non-progress runs use limit 0 and set isNPS.
			if(analysis.equalsIgnoreCase("LTL") || (analysis.equalsIgnoreCase("Both") && TjtInstanceJob.getSecondCall())){

				NodeList listCounterLimit=document.getElementsByTagName("limit");
				if(listCounterLimit.getLength()>0){
					Node node = listCounterLimit.item(0);
					NamedNodeMap nm = node.getAttributes();
					Node atrib = nm.getNamedItem("counterLimit");
					String counterLimitValue=atrib.getNodeValue().toString();
					if(counterLimitValue!=null){
						if(counterLimitValue.equals("0") || Integer.parseInt(counterLimitValue)<=0){
							pw.println("	int counterLimit=0;");
						}else{				
							pw.println("	int counterLimit="+counterLimitValue+";");
						}

					}else{
						pw.println("	int counterLimit=10000;");
					}


				}else{
					pw.println("	int counterLimit=10000;");
				}
				pw.println("	int isNPS=0;");
			}
			else{

				pw.println("	int counterLimit=0;");
				pw.println("	int isNPS=1;");
			}

			// A negative repeat count makes the product negative, e.g. times -2 gives -2; it is
			// raised to 1 so the verdicts array has at least one slot.
			if(numberOfExecutions<=0){
				numberOfExecutions=1;
			}
			pw.println("	int verdicts["+numberOfExecutions+"];");
			pw.println("	int numberOfExecutions="+numberOfExecutions+";");
			pw.println();


			//[java fields required]
			line = br.readLine();
			// Copies up to the list-element field marker and echoes it; the struct fields follow.
			while (!line.contains("/*java fields required*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			//tracked variables
			for(int i=0; i<varList.size();i++){

				// Field vi mirrors varList entry i; strings are stored as 50-character arrays,
				// other types as themselves.
				if(typeList.get(i).equals("char *")){
					pw.println("		char v"+i+"[50];");
				}else{
					pw.println("		"+typeList.get(i)+" v"+i+";");
				}
			}

			//tracked objects
			for(int i=0; i<objVarList.size();i++){
				if(objTypeList.get(i).equals("char *")){
					pw.println("		char o"+i+"[50];");
				}else{
					pw.println("		"+objTypeList.get(i)+" o"+i+";");
				}
			}

			// One thl slot per thread location, matching the ThreadsLoc size chosen above.
			pw.println("		int thl["+maxThreadsLocation+"];");

			pw.println();

			//[initialize]
			line = br.readLine();
			// The initialize marker is consumed, not echoed; the emitted lines use i and c, which
			// the template code around the marker must declare.
			while (!line.contains("/*initialize*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if(analysis.equals("LTL")){				
				pw.println("		exception[i]=c;");
				pw.println("		location[i]=c;");
				pw.println("		method[i]=c;");
			}
			else{			
				pw.println("		now.exception[i]=c;");
				pw.println("		now.location[i]=c;");
				pw.println("		now.method[i]=c;");
			}

			//[link variables]
			line = br.readLine();
			// Copies up to the link variables marker and echoes it; the variable registration code
			// follows.
			while (!line.contains("/*link variables*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			
			// set initial value to had hashCode:
			if(projection.equals("hashing")){
				// Only the exact projection "hashing" resets the hash code at start.
				pw.println("		resetHashCode();");
			}
			// Blanks each string variable, then stores its address, C type and name at index i; in
			// non-LTL mode the address is taken inside Spin's now state vector.
			for(int i=0; i<varList.size();i++){
				if(typeList.get(i).equals("char *")){
					pw.println("		for(i=0;i<50;i++){");
					if(analysis.equals("LTL")){
						pw.println("			"+varList.get(i)+"[i]=c;");
					}
					else{
						pw.println("			now."+varList.get(i)+"[i]=c;");
					}

					pw.println("		}");
				}
				if(analysis.equals("LTL")){
					pw.println("		Variables["+i+"]=&"+varList.get(i)+";");
				}
				else{
					pw.println("		Variables["+i+"]=&now."+varList.get(i)+";");
				}

				pw.println("		strcpy(Types["+i+"],\""+typeList.get(i)+"\");");		
				pw.println("		strcpy(Names["+i+"],\""+varList.get(i)+"\");");
			}		
			for(int i=0; i<objVarList.size();i++){
				if(objTypeList.get(i).equals("char *")){
					pw.println("		for(i=0;i<50;i++){");
					if(analysis.equals("LTL")){
						pw.println("			"+objVarList.get(i)+"[i]=c;");
					}
					else{
						pw.println("			now."+objVarList.get(i)+"[i]=c;");
					}

					pw.println("		}");
				}
				if(analysis.equals("LTL")){
					pw.println("		VariablesO["+i+"]=&"+objVarList.get(i)+";");
				}
				else{
					pw.println("		VariablesO["+i+"]=&now."+objVarList.get(i)+";");
				}

				pw.println("		strcpy(TypesO["+i+"],\""+objTypeList.get(i)+"\");");		
				pw.println("		strcpy(NamesO["+i+"],\""+objVarList.get(i)+"\");");
			}

			pw.println();

			//clean strings
			for(int z=0;z<typeList.size();z++){
				// Strings start as a single space so they hold a valid C string before the first
				// event arrives.
				if(typeList.get(z).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy("+varList.get(z)+",\" \");");
					}
					else{
						pw.println("		strcpy(now."+varList.get(z)+",\" \");");
					}
				}
			}
			for(int z=0;z<objTypeList.size();z++){
				if(objTypeList.get(z).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy("+objVarList.get(z)+",\" \");");
					}
					else{
						pw.println("		strcpy(now."+objVarList.get(z)+",\" \");");
					}
				}
			}

			//argument generation
			if(argList.getLength()>0){
				// The call is emitted only when arguments exist; the function itself is written at
				// the next marker.
				pw.println("\n		generateArgs();");
			}

			//[generate arguments]
			line = br.readLine();
			// The marker is consumed. generateArgs fills the argsK tables for arguments whose
			// range attribute is exactly "false"; other arguments get no values here.
			while (!line.contains("/*generate arguments*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if(argList.getLength()>0){
				pw.println("	generateArgs(){\n");  
				for(int k=0;k<argList.getLength();k++){
					Node argument = argList.item(k);		  		
					NodeList valores = argument.getChildNodes();
					Node nt = valores.item(0);
					NamedNodeMap nm = argument.getAttributes();
					Node range_arg = nm.getNamedItem("range");
					if(range_arg!=null && range_arg.getNodeValue().toString().equals("false")){

						String[] argValues=nt.getNodeValue().toString().split(", ");

						for(int n=0;n<argValues.length;n++){
							pw.println("		 strcpy(args"+k+"[" + n +"],\""+argValues[n]+"\");");
						}
					}
					pw.println();
				}
				pw.println("	}");
			}
			pw.println();


			//[edit execlp]
			line = br.readLine();
			// The marker is consumed and replaced by the monitor launch line below.
			while (!line.contains("/*edit execlp*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}	

			// Chooses the trace file prefix: "LTL" or "NP" as written, "LTL" for "Both" on its
			// second call, and "NP" otherwise. The first "Both" run writes NPtrace.tjttrace in the
			// project folder.
			String traceHeader="";
			if(analysis.equalsIgnoreCase("LTL") || analysis.equalsIgnoreCase("NP")){
				traceHeader=analysis;
			}
			else if(analysis.equalsIgnoreCase("Both") && TjtInstanceJob.getSecondCall()){
				traceHeader="LTL";
			}
			else{
				traceHeader="NP";
			}
			// Makes a distinction between the two possible runtime monitors (jdic and jdih)
			if(projection.equals("counter")){
				// The generated C replaces the process with java running the monitor jar with
				// analysis, output and configuration options, then test.jar and the Args strings,
				// ending with NULL as execlp requires. The template must supply the rest of the if
				// block.
				pw.println("			if (execlp(\"java\",\"java\",\"-jar\",\"jdic.jar\",\"-analysis\",\"" + analysis + "\",\"-output\",\"" + projectPath + "/" + traceHeader + "trace.tjttrace\",\"-conf\",\"" + xmlPath + "\",\"test.jar\", "+serieArgs.toString()+"NULL) == -1) {");
			}else{
				pw.println("			if (execlp(\"java\",\"java\",\"-jar\",\"jdih.jar\",\"-analysis\",\"" + analysis + "\",\"-output\",\"" + projectPath + "/" + traceHeader + "trace.tjttrace\",\"-conf\",\"" + xmlPath + "\",\"test.jar\", "+serieArgs.toString()+"NULL) == -1) {");
			}

			//[array of characters assignment]
			line = br.readLine();            
			// Emits a switch on ind with one case per string variable, using its index in varList:
			// varList [n, s] with s a String gives only "case 1". i, c and the switch are written
			// once before the first case; with no strings nothing is written.
			while (!line.contains("/*array of characters assignment*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {               
				boolean atLeastOneArray=false;
				for(int z=0;z<typeList.size();z++){
					if(typeList.get(z).equals("char *")){
						if(atLeastOneArray==false){
							atLeastOneArray=true;
							pw.println("			int i=0;");
							pw.println("			char c=' ';");
							pw.println("			switch(ind){");
						}
						pw.println("			  case "+z+":");
						pw.println("				for(i=0;i<50;i++){");
						if(analysis.equals("LTL")){
							pw.println("					"+varList.get(z)+"[i]=c;");
							pw.println("				}");
							pw.println("				strcpy("+varList.get(z)+",pt);");
							pw.println("				printf(\"%s = %s\\n\",Names[ind],"+varList.get(z)+");break;");
						}
						else{
							pw.println("					now."+varList.get(z)+"[i]=c;");
							pw.println("				}");
							pw.println("				strcpy(now."+varList.get(z)+",pt);");
							pw.println("				printf(\"%s = %s\\n\",Names[ind],now."+varList.get(z)+");break;");
						}

					}
				}
				if(atLeastOneArray){
					pw.println("			}");
				}
			}

			//[array of characters assignment at objects]
			line = br.readLine();            
			// Same as the variable switch, for object copies and their names in NamesO.
			while (!line.contains("/*array of characters assignment at objects*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {               
				boolean atLeastOneArray=false;
				for(int z=0;z<objTypeList.size();z++){
					if(objTypeList.get(z).equals("char *")){
						if(atLeastOneArray==false){
							atLeastOneArray=true;
							pw.println("			int i=0;");
							pw.println("			char c=' ';");
							pw.println("			switch(ind){");
						}
						pw.println("			  case "+z+":");
						pw.println("				for(i=0;i<50;i++){");
						if(analysis.equals("LTL")){
							pw.println("					"+objVarList.get(z)+"[i]=c;");
							pw.println("				}");
							pw.println("				strcpy("+objVarList.get(z)+",pt);");
							pw.println("				printf(\"%s = %s\\n\",NamesO[ind],"+objVarList.get(z)+");break;");
						}
						else{
							pw.println("					now."+objVarList.get(z)+"[i]=c;");
							pw.println("				}");
							pw.println("				strcpy(now."+objVarList.get(z)+",pt);");
							pw.println("				printf(\"%s = %s\\n\",NamesO[ind],now."+objVarList.get(z)+");break;");
						}
					}
				}
				if(atLeastOneArray){
					pw.println("			}");
				}
			}


			//[read method]
			line = br.readLine();            
			while (!line.contains("/*read method*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			// The lines close the template's copy loop, end ptraux at reading and copy it into
			// method.
			if(analysis.equals("LTL")){
				pw.println("			method[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(method,ptraux);");
				pw.println("printf(\"Method= %s\\n\",method);");	
			}
			else{			
				pw.println("			now.method[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(now.method,ptraux);");
				pw.println("printf(\"Method= %s\\n\",now.method);");
			}

			//[read location]
			line = br.readLine();            
			while (!line.contains("/*read location*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			// Reading a location also resets exception to a single space.
			if(analysis.equals("LTL")){
				pw.println("			location[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(location,ptraux);");
				pw.println("printf(\"Location= %s\\n\",location);");	
				pw.println("		strcpy(exception,\" \");");
			}
			else{			
				pw.println("			now.location[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(now.location,ptraux);");
				pw.println("printf(\"Location= %s\\n\",now.location);");
				pw.println("		strcpy(now.exception,\" \");");
			}
			
			//[read hashCode]
			if(projection.equals("hashing")){
				// Only hashing projection looks for this marker; the hash code is always written
				// as now.hashCode, whatever the analysis mode.
				line = br.readLine();            
				while (!line.contains("/*read hashCode*/") && line != null) {
					pw.println(line);
					line = br.readLine();
				}		
				pw.println("			now.hashCode[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(now.hashCode,ptraux);");
				pw.println("printf(\"HashCode= %s\\n\",now.hashCode);");
			}

			//[read location exception]
			line = br.readLine();            
			// Same as the location read above but leaves exception untouched.
			while (!line.contains("/*read location exception*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if(analysis.equals("LTL")){
				pw.println("			location[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(location,ptraux);");
				pw.println("printf(\"Location= %s\\n\",location);");
			}
			else{			
				pw.println("			now.location[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(now.location,ptraux);");
				pw.println("printf(\"Location= %s\\n\",now.location);");
			}

			//[read exception]
			line = br.readLine();            
			while (!line.contains("/*read exception*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if(analysis.equals("LTL")){
				pw.println("			exception[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(exception,ptraux);");
				pw.println("printf(\"Exception= %s\\n\",exception);");	
			}
			else{			
				pw.println("			now.exception[i]=c;");
				pw.println("		}");
				pw.println("		ptraux[reading]='\\0';");
				pw.println("		strcpy(now.exception,ptraux);");
				pw.println("printf(\"Exception= %s\\n\",now.exception);");
			}

			//[thread location]
			line = br.readLine();            
			while (!line.contains("/*thread location*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			// Stores the value read for thread slot ind.
			if(analysis.equals("LTL")){
				pw.println("ThreadsLoc[ind]=reading;");
			}
			else{
				pw.println("now.ThreadsLoc[ind]=reading;");
			}

			//[read thid]
			line = br.readLine();            
			while (!line.contains("/*read thid*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if(analysis.equals("LTL")){
				// threadID is set from the value read and echoed to the console.
				pw.println("			threadID=reading;");
				pw.println("			printf(\"Thread id= %d\\n\",threadID);"); 
			}
			else{			
				pw.println("			now.threadID=reading;");
				pw.println("			printf(\"Thread id= %d\\n\",now.threadID);");
			}


			//[rest strings]
			line = br.readLine();
			// Copies up to the rest strings marker and echoes it; the string resets follow.
			while (!line.contains("/*rest strings*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			//clean strings
			for(int z=0;z<typeList.size();z++){
				// Resets tracked strings, method and location to a single space; exception is not
				// reset here.
				if(typeList.get(z).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy("+varList.get(z)+", \" \");");
					}
					else{
						pw.println("		strcpy(now."+varList.get(z)+", \" \");");
					}
				}
			}
			for(int z=0;z<objTypeList.size();z++){
				if(objTypeList.get(z).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy("+objVarList.get(z)+", \" \");");
					}
					else{
						pw.println("		strcpy(now."+objVarList.get(z)+", \" \");");
					}
				}
			}
			if(analysis.equals("LTL")){
				pw.println("		strcpy(method, \" \");");
				pw.println("		strcpy(location, \" \");");
			}
			else{
				pw.println("		strcpy(now.method, \" \");");
				pw.println("		strcpy(now.location, \" \");");
			}

			//[asignations to list fields]
			line = br.readLine();
			// Copies up to the list field marker and echoes it; the current values are then copied
			// into newElement.
			while (!line.contains("/*asignations to list fields*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			//list fields
			for(int i=0; i<varList.size();i++){
				// Copies the current values into fields vi and oi of the new list element; strings
				// need strcpy, other types plain assignment.
				if(typeList.get(i).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy(newElement->v"+i+","+varList.get(i)+");");

					}
					else{
						pw.println("		strcpy(newElement->v"+i+",now."+varList.get(i)+");");
					}
				}
				else{
					if(analysis.equals("LTL")){
						pw.println("		newElement->v"+i+"="+varList.get(i)+";");

					}
					else{
						pw.println("		newElement->v"+i+"=now."+varList.get(i)+";");
					}
				}
			}

			for(int i=0; i<objVarList.size();i++){
				if(objTypeList.get(i).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("		strcpy(newElement->o"+i+","+objVarList.get(i)+");");

					}
					else{
						pw.println("		strcpy(newElement->o"+i+",now."+objVarList.get(i)+");");
					}
				}
				else{
					if(analysis.equals("LTL")){
						pw.println("		newElement->o"+i+"="+objVarList.get(i)+";");

					}
					else{
						pw.println("		newElement->o"+i+"=now."+objVarList.get(i)+";");
					}
				}
			}

			// Copies every thread slot into thl and prints it.
			for(int i=0;i<maxThreadsLocation;i++){
				if(analysis.equals("LTL")){
					pw.println("		newElement->thl["+i+"]=ThreadsLoc["+i+"];");
				}
				else{
					pw.println("		newElement->thl["+i+"]=now.ThreadsLoc["+i+"];");
				}
				pw.println("			printf(\"ThreadsLoc["+i+"]=%d;\",newElement->thl["+i+"]);");
			}

			if(analysis.equals("LTL")){
				pw.println("		strcpy(newElement->loc,location);\n		strcpy(newElement->met,method);\n		strcpy(newElement->exc,exception);\n		newElement->thid=threadID;");
			}
			else{
				pw.println("		strcpy(newElement->loc,now.location);\n		strcpy(newElement->met,now.method);\n		strcpy(newElement->exc,now.exception);\n		newElement->thid=now.threadID;");
			}

			//[get fields and print]
			line = br.readLine();
			// Copies up to the get fields marker and echoes it; the restore code follows.
			while (!line.contains("/*get fields and print*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	
			// Reverses the list-field copy: the values stored in ptr go back into the model's
			// variables.
			if(analysis.equals("LTL")){
				pw.println("		strcpy(location,ptr->loc);\n		strcpy(method,ptr->met);\n		strcpy(exception,ptr->exc);\n		threadID=ptr->thid;");
			}
			else{
				pw.println("		strcpy(now.location,ptr->loc);\n		strcpy(now.method,ptr->met);\n		strcpy(now.exception,ptr->exc);\n		now.threadID=ptr->thid;");
			}
			for(int i=0; i<varList.size();i++){
				if(typeList.get(i).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("			strcpy("+varList.get(i)+",ptr->v"+i+");");
					}
					else{
						pw.println("			strcpy(now."+varList.get(i)+",ptr->v"+i+");");
					}
				}else{
					if(analysis.equals("LTL")){
						pw.println("			"+varList.get(i)+"=ptr->v"+i+";");
					}
					else{
						pw.println("			now."+varList.get(i)+"=ptr->v"+i+";");
					}
				}
			}

			//print instructions
			for(int i=0; i<varList.size();i++){
				// typeToPrint picks the printf conversion, e.g. "double" gives %lf and "char *"
				// gives %s.
				pw.println("			printf(\""+varList.get(i)+": "+typeToPrint(typeList.get(i))+"\\n\",ptr->v"+i+");");            
			}

			for(int i=0; i<objVarList.size();i++){
				if(objTypeList.get(i).equals("char *")){
					if(analysis.equals("LTL")){
						pw.println("			strcpy("+objVarList.get(i)+",ptr->o"+i+");");
					}
					else{
						pw.println("			strcpy(now."+objVarList.get(i)+",ptr->o"+i+");");
					}
				}else{
					if(analysis.equals("LTL")){
						pw.println("			"+objVarList.get(i)+"=ptr->o"+i+";");
					}
					else{
						pw.println("			now."+objVarList.get(i)+"=ptr->o"+i+";");
					}
				}
			}

			//print instructions
			for(int i=0; i<objVarList.size();i++){
				pw.println("			printf(\""+objVarList.get(i)+": "+typeToPrint(objTypeList.get(i))+"\\n\",ptr->o"+i+");");
			}

			for(int i=0;i<maxThreadsLocation;i++){
				if(analysis.equals("LTL")){
					pw.println("			ThreadsLoc["+i+"]=ptr->thl["+i+"];");
				}
				else{
					pw.println("			now.ThreadsLoc["+i+"]=ptr->thl["+i+"];");
				}
			}

			for(int i=0;i<maxThreadsLocation;i++){
				pw.println("			printf(\"ThreadsLoc["+i+"]=%d;\",ptr->thl["+i+"]);");
			}

			//system.exit
			line = br.readLine();
			// Copies up to the caught/uncaught marker and echoes it.
			while (!line.contains("/*catched or uncatched*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}

			if(analysis.equals("LTL")){
				// Opens an if that prints the catch location when it is not the text "null"; the
				// template must close it.
				pw.println("			if(strcmp(location,\"null\")!=0){\n				printf(\"Catched at: %s\\n\",location);");
			}
			else{
				pw.println("			if(strcmp(now.location,\"null\")!=0){\n				printf(\"Catched at: %s\\n\",now.location);");
			}

			//[generators]
			line = br.readLine();
			// Copies up to the generators marker and echoes it; one inline setter per argument
			// follows.
			while (!line.contains("/*generators*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}


			// Each argument gets inline set_arg_<name>(): range "true" produces numeric values,
			// anything else takes values from its argsK table.
			for(int i=0;i<argList.getLength();i++){
				boolean hasRange=false;
				Node argument = argList.item(i);
				NamedNodeMap nm = argument.getAttributes();
				Node range_arg = nm.getNamedItem("range");
				if(range_arg!=null && range_arg.getNodeValue().toString().equals("true")){
					hasRange=true;
				}
				String argu="arg_"+generatedArgs.get(i);

				if(hasRange){
					NodeList valores = argument.getChildNodes();
					Node nt = valores.item(0);
					String ran=nt.getNodeValue().toString();
					int h=0;
					int startRange=0;
					int endRange=0;
					// Text "a..b" gives a range; text without ".." leaves 0..0, one value, and an
					// end below the start becomes 0..1. "2..5" gives numComb 4.
					if(ran.contains("..")){
						h=ran.indexOf("..");
						startRange=Integer.parseInt(ran.substring(0, h));
						endRange=Integer.parseInt(ran.substring(h+2, ran.length()));
						if(endRange<startRange){
							startRange=0;
							endRange=1;
						}
					}

					int numComb=endRange-startRange+1;

					// Pinit-> reaches the init process locals from C code. The first value is
					// assigned, and then the do loop nondeterministically assigns the next value
					// or breaks, so the verifier explores every value: for "2..5" Args[i] takes
					// "2", then possibly "3", "4" and "5".
					pw.println("inline set_"+argu+"() {");
					pw.println();
					pw.println("	int argC"+i+"=0;");
					pw.println("	int numComb"+i+"="+numComb+";");
					pw.println("	int startRange"+i+"="+startRange+";");

					pw.println("	c_code{");
					pw.println("		sprintf(intToStr,\"%d\",Pinit->startRange"+i+");");
					pw.println("		strcpy(Args["+i+"], intToStr);");
					pw.println("		Pinit->argC"+i+"++;");
					pw.println("	};");
					pw.println("\n	do");
					pw.println("	:: (argC"+i+" <numComb"+i+") -> c_code {");
					pw.println("				int valor=Pinit->startRange"+i+"+Pinit->argC"+i+";");
					pw.println("				sprintf(intToStr,\"%d\",valor);");
					pw.println("				strcpy(Args["+i+"], intToStr);");
					pw.println("				Pinit->argC"+i+"++;");		
					pw.println("				};");
					pw.println("	:: 1 -> break;");
					pw.println("	od;");
					pw.println("}");
					pw.println();

				}else{
					NodeList valores = argument.getChildNodes();
					Node nt = valores.item(0);

					String[] argValues=nt.getNodeValue().toString().split(", ");

					int maxArgs=argValues.length;

					// Same pattern over the listed values: "a, b" sets Args[i] to "a" and may go
					// on to "b".
					pw.println("inline set_"+argu+"() {");
					pw.println();
					pw.println("	int argC"+i+"=0;");
					pw.println("	int maxArg"+i+"="+maxArgs+";");

					pw.println("	c_code{");
					pw.println("		strcpy(Args["+i+"], args"+i+"[Pinit->argC"+i+"]);");
					pw.println("		Pinit->argC"+i+"++;");
					pw.println("	};");
					pw.println("\n	do");
					pw.println("	:: (argC"+i+" <maxArg"+i+") -> c_code {");
					pw.println("				strcpy(Args["+i+"], args"+i+"[Pinit->argC"+i+"]);");
					pw.println("				Pinit->argC"+i+"++;");
					pw.println("				};");
					pw.println("	:: 1 -> break;");
					pw.println("	od;");
					pw.println("}");
					pw.println();
				}
			}

			// Calls each setter in argument order; the inline body is left open and the template
			// lines copied next continue it.
			pw.println("inline generateConfig(){");
			for(int i=0;i<generatedArgs.size();i++){
				pw.println("	set_arg_"+generatedArgs.get(i)+"();");
			}

			line = br.readLine();
			while (!line.contains("/*number of executions*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println(line);
				pw.println();
			}	

			// Repeat runs times-1 extra iterations, or none for 0 or less: times 3 gives the guard
			// c<2. Each iteration resets the hash code or progCount. Without a repeat element the
			// guard c<0 never holds.
			NodeList listNumber=document.getElementsByTagName("repeat");
			int auxNum=1;
			int num=1;
			if(listNumber.getLength()>0){
				Node repeat=listNumber.item(0);
				NamedNodeMap nm = repeat.getAttributes();
				Node atrib = nm.getNamedItem("times");

				try{
					num=Integer.parseInt(atrib.getNodeValue().toString());
				}
				catch(NumberFormatException e){
					num=1;
					openWarning("\"Repeat\" parameter error", "It must be a number.");  
				}  
				auxNum=num; 
				if(auxNum==0){
					auxNum=1;
				}
				if(num>0){
					num--;
				}
				else{
					num=0;
				}
				pw.println("	do");
				pw.println("	::(c<"+num+")->");
				pw.println("	  c_code{Pinit->c++;now.count=n_exec;");
				if(projection.equals("hashing")){
					pw.println("	  resetHashCode();");
				}else{
					pw.println("	  now.progCount=0;");
				}
				pw.println("	};");
			}
			else{
				pw.println("	do");
				pw.println("	::(c<0)->c++;");
				pw.println("	   c_code{now.count=n_exec;};");
			}

			//[print args]
			line = br.readLine();
			// The marker is consumed and a blank line written instead; the argument printing
			// follows.
			while (!line.contains("/*print args*/") && line != null) {
				pw.println(line);
				line = br.readLine();
			}
			if (line != null) {
				pw.println();
			}

			// Prints "Arguments: " followed by each name = value, separated by commas and ended by
			// a semicolon and newline.
			for(int l=0;l<generatedArgs.size();l++){
				if(l==0){
					pw.println("			printf(\"Arguments: \");");
				}
				if(l==generatedArgs.size()-1){
					pw.println("			printf(\""+generatedArgs.get(l)+" = %s;\\n\", Args["+l+"]);");
				}else{
					pw.println("			printf(\""+generatedArgs.get(l)+" = %s, \", Args["+l+"]);");
				}	            
			}
			// Only non-progress runs add the progress section. Searching starts from the print
			// args marker line, which is therefore echoed here.
			if(analysis.equalsIgnoreCase("NP") || (analysis.equalsIgnoreCase("Both") && !TjtInstanceJob.getSecondCall())){

				//adding progress line

				while (!line.contains("/*Progress evaluation*/") && line != null) {
					pw.println(line);
					line = br.readLine();
				}
				if (line != null) {
					pw.println();
				}

				// Spin treats labels starting with progress as progress states; passing through it
				// only when pro is 1 marks those steps as progress, and pro is cleared.
				pw.println("		if");
				pw.println("		:: (pro == 1) ->");
				pw.println("progress:			pro=0");
				pw.println("		:: else ->");
				pw.println("		 skip");
				pw.println("		fi");
			}

			//[rest]
			line = br.readLine();
			// Copies the rest of the template unchanged.
			while (line != null) {
				pw.println(line);
				line = br.readLine();
			}
			// After the first "Both" instantiation the flag turns on, so a later job built from
			// the same state produces the LTL model.
			if(analysis.equalsIgnoreCase("Both")){
				TjtInstanceJob.setSecondCall(true);
			}
		}
		finally{
			// Closing fw also ends what pw wrote; close errors are only printed, so the method's
			// result is not affected.
			try{     
				if(fw!=null){
					fw.close();
				}
				if(fr!=null){
					fr.close();
				}         
				if(fr2!=null){
					fr2.close();
				}
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
	}	

	/**
	 * Sets numberOfExecutions to the number of values of each argument multiplied together and by
	 * the repeat count. A list "1, 2, 3", a range "0..4" and repeat 2 give 3*5*2=30.
	 */
	public void calculateNumberOfExecutions(Document document){

		// Reset on each call because the field is static and otherwise would keep the product of
		// an earlier run.
		numberOfExecutions=1;
		NodeList argList=document.getElementsByTagName("argument");
		for(int i=0;i<argList.getLength();i++){
			boolean hasRange=false;
			Node argument = argList.item(i);
			NamedNodeMap nm = argument.getAttributes();
			Node range_arg = nm.getNamedItem("range");
			if(range_arg!=null && range_arg.getNodeValue().toString().equals("true")){
				hasRange=true;
			}


			if(hasRange){
				NodeList valores = argument.getChildNodes();
				Node nt = valores.item(0);
				String ran=nt.getNodeValue().toString();
				int h=0;
				int startRange=0;
				int endRange=0;
				// A range text without ".." counts as one combination, and an end below the start
				// counts as 0..1, two combinations.
				if(ran.contains("..")){
					h=ran.indexOf("..");
					startRange=Integer.parseInt(ran.substring(0, h));
					endRange=Integer.parseInt(ran.substring(h+2, ran.length()));
					if(endRange<startRange){
						startRange=0;
						endRange=1;
					}
				}

				int numComb=endRange-startRange+1;

				numberOfExecutions=numberOfExecutions*numComb;


			}else{
				NodeList valores = argument.getChildNodes();
				Node nt = valores.item(0);

				// Values are split on comma plus space exactly, so "1,2" counts as one value.
				String[] argValues=nt.getNodeValue().toString().split(", ");

				int maxArgs=argValues.length;

				numberOfExecutions=numberOfExecutions*maxArgs;

			}
		}



		NodeList listNumber=document.getElementsByTagName("repeat");
		int auxNum=1;
		int num=1;
		if(listNumber.getLength()>0){
			Node repeat=listNumber.item(0);
			NamedNodeMap nm = repeat.getAttributes();
			Node atrib = nm.getNamedItem("times");

			// A non-numeric times value shows the warning and counts as 1; instance parses it
			// again, so the warning appears twice.
			try{
				num=Integer.parseInt(atrib.getNodeValue().toString());
			}
			catch(NumberFormatException e){
				num=1;
				openWarning("\"Repeat\" parameter error", "It must be a number.");  
			}  
			// Zero counts as 1; a negative value makes the product negative, and instance raises
			// it to 1 before writing it.
			auxNum=num; 
			if(auxNum==0){
				auxNum=1;
			}

			numberOfExecutions=numberOfExecutions*auxNum;

		}


	}

	/**
	 * Maps a Java type name from the configuration to a C type. short, long, boolean, Object and
	 * unknown names all map to int, and String maps to "char *", which callers declare as
	 * char[50].
	 */
	private static String convertToCType(String type){
		if (type.equals("int")) {
			return "int";
		} else if (type.equals("double")) {
			return "double";
		} else if (type.equals("float")) {
			return "float";
		} else if (type.equals("short")){
			return "int";
		} else if (type.equals("long")) {
			return "int";
		} else if (type.equals("String")) {
			return "char *";
		} else if (type.equals("char")) {
			return "char";
		} else if (type.equals("boolean")) {
			return "int";
		} else if (type.equals("Object")) {
			return "int" ;
		} else {
			return "int";
		}
	}

	/**
	 * Splits an expression, keeping delimiters. location and method, and any dotted name not right
	 * after a quote, get the now. prefix outside LTL, and dots become underscores to match the
	 * declared names. "obj.count>1" gives "obj_count>1" for LTL and "now.obj_count>1" otherwise;
	 * the quoted text "a.b" stays as is.
	 */
	private String prepareExpression(String strData){
		StringTokenizer tokens=new StringTokenizer(strData,",&|()<>[]\" ",true);
		StringBuffer sb=new StringBuffer();
		String prev="";
		while(tokens.hasMoreTokens()){
			String str=tokens.nextToken();
			if(str.equals("location") || str.equals("method")){
				if(analysis.equals("LTL")){
					sb.append(str);
				}
				else{
					sb.append("now."+str);
				}
			}
			else{
				if(str.contains(".")&&!prev.equals("\"")){
					if(analysis.equals("LTL")){
						sb.append(str.replace(".", "_"));
					}
					else{
						sb.append("now."+str.replace(".", "_"));
					}
				}
				else{
					sb.append(str);
				}
			}
			prev=str;
		}
		return sb.toString();
	}

	/**
	 * Replaces the last character of each token containing an underscore, not right after a quote,
	 * with k. "obj_count?>1" with k 2 gives "obj_count2>1"; splitting on dots leaves the now
	 * prefix untouched.
	 */
	private String indexExpression(int k, String expr){
		StringTokenizer tokens=new StringTokenizer(expr,".,&|()<>[]=\" ",true);
		StringBuffer sb=new StringBuffer();
		String prev="";
		boolean found=false;
		while(tokens.hasMoreTokens() && found==false){
			String str=tokens.nextToken();
			if(str.contains("_")&&!prev.equals("\"")){
				sb.append(str.substring(0, str.length()-1)+k);
			}
			else{
				sb.append(str);
			}
			prev=str;

		}
		return sb.toString();
	}

	/**
	 * Maps the C type names from convertToCType to printf conversions: int %d, double %lf, float
	 * %f, char %c and "char *" %s; any other name uses %d.
	 */
	private static String typeToPrint(String type){
		if (type.equals("int")) {
			return "%d";
		} else if (type.equals("double")) {
			return "%lf";
		} else if (type.equals("float")) {
			return "%f";
		} else if (type.equals("long")) {
			return "%d";
		} else if (type.equals("String")) {
			return "%s";
		}else if (type.equals("char *")) {
			return "%s";
		} else if (type.equals("char")) {
			return "%c";
		} else if (type.equals("boolean")) {
			return "%d";
		} else if (type.equals("Object")) {
			return "%d" ;
		} else {
			return "%d";
		}
	}

	/**
	 * Shows a warning on the UI thread, since the job runs on its own, and waits until it is closed.
	 */
	private static void openWarning(final String title, final String message){
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openWarning(Display.getDefault().getActiveShell(), title, message);
			}
		});
	}

	/**
	 * Matches "Win" in the os.name system property, which decides whether spin is launched through
	 * cmd.
	 */
	private boolean isWindows(){
		return System.getProperty("os.name").contains("Win");
	}
}
