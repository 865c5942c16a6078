/*
 * Builds an Eclipse form page that edits one TJT configuration held in a ConfigurationContainer
 * and starts TJT jobs on the project of the edited file. createFormContent lays out collapsible
 * sections of text fields, combos and tables, and each widget's listener or editing support writes
 * user edits straight into the container. initFormContents works the other way, copying the
 * container's values into the widgets. It must run after the widgets exist, so createFormContent
 * calls it last and setInput calls it again after swapping the container. Variables come from
 * parsing the project once, and their tracked flags and table check boxes are kept in step with
 * each other.
 */
package es.galvatix.gisum.tjtplugin.editors;

import es.galvatix.gisum.tjtplugin.model.AnalysisType;
import es.galvatix.gisum.tjtplugin.model.AndroidType;
import es.galvatix.gisum.tjtplugin.model.ArgumentType;
import es.galvatix.gisum.tjtplugin.model.AssertType;
import es.galvatix.gisum.tjtplugin.model.ClassType;
import es.galvatix.gisum.tjtplugin.model.LimitType;
import es.galvatix.gisum.tjtplugin.model.LiteralType;
import es.galvatix.gisum.tjtplugin.model.LocationType;
import es.galvatix.gisum.tjtplugin.model.MaxThreadsType;
import es.galvatix.gisum.tjtplugin.model.ObjectiveType;
import es.galvatix.gisum.tjtplugin.model.ProgressLocationType;
import es.galvatix.gisum.tjtplugin.model.ProjectionType;
import es.galvatix.gisum.tjtplugin.model.PropertyType;
import es.galvatix.gisum.tjtplugin.model.RepeatType;
import es.galvatix.gisum.tjtplugin.model.SafeLocationType;
import es.galvatix.gisum.tjtplugin.model.TimerType;
import es.galvatix.gisum.tjtplugin.model.TjtConfigurationType;
import es.galvatix.gisum.tjtplugin.model.UpdateType;
import es.galvatix.gisum.tjtplugin.model.VariableListType;
import es.galvatix.gisum.tjtplugin.model.VariableType;
import es.galvatix.gisum.tjtplugin.util.AnalysisPolicy;
import es.galvatix.gisum.tjtplugin.util.AndroidPolicy;
import es.galvatix.gisum.tjtplugin.util.ConfigurationContainer;
import es.galvatix.gisum.tjtplugin.util.JavaParser;
import es.galvatix.gisum.tjtplugin.util.ObjectivePolicy;
import es.galvatix.gisum.tjtplugin.util.ProjectionPolicy;
import es.galvatix.gisum.tjtplugin.util.UpdatePolicy;
import es.galvatix.gisum.tjtplugin.util.Variable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * A page for the form based editor. The form contains all the edition parts 
 * for the configuration of the TJT tool.
 */
public class ConfigurationFormPage extends FormPage {

	/**
	 * Text fields of the General and Property sections. Their modify listeners copy the text into
	 * the container; the four number fields copy a value only when the text parses as an int.
	 */
	private Text classText;
	private Text repeatText;
	private Text timerText;
	private Text maxThreadsText;
	private Text ltlText;
	private Text counterLimitText;
	private Table literalsTable;
	/**
	 * Each viewer and combo pair wraps one control. The viewer holds the enum values as input, and
	 * the Combo gives the listeners the shown item texts and the selection index.
	 */
	private ComboViewer projectionComboViewer;
	private Combo projectionCombo;
	private ComboViewer objectiveComboViewer;
	private Combo objectiveCombo;
	private ComboViewer updateComboViewer;
	private Combo updateCombo;
	private ComboViewer androidComboViewer;
	private Combo androidCombo;
	private ComboViewer analysisComboViewer;
	private Combo analysisCombo;
	/**
	 * The variables table is created with check boxes, and a ticked row stands for a tracked
	 * variable. The other tables show their cells through the TableViewer fields below.
	 */
	private Table variablesTable;
	private Table argumentsTable;
	private Table locationsTable;
	private Table safeLocationsTable;
	private Table progressLocationsTable;
	private Table assertsTable;
	
	// JavaParser is run at initialization time (only once)
	private List<Variable> variables;
	
	/**
	 * Table viewers that all use an ArrayContentProvider. Add and Remove change the container and
	 * then call refresh, which reads the viewer's input again.
	 */
	private TableViewer literalsTableViewer;
	private TableViewer variablesTableViewer;
	private TableViewer argumentsTableViewer;
	
	private TableViewer locationsTableViewer;
	private TableViewer safeLocationsTableViewer;
	private TableViewer progressLocationsTableViewer;
	private TableViewer assertsTableViewer;
	
	/**
	 * Editing supports are built with the container current at creation time. initFormContents
	 * hands each one the current container again through setConfiguration, so that cell edits made
	 * after setInput reach the new container.
	 */
	private LiteralNameEditingSupport literalNameEditingSupport;
	private LiteralExpressionEditingSupport literalExpressionEditingSupport;
	private VariableAsObjectEditingSupport variableAsObjectEditingSupport;
	private VariableMaxObjectsEditingSupport variableMaxObjectsEditingSupport;
	private ArgumentNameEditingSupport argumentNameEditingSupport;
	private ArgumentValuesEditingSupport argumentValuesEditingSupport;
	private ArgumentRangeEditingSupport argumentRangeEditingSupport;
	private AssertV1EditingSupport assertV1EditingSupport;
	private AssertValueEditingSupport assertValueEditingSupport;
	private AssertOperatorEditingSupport assertOperatorEditingSupport;
	
	private LocationSourceEditingSupport locationSourceEditingSupport;
	private LocationLineEditingSupport locationLineEditingSupport;
	private LocationCheckedEditingSupport locationCheckedEditingSupport;
	private SafeLocationLineEditingSupport safeLocationLineEditingSupport;
	private SafeLocationSourceEditingSupport safeLocationSourceEditingSupport;
	private SafeLocationCheckedEditingSupport safeLocationCheckedEditingSupport;
	private ProgressLocationLineEditingSupport progressLocationLineEditingSupport;
	private ProgressLocationSourceEditingSupport progressLocationSourceEditingSupport;
	private ProgressLocationCheckedEditingSupport progressLocationCheckedEditingSupport;
	
	/**
	 * The configuration shared by all widgets and editing supports. The constructors start it as
	 * an empty container, and setInput replaces it as a whole.
	 */
	private ConfigurationContainer configuration;
	
	// TJT jobs
	private TjtInstanceJob instanceJob;
	/**
	 * Together with instanceJob, holds the most recently created job of each kind, so a click
	 * while that job is still pending or running starts no second job.
	 */
	private TjtAnalysisJob analysisJob;
	
	// For naming new literals, locations, args...
	private int literalCount = 0;
	/**
	 * Name suffix counters, one per kind of entry. Each Add uses the current value and then
	 * increments it, so the first location gets loc0 and the second loc1. They start at 0 for
	 * every page and do not look at entries already loaded into the container.
	 */
	private int locationCount = 0;
	private int safeLocationCount = 0;
	private int progressLocationCount = 0;
	private int argumentCount = 0;
	private int assertCount = 0;
	/**
	 * Kept as fields; these are the two variable columns whose cells can be edited, through the
	 * as-object and max-objects editing supports.
	 */
	private TableColumn variableMaxObjectsTableColumn;
	private TableColumn variableAsObjectTableColumn;
	
	/**
	 * Create the form page.
	 * @param id
	 * @param title
	 */
	public ConfigurationFormPage(String id, String title) {
		// Both constructors create an empty container, so that the widgets and editing supports
		// built in createFormContent have a target before any call to setInput.
		super(id, title);
		configuration = new ConfigurationContainer();
	}
	
	/**
	 * Create the form page.
	 * @param editor
	 * @param id
	 * @param title
	 */
	public ConfigurationFormPage(FormEditor editor, String id, String title) {
		// Same as the other constructor, but bound to the owning form editor, which
		// getCurrentProject and getCurrentFileName reach through getEditor.
		super(editor, id, title);
		configuration = new ConfigurationContainer();
	}
	
	/**
	 * Create contents of the form.
	 * @param managedForm
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("TJT Configuration");
		Composite body = form.getBody();
		toolkit.decorateFormHeading(form.getForm());
		toolkit.paintBordersFor(body);
		// Sections are flowed into at most two columns, in the order they are created below.
		ColumnLayout columnLayout = new ColumnLayout();
		columnLayout.maxNumColumns = 2;
		managedForm.getForm().getBody().setLayout(columnLayout);
		
		// General
		Section sctnGeneral = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		// TWISTIE together with TITLE_BAR makes each section collapsible under a title bar; every
		// section here starts expanded.
		managedForm.getToolkit().paintBordersFor(sctnGeneral);
		sctnGeneral.setText("General settings");
		sctnGeneral.setExpanded(true);
		
		Composite composite = managedForm.getToolkit().createComposite(sctnGeneral, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite);
		sctnGeneral.setClient(composite);
		// Two grid columns, so each row is a right-aligned label followed by a control that fills
		// the rest of the width. The Counter Limit, Max. Threads and inactivity fields built
		// further down are also added to this composite, so they appear here after Repeat.
		composite.setLayout(new GridLayout(2, false));
		
		Label lblClass = managedForm.getToolkit().createLabel(composite, "Class", SWT.NONE);
		lblClass.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		classText = managedForm.getToolkit().createText(composite, "", SWT.NONE);
		classText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Each keystroke stores the whole current text as the class name, including while
				// the field is cleared or half typed.
				configuration.setClass(classText.getText());
			}
		});
		classText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblUpdate = managedForm.getToolkit().createLabel(composite, "Update", SWT.NONE);
		lblUpdate.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		updateComboViewer = new ComboViewer(composite, SWT.NONE);
		updateCombo = updateComboViewer.getCombo();
		updateCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().paintBordersFor(updateCombo);
		
		// ArrayContentProvider turns the enum array into one combo item per value, and the item
		// text comes from the viewer's default label provider.
		updateComboViewer.setContentProvider(new ArrayContentProvider());
		updateComboViewer.setInput(UpdatePolicy.values());
		// select(0) only shows the first value. SWT sends no selection event for a programmatic
		// select, so the container is not set here; it keeps what it holds until the user picks an
		// entry.
		updateCombo.select(0);
		updateComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// The shown item text is mapped back to a policy with fromString, so fromString
				// must accept the same text the combo shows for each value, or the container gets
				// whatever it returns.
				String selected = updateCombo.getItem(updateCombo.getSelectionIndex());
				UpdatePolicy update = UpdatePolicy.fromString(selected);
				configuration.setUpdate(update);
			}
		});
		
		Label lblObjective = managedForm.getToolkit().createLabel(composite, "Objective", SWT.NONE);
		lblObjective.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		objectiveComboViewer = new ComboViewer(composite, SWT.NONE);
		objectiveCombo = objectiveComboViewer.getCombo();
		objectiveCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().paintBordersFor(objectiveCombo);
		
		objectiveComboViewer.setContentProvider(new ArrayContentProvider());
		objectiveComboViewer.setInput(ObjectivePolicy.values());
		objectiveCombo.select(0);
		objectiveComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Same path as the Update combo: item text, then fromString, then the container's
				// setter.
				String selected = objectiveCombo.getItem(objectiveCombo.getSelectionIndex());
				ObjectivePolicy objective = ObjectivePolicy.fromString(selected);
				configuration.setObjective(objective);
			}
		});
		
		Label lblProjection = managedForm.getToolkit().createLabel(composite, "Projection type", SWT.NONE);
		lblProjection.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		projectionComboViewer = new ComboViewer(composite, SWT.NONE);
		projectionCombo = projectionComboViewer.getCombo();
		projectionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().paintBordersFor(projectionCombo);
		
		projectionComboViewer.setContentProvider(new ArrayContentProvider());
		projectionComboViewer.setInput(ProjectionPolicy.values());
		projectionCombo.select(0);
		projectionComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Same path as the Update combo, ending in setProjection.
				String selected = projectionCombo.getItem(projectionCombo.getSelectionIndex());
				ProjectionPolicy projection = ProjectionPolicy.fromString(selected);
				configuration.setProjection(projection);
			}
		});
		
		Label lblAndroid = managedForm.getToolkit().createLabel(composite, "Android?", SWT.NONE);
		lblAndroid.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		androidComboViewer = new ComboViewer(composite, SWT.NONE);
		androidCombo = androidComboViewer.getCombo();
		androidCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().paintBordersFor(androidCombo);
		
		androidComboViewer.setContentProvider(new ArrayContentProvider());
		androidComboViewer.setInput(AndroidPolicy.values());
		androidCombo.select(0);
		androidComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Same path as the Update combo, ending in setAndroid.
				String selected = androidCombo.getItem(androidCombo.getSelectionIndex());
				AndroidPolicy android = AndroidPolicy.fromString(selected);
				configuration.setAndroid(android);
			}
		});
		
		Label lblAnalysis = managedForm.getToolkit().createLabel(composite, "Analysis", SWT.NONE);
		lblAnalysis.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		analysisComboViewer = new ComboViewer(composite, SWT.NONE);
		analysisCombo = analysisComboViewer.getCombo();
		analysisCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().paintBordersFor(analysisCombo);
		
		analysisComboViewer.setContentProvider(new ArrayContentProvider());
		analysisComboViewer.setInput(AnalysisPolicy.values());
		analysisCombo.select(0);
		analysisComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Same path as the Update combo, ending in setAnalysis.
				String selected = analysisCombo.getItem(analysisCombo.getSelectionIndex());
				AnalysisPolicy analysis = AnalysisPolicy.fromString(selected);
				configuration.setAnalysis(analysis);
			}
		});
		
		Label lblRepeat = managedForm.getToolkit().createLabel(composite, "Repeat", SWT.NONE);
		lblRepeat.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		// The field starts showing 0, but the listener is attached after the widget is created, so
		// the container gets a repeat count only once the text is edited or set by
		// initFormContents.
		repeatText = managedForm.getToolkit().createText(composite, "0", SWT.NONE);
		repeatText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The container changes only while the text parses as an int. A cleared field
				// keeps the last number until a new one is typed.
				try {
					int times = Integer.parseInt(repeatText.getText());
					configuration.setRepeat(times);
				} catch (NumberFormatException e1) {
					// not a number yet
				}
			}
		});
		repeatText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// Property
		Section sctnProperty = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnProperty);
		sctnProperty.setText("Property");
		sctnProperty.setExpanded(true);
		
		Composite composite_1 = managedForm.getToolkit().createComposite(sctnProperty, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_1);
		sctnProperty.setClient(composite_1);
		// Three grid columns. The Formula label and its field, which spans two cells, fill the
		// first row. The literals table spans two cells and the blank label after it fills the
		// third, so the Add and Remove buttons start a fresh row.
		composite_1.setLayout(new GridLayout(3, false));
		
		Label lblFormula = managedForm.getToolkit().createLabel(composite_1, "Formula", SWT.NONE);
		lblFormula.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		ltlText = managedForm.getToolkit().createText(composite_1, "", SWT.NONE);
		ltlText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The formula text is stored unchanged on every edit; the Launch button reads the
				// same text straight from this field.
				configuration.setProperty(ltlText.getText());
			}
		});
		ltlText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		literalsTable = managedForm.getToolkit().createTable(composite_1, SWT.V_SCROLL);
		GridData gd_literalsTable = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		// Keeps the literals table at least 100 pixels high even when it is empty.
		gd_literalsTable.minimumHeight = 100;
		literalsTable.setLayoutData(gd_literalsTable);
		managedForm.getToolkit().paintBordersFor(literalsTable);
		literalsTable.setHeaderVisible(true);
		literalsTable.setLinesVisible(true);
		
		new Label(composite_1, SWT.NONE);
		
		literalsTableViewer = new TableViewer(literalsTable);
		
		TableViewerColumn literalNameTableViewerColumn = new TableViewerColumn(literalsTableViewer, SWT.NONE);
		literalNameTableViewerColumn.setLabelProvider(new LiteralNameColumnLabelProvider());
		// The editing support gets the container, so in-cell name edits are written into it.
		literalNameEditingSupport = new LiteralNameEditingSupport(literalsTableViewer, configuration);
		literalNameTableViewerColumn.setEditingSupport(literalNameEditingSupport);
		TableColumn literalNameTableColumn = literalNameTableViewerColumn.getColumn();
		literalNameTableColumn.setWidth(100);
		literalNameTableColumn.setText("Name");
		
		TableViewerColumn literalExpressionTableViewerColumn = new TableViewerColumn(literalsTableViewer, SWT.NONE);
		literalExpressionTableViewerColumn.setLabelProvider(new LiteralExpressionColumnLabelProvider());
		literalExpressionEditingSupport = new LiteralExpressionEditingSupport(literalsTableViewer, configuration);
		literalExpressionTableViewerColumn.setEditingSupport(literalExpressionEditingSupport);
		TableColumn literalExpressionTableColumn = literalExpressionTableViewerColumn.getColumn();
		literalExpressionTableColumn.setWidth(400);
		literalExpressionTableColumn.setText("Expression");
		
		literalsTableViewer.setContentProvider(new ArrayContentProvider());
		// toArray hands the viewer a copy of the list. initFormContents, called at the end of this
		// method, replaces the input with the literal list itself, which later refreshes read.
		literalsTableViewer.setInput(configuration.getConfiguration().getLiteral().toArray());
		
		Button addLiteralButton = managedForm.getToolkit().createButton(composite_1, "Add", SWT.NONE);
		addLiteralButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				LiteralType literal = new LiteralType();
				// A new literal is named from literalCount and given expression 1; for example the
				// third Add on a fresh page yields literal2. Names are not compared with loaded
				// literals, so a loaded literal0 and a new literal0 can both exist.
				literal.setName("literal" + literalCount);
				literal.setExpression("1");
				literalCount++;
				configuration.addLiteral(literal);
				literalsTableViewer.refresh();
			}
		});
		
		Button removeLiteralButton = managedForm.getToolkit().createButton(composite_1, "Remove", SWT.NONE);
		removeLiteralButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The table is created without SWT.MULTI, so the selection holds at most one row.
				// With no row selected the loop does nothing and only the refresh runs.
				IStructuredSelection selection = (IStructuredSelection) literalsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<LiteralType> it = selection.iterator();
					while (it.hasNext()) {
						LiteralType literal = it.next();
						configuration.removeLiteral(literal);
					}
				}
				literalsTableViewer.refresh();
			}
		});
		
		// Variables
		Section sctnVariables = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnVariables);
		sctnVariables.setText("Variables");
		sctnVariables.setExpanded(true);
		
		Composite composite_2 = managedForm.getToolkit().createComposite(sctnVariables, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_2);
		sctnVariables.setClient(composite_2);
		// This composite holds only the variables table; the number fields created next are added
		// to the General composite instead.
		composite_2.setLayout(new GridLayout(2, false));
		
		Label lblCounterLimit = managedForm.getToolkit().createLabel(composite, "Counter Limit", SWT.NONE);
		lblCounterLimit.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		// Starts empty, so the container keeps its counter limit until a valid int is typed or
		// initFormContents fills the field from a loaded limit.
		counterLimitText = managedForm.getToolkit().createText(composite, "", SWT.NONE);
		counterLimitText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The container changes only when the field holds a valid int. For example, "12"
				// sets 12, while "" or "1a" leaves the last number. The field starts empty.
				try {
					configuration.setCounterLimit(Integer.parseInt(counterLimitText.getText()));
				} catch (NumberFormatException e1) {
					// not a number yet
				}
			}
		});
		counterLimitText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblMaxThreads = managedForm.getToolkit().createLabel(composite, "Max. Threads", SWT.NONE);
		lblMaxThreads.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		maxThreadsText = managedForm.getToolkit().createText(composite, "", SWT.NONE);
		maxThreadsText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					// Same parse rule as Counter Limit: an empty or non-numeric field leaves the
					// last max-threads count in the container, and the field starts empty.
					configuration.setMaxThreads(Integer.parseInt(maxThreadsText.getText()));
				} catch (NumberFormatException e1) {
					// not a number yet
				}
			}
		});
		maxThreadsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblTimer = managedForm.getToolkit().createLabel(composite, "Max. inactivity (sec)", SWT.NONE);
		lblTimer.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		// Starts showing 0 without touching the container; only text that parses sets the timer,
		// which the label gives in seconds.
		timerText = managedForm.getToolkit().createText(composite, "0", SWT.NONE);
		timerText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				try {
					int time = Integer.parseInt(timerText.getText());
					configuration.setTimer(time);
				} catch (NumberFormatException e1) {
					// not a number yet
				}
			}
		});
		timerText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// SWT.CHECK adds a check box to each row. A ticked box means the Variable is tracked and
		// has been added to the container's variable list.
		variablesTable = managedForm.getToolkit().createTable(composite_2, SWT.V_SCROLL | SWT.CHECK);
		GridData gd_variablesTable = new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1);
		// Heights are in row units. With, say, 20-pixel rows and a 25-pixel header, the table
		// never shrinks below 4*20+25 = 105 pixels and asks for 10*20+25 = 225.
		gd_variablesTable.minimumHeight = 4 * variablesTable.getItemHeight() + variablesTable.getHeaderHeight();
		gd_variablesTable.heightHint = 10 * variablesTable.getItemHeight() +	variablesTable.getHeaderHeight();
		variablesTable.setLayoutData(gd_variablesTable);
		managedForm.getToolkit().paintBordersFor(variablesTable);
		variablesTable.setHeaderVisible(true);
		variablesTable.setLinesVisible(true);
				
		// Only a click on a row's check box (detail SWT.CHECK) changes tracking; a plain row
		// selection is ignored. The clicked row, which need not be the selected one, is mapped to
		// the model by index, which relies on the viewer showing variables in list order:
		// ArrayContentProvider with no sorter or filter.
		// The tracked flag is flipped rather than read from the item, so it must already agree
		// with the check box, which clearTrackedVars and trackAndCheckVariable keep true.
		variablesTable.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (event.detail == SWT.CHECK) {
					int index = variablesTable.indexOf((TableItem) event.item);
					// The variables list is assigned only later in this method, but this listener
					// runs only on user clicks, which come after createFormContent has returned.
					Variable variable = variables.get(index);
					variable.setTracked(! variable.isTracked());
					if (variable.isTracked()) {
						// Tracking adds the Variable to the container and untracking removes it.
						// Its as-object and max-objects values are edited separately through their
						// columns.
						configuration.addVariable(variable);
					} else {
						configuration.removeVariable(variable);
					}
				}
			}
		});
		
		variablesTableViewer = new TableViewer(variablesTable);
		
		TableViewerColumn variableNameTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		variableNameTableViewerColumn.setLabelProvider(new VariableNameColumnLabelProvider());
		TableColumn variableNameTableColumn = variableNameTableViewerColumn.getColumn();
		variableNameTableColumn.setWidth(120);
		variableNameTableColumn.setText("Name");
	
		TableViewerColumn variableTypeTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		variableTypeTableViewerColumn.setLabelProvider(new VariableTypeColumnLabelProvider());
		TableColumn variableTypeTableColumn = variableTypeTableViewerColumn.getColumn();
		variableTypeTableColumn.setWidth(120);
		variableTypeTableColumn.setText("Type");
		
		TableViewerColumn variableClassTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		variableClassTableViewerColumn.setLabelProvider(new VariableClassColumnLabelProvider());
		TableColumn variableClassTableColumn = variableClassTableViewerColumn.getColumn();
		variableClassTableColumn.setWidth(250);
		variableClassTableColumn.setText("Class");

		TableViewerColumn variableAsObjectTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		variableAsObjectTableViewerColumn.setLabelProvider(new VariableAsObjectColumnLabelProvider());
		// Only the As object? and Max objects columns get editing supports; name, type and class
		// are read-only labels.
		variableAsObjectEditingSupport = new VariableAsObjectEditingSupport(variablesTableViewer, configuration);
		variableAsObjectTableViewerColumn.setEditingSupport(variableAsObjectEditingSupport);
		variableAsObjectTableColumn = variableAsObjectTableViewerColumn.getColumn();
		variableAsObjectTableColumn.setWidth(80);
		variableAsObjectTableColumn.setText("As object?");
		
		TableViewerColumn variableMaxObjectsTableViewerColumn = new TableViewerColumn(variablesTableViewer, SWT.NONE);
		variableMaxObjectsTableViewerColumn.setLabelProvider(new VariableMaxObjectsColumnLabelProvider());
		variableMaxObjectsEditingSupport = new VariableMaxObjectsEditingSupport(variablesTableViewer, configuration);
		variableMaxObjectsTableViewerColumn.setEditingSupport(variableMaxObjectsEditingSupport);
		variableMaxObjectsTableColumn = variableMaxObjectsTableViewerColumn.getColumn();
		variableMaxObjectsTableColumn.setWidth(80);
		variableMaxObjectsTableColumn.setText("Max objects");
		
		variablesTableViewer.setContentProvider(new ArrayContentProvider());
		// Parsed once per page; setInput later reuses this same list and only changes the tracked
		// flags on its elements.
		variables = getVariablesFromCurrentProject();
		// Setting the input creates one table item per Variable in list order. That order is what
		// the check listener and trackAndCheckVariable rely on when they map rows to variables by
		// index.
		variablesTableViewer.setInput(variables);
		
		Section sctnLocations = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnLocations);
		sctnLocations.setText("Locations");
		sctnLocations.setExpanded(true);
		
		Composite composite_21 = managedForm.getToolkit().createComposite(sctnLocations, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_21);
		sctnLocations.setClient(composite_21);
		composite_21.setLayout(new GridLayout(2, false));
		
		// Location tables have no check boxes; whether a location is checked is a text column of
		// its own, filled by its label provider and editing support.
		locationsTable = managedForm.getToolkit().createTable(composite_21, SWT.NONE);
		GridData gd_locationsTable = new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1);
		gd_locationsTable.minimumHeight = 100;
		locationsTable.setLayoutData(gd_locationsTable);
		managedForm.getToolkit().paintBordersFor(locationsTable);
		locationsTable.setHeaderVisible(true);
		locationsTable.setLinesVisible(true);

		locationsTableViewer = new TableViewer(locationsTable);
		
		TableViewerColumn locationSourceTableViewerColumn = new TableViewerColumn(locationsTableViewer, SWT.NONE);
		locationSourceTableViewerColumn.setLabelProvider(new LocationSourceColumnLabelProvider());
		// Source, Line and checked? each get an editing support bound to the container, so every
		// cell of a location row can be edited in place.
		locationSourceEditingSupport = new LocationSourceEditingSupport(locationsTableViewer, configuration);
		locationSourceTableViewerColumn.setEditingSupport(locationSourceEditingSupport);
		TableColumn locationSourceTableColumn = locationSourceTableViewerColumn.getColumn();
		locationSourceTableColumn.setWidth(350);
		locationSourceTableColumn.setText("Source");
		
		TableViewerColumn locationLineTableViewerColumn = new TableViewerColumn(locationsTableViewer, SWT.NONE);
		locationLineTableViewerColumn.setLabelProvider(new LocationLineColumnLabelProvider());
		locationLineEditingSupport = new LocationLineEditingSupport(locationsTableViewer, configuration);
		locationLineTableViewerColumn.setEditingSupport(locationLineEditingSupport);
		TableColumn locationLineTableColumn = locationLineTableViewerColumn.getColumn();
		locationLineTableColumn.setWidth(90);
		locationLineTableColumn.setText("Line");
		
		TableViewerColumn locationCheckedTableViewerColumn = new TableViewerColumn(locationsTableViewer, SWT.NONE);
		locationCheckedTableViewerColumn.setLabelProvider(new LocationCheckedLabelProvider());
		locationCheckedEditingSupport = new LocationCheckedEditingSupport(locationsTableViewer, configuration);
		locationCheckedTableViewerColumn.setEditingSupport(locationCheckedEditingSupport);
		TableColumn locationCheckedTableColumn = locationCheckedTableViewerColumn.getColumn();
		locationCheckedTableColumn.setWidth(100);
		locationCheckedTableColumn.setText("checked?");

		locationsTableViewer.setContentProvider(new ArrayContentProvider());
		// The input is what the container's getLocations returns; Add and Remove change the
		// container and then refresh the viewer.
		locationsTableViewer.setInput(configuration.getLocations());
		
		Button addLocationButton = managedForm.getToolkit().createButton(composite_21, "Add", SWT.NONE);
		addLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				LocationType location = new LocationType();
				location.setSource("loc" + locationCount);
				location.setLine("0");
				location.setChecked("yes");
				locationCount++;
				configuration.addLocation(location);
				locationsTableViewer.refresh();
			}
		});
		
		Button removeLocationButton = managedForm.getToolkit().createButton(composite_21, "Remove", SWT.NONE);
		removeLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Single-selection table, as with literals: at most one location is removed per
				// click, and an empty selection only refreshes.
				IStructuredSelection selection = (IStructuredSelection) locationsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<LocationType> it = selection.iterator();
					while (it.hasNext()) {
						LocationType location = it.next();
						configuration.removeLocation(location);
					}
				}
				locationsTableViewer.refresh();
			}
		});		
		
		Section sctnSafeLocations = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnSafeLocations);
		sctnSafeLocations.setText("Safe finishment locations");
		sctnSafeLocations.setExpanded(true);
		
		Composite composite_22 = managedForm.getToolkit().createComposite(sctnSafeLocations, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_22);
		sctnSafeLocations.setClient(composite_22);
		composite_22.setLayout(new GridLayout(2, false));
		
		safeLocationsTable = managedForm.getToolkit().createTable(composite_22, SWT.NONE);
		GridData gd_safeLocationsTable = new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1);
		gd_safeLocationsTable.minimumHeight = 100;
		safeLocationsTable.setLayoutData(gd_safeLocationsTable);
		managedForm.getToolkit().paintBordersFor(safeLocationsTable);
		safeLocationsTable.setHeaderVisible(true);
		safeLocationsTable.setLinesVisible(true);
		
		safeLocationsTableViewer = new TableViewer(safeLocationsTable);
	
		TableViewerColumn safeLocationSourceTableViewerColumn = new TableViewerColumn(safeLocationsTableViewer, SWT.NONE);
		safeLocationSourceTableViewerColumn.setLabelProvider(new SafeLocationSourceColumnLabelProvider());
		safeLocationSourceEditingSupport = new SafeLocationSourceEditingSupport(safeLocationsTableViewer, configuration);
		safeLocationSourceTableViewerColumn.setEditingSupport(safeLocationSourceEditingSupport);
		TableColumn safeLocationSourceTableColumn = safeLocationSourceTableViewerColumn.getColumn();
		safeLocationSourceTableColumn.setWidth(350);
		safeLocationSourceTableColumn.setText("Source");
		
		TableViewerColumn safeLocationLineTableViewerColumn = new TableViewerColumn(safeLocationsTableViewer, SWT.NONE);
		safeLocationLineTableViewerColumn.setLabelProvider(new SafeLocationLineColumnLabelProvider());
		safeLocationLineEditingSupport = new SafeLocationLineEditingSupport(safeLocationsTableViewer, configuration);
		safeLocationLineTableViewerColumn.setEditingSupport(safeLocationLineEditingSupport);
		TableColumn safeLocationLineTableColumn = safeLocationLineTableViewerColumn.getColumn();
		safeLocationLineTableColumn.setWidth(90);
		safeLocationLineTableColumn.setText("Line");
		
		TableViewerColumn slocationCheckedTableViewerColumn = new TableViewerColumn(safeLocationsTableViewer, SWT.NONE);
		slocationCheckedTableViewerColumn.setLabelProvider(new SafeLocationCheckedLabelProvider());
		safeLocationCheckedEditingSupport = new SafeLocationCheckedEditingSupport(safeLocationsTableViewer, configuration);
		slocationCheckedTableViewerColumn.setEditingSupport(safeLocationCheckedEditingSupport);
		TableColumn slocationCheckedTableColumn = slocationCheckedTableViewerColumn.getColumn();
		slocationCheckedTableColumn.setWidth(100);
		slocationCheckedTableColumn.setText("checked?");

		safeLocationsTableViewer.setContentProvider(new ArrayContentProvider());
		// Same wiring as the locations table, reading the container's safe locations.
		safeLocationsTableViewer.setInput(configuration.getSafeLocations());
		
		Button addSafeLocationButton = managedForm.getToolkit().createButton(composite_22, "Add", SWT.NONE);
		addSafeLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SafeLocationType location = new SafeLocationType();
				location.setSource("loc" + safeLocationCount);
				location.setLine("0");
				location.setChecked("yes");
				safeLocationCount++;
				configuration.addSafeLocation(location);
				safeLocationsTableViewer.refresh();
			}
		});
		
		Button removeSafeLocationButton = managedForm.getToolkit().createButton(composite_22, "Remove", SWT.NONE);
		removeSafeLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// At most one safe location is removed per click, since the table allows only a
				// single selected row.
				IStructuredSelection selection = (IStructuredSelection) safeLocationsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<SafeLocationType> it = selection.iterator();
					while (it.hasNext()) {
						SafeLocationType location = it.next();
						configuration.removeSafeLocation(location);
					}
				}
				safeLocationsTableViewer.refresh();
			}	
		});
		
		Section sctnProgressLocations = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnProgressLocations);
		sctnProgressLocations.setText("Progress labeled locations");
		sctnProgressLocations.setExpanded(true);
		
		Composite composite_23 = managedForm.getToolkit().createComposite(sctnProgressLocations, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_23);
		sctnProgressLocations.setClient(composite_23);
		composite_23.setLayout(new GridLayout(2, false));
		
		progressLocationsTable = managedForm.getToolkit().createTable(composite_23, SWT.NONE);
		GridData gd_progressLocationsTable = new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1);
		gd_progressLocationsTable.minimumHeight = 100;
		progressLocationsTable.setLayoutData(gd_progressLocationsTable);
		managedForm.getToolkit().paintBordersFor(progressLocationsTable);
		progressLocationsTable.setHeaderVisible(true);
		progressLocationsTable.setLinesVisible(true);
		
		progressLocationsTableViewer = new TableViewer(progressLocationsTable);
	
		TableViewerColumn progressLocationSourceTableViewerColumn = new TableViewerColumn(progressLocationsTableViewer, SWT.NONE);
		progressLocationSourceTableViewerColumn.setLabelProvider(new ProgressLocationSourceColumnLabelProvider());
		progressLocationSourceEditingSupport = new ProgressLocationSourceEditingSupport(progressLocationsTableViewer, configuration);
		progressLocationSourceTableViewerColumn.setEditingSupport(progressLocationSourceEditingSupport);
		TableColumn progressLocationSourceTableColumn = progressLocationSourceTableViewerColumn.getColumn();
		progressLocationSourceTableColumn.setWidth(350);
		progressLocationSourceTableColumn.setText("Source");
		
		TableViewerColumn progressLocationLineTableViewerColumn = new TableViewerColumn(progressLocationsTableViewer, SWT.NONE);
		progressLocationLineTableViewerColumn.setLabelProvider(new ProgressLocationLineColumnLabelProvider());
		progressLocationLineEditingSupport = new ProgressLocationLineEditingSupport(progressLocationsTableViewer, configuration);
		progressLocationLineTableViewerColumn.setEditingSupport(progressLocationLineEditingSupport);
		TableColumn progressLocationLineTableColumn = progressLocationLineTableViewerColumn.getColumn();
		progressLocationLineTableColumn.setWidth(90);
		progressLocationLineTableColumn.setText("Line");
		
		TableViewerColumn plocationCheckedTableViewerColumn = new TableViewerColumn(progressLocationsTableViewer, SWT.NONE);
		plocationCheckedTableViewerColumn.setLabelProvider(new ProgressLocationCheckedLabelProvider());
		progressLocationCheckedEditingSupport = new ProgressLocationCheckedEditingSupport(progressLocationsTableViewer, configuration);
		plocationCheckedTableViewerColumn.setEditingSupport(progressLocationCheckedEditingSupport);
		TableColumn plocationCheckedTableColumn = plocationCheckedTableViewerColumn.getColumn();
		plocationCheckedTableColumn.setWidth(100);
		plocationCheckedTableColumn.setText("checked?");
		
		progressLocationsTableViewer.setContentProvider(new ArrayContentProvider());
		// Same wiring as the locations table, reading the container's progress locations.
		progressLocationsTableViewer.setInput(configuration.getProgressLocations());
		
		Button addProgressLocationButton = managedForm.getToolkit().createButton(composite_23, "Add", SWT.NONE);
		addProgressLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ProgressLocationType location = new ProgressLocationType();
				location.setSource("loc" + progressLocationCount);
				location.setLine("0");
				location.setChecked("yes");
				progressLocationCount++;
				configuration.addProgressLocation(location);
				progressLocationsTableViewer.refresh();
			}
		});
		
		Button removeProgressLocationButton = managedForm.getToolkit().createButton(composite_23, "Remove", SWT.NONE);
		removeProgressLocationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// At most one progress location is removed per click, since the table allows only
				// a single selected row.
				IStructuredSelection selection = (IStructuredSelection) progressLocationsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<ProgressLocationType> it = selection.iterator();
					while (it.hasNext()) {
						ProgressLocationType location = it.next();
						configuration.removeProgressLocation(location);
					}
				}
				progressLocationsTableViewer.refresh();
			}
		});
		
		// Arguments
		Section sctnArguments = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnArguments);
		sctnArguments.setText("Arguments");
		sctnArguments.setExpanded(true);
		
		Composite composite_3 = managedForm.getToolkit().createComposite(sctnArguments, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_3);
		sctnArguments.setClient(composite_3);
		composite_3.setLayout(new GridLayout(2, false));
		
		argumentsTable = managedForm.getToolkit().createTable(composite_3, SWT.NONE);
		GridData gd_argumentsTable = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_argumentsTable.minimumHeight = 100;
		argumentsTable.setLayoutData(gd_argumentsTable);
		managedForm.getToolkit().paintBordersFor(argumentsTable);
		argumentsTable.setHeaderVisible(true);
		argumentsTable.setLinesVisible(true);
		
		argumentsTableViewer = new TableViewer(argumentsTable);
		
		TableViewerColumn argumentNameTableViewerColumn = new TableViewerColumn(argumentsTableViewer, SWT.NONE);
		argumentNameTableViewerColumn.setLabelProvider(new ArgumentNameColumnLabelProvider());
		argumentNameEditingSupport = new ArgumentNameEditingSupport(argumentsTableViewer, configuration);
		argumentNameTableViewerColumn.setEditingSupport(argumentNameEditingSupport);
		TableColumn argumentNameTableColumn = argumentNameTableViewerColumn.getColumn();
		argumentNameTableColumn.setWidth(120);
		argumentNameTableColumn.setText("Name");
		
		TableViewerColumn argumentValuesTableViewerColumn = new TableViewerColumn(argumentsTableViewer, SWT.NONE);
		argumentValuesTableViewerColumn.setLabelProvider(new ArgumentValuesColumnLabelProvider());
		argumentValuesEditingSupport = new ArgumentValuesEditingSupport(argumentsTableViewer, configuration);
		argumentValuesTableViewerColumn.setEditingSupport(argumentValuesEditingSupport);
		TableColumn argumentValuesTableColumn = argumentValuesTableViewerColumn.getColumn();
		argumentValuesTableColumn.setWidth(120);
		argumentValuesTableColumn.setText("Values");
		
		TableViewerColumn argumentRangeTableViewerColumn = new TableViewerColumn(argumentsTableViewer, SWT.NONE);
		argumentRangeTableViewerColumn.setLabelProvider(new ArgumentRangeColumnLabelProvider());
		argumentRangeEditingSupport = new ArgumentRangeEditingSupport(argumentsTableViewer, configuration);
		// The Range? column gets its own editing support, so the range flag can be switched in
		// place after the argument is added.
		argumentRangeTableViewerColumn.setEditingSupport(argumentRangeEditingSupport);
		TableColumn argumentRangeTableColumn = argumentRangeTableViewerColumn.getColumn();
		argumentRangeTableColumn.setWidth(50);
		argumentRangeTableColumn.setText("Range?");
		
		argumentsTableViewer.setContentProvider(new ArrayContentProvider());
		// The input is the container's argument collection; Add and Remove below change it and
		// then refresh the table.
		argumentsTableViewer.setInput(configuration.getArguments());
		
		Button addArgumentButton = managedForm.getToolkit().createButton(composite_3, "Add", SWT.NONE);
		addArgumentButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new argument gets the name argument plus argumentCount, range set to false,
				// and the values text 1, 2, 3, 4, stored as given.
				ArgumentType argument = new ArgumentType();
				argument.setName("argument" + argumentCount);
				argument.setRange(false);
				argument.setValue("1, 2, 3, 4");
				argumentCount++;
				configuration.addArgument(argument);
				argumentsTableViewer.refresh();
			}
		});
		
		Button removeArgumentButton = managedForm.getToolkit().createButton(composite_3, "Remove", SWT.NONE);
		removeArgumentButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// At most one argument is removed per click, since the table allows only a single
				// selected row.
				IStructuredSelection selection = (IStructuredSelection) argumentsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<ArgumentType> it = selection.iterator();
					while (it.hasNext()) {
						ArgumentType argument = it.next();
						configuration.removeArgument(argument);
					}
				}
				argumentsTableViewer.refresh();
			}
		});	
		
		Section sctnAsserts = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnAsserts);
		sctnAsserts.setText("Java asserts");
		sctnAsserts.setExpanded(true);
		
		Composite composite_9 = managedForm.getToolkit().createComposite(sctnAsserts, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_9);
		sctnAsserts.setClient(composite_9);
		composite_9.setLayout(new GridLayout(2, false));
		
		assertsTable = managedForm.getToolkit().createTable(composite_9, SWT.NONE);
		GridData gd_assertsTable = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_assertsTable.minimumHeight = 100;
		assertsTable.setLayoutData(gd_assertsTable);
		managedForm.getToolkit().paintBordersFor(assertsTable);
		assertsTable.setHeaderVisible(true);
		assertsTable.setLinesVisible(true);
		
		assertsTableViewer = new TableViewer(assertsTable);
		
		TableViewerColumn assertV1TableViewerColumn = new TableViewerColumn(assertsTableViewer, SWT.NONE);
		assertV1TableViewerColumn.setLabelProvider(new AssertV1ColumnLabelProvider());
		assertV1EditingSupport = new AssertV1EditingSupport(assertsTableViewer, configuration);
		assertV1TableViewerColumn.setEditingSupport(assertV1EditingSupport);
		TableColumn assertV1TableColumn = assertV1TableViewerColumn.getColumn();
		assertV1TableColumn.setWidth(220);
		assertV1TableColumn.setText("assert's vble");
		
		TableViewerColumn assertOperatorTableViewerColumn = new TableViewerColumn(assertsTableViewer, SWT.NONE);
		assertOperatorTableViewerColumn.setLabelProvider(new AssertOperatorLabelProvider());
		assertOperatorEditingSupport = new AssertOperatorEditingSupport(assertsTableViewer, configuration);
		assertOperatorTableViewerColumn.setEditingSupport(assertOperatorEditingSupport);
		TableColumn assertOperatorTableColumn = assertOperatorTableViewerColumn.getColumn();
		assertOperatorTableColumn.setWidth(100);
		assertOperatorTableColumn.setText("operator");
		
		TableViewerColumn assertValueTableViewerColumn = new TableViewerColumn(assertsTableViewer, SWT.NONE);
		assertValueTableViewerColumn.setLabelProvider(new AssertValueColumnLabelProvider());
		assertValueEditingSupport = new AssertValueEditingSupport(assertsTableViewer, configuration);
		assertValueTableViewerColumn.setEditingSupport(assertValueEditingSupport);
		TableColumn assertValueTableColumn = assertValueTableViewerColumn.getColumn();
		assertValueTableColumn.setWidth(220);
		assertValueTableColumn.setText("condition value");
		
		assertsTableViewer.setContentProvider(new ArrayContentProvider());
		// The input is the container's assert collection; each of its three columns is editable
		// through the editing supports above.
		assertsTableViewer.setInput(configuration.getAsserts());
		
		Button addAssertButton = managedForm.getToolkit().createButton(composite_9, "Add", SWT.NONE);
		addAssertButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new assert gets the variable v plus assertCount, operator == and value 0; for
				// example the first Add on a fresh page yields v0, ==, 0.
				AssertType assert_ = new AssertType();
				assert_.setVble("v" + assertCount);
				assert_.setOperator("==");
				assert_.setAssertValue("0");
				assertCount++;
				configuration.addAssert(assert_);
				assertsTableViewer.refresh();
			}
		});
		
		Button removeAssertButton = managedForm.getToolkit().createButton(composite_9, "Remove", SWT.NONE);
		removeAssertButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// At most one assert is removed per click, since the table allows only a single
				// selected row.
				IStructuredSelection selection = (IStructuredSelection) assertsTableViewer.getSelection();
				if (selection != null) {
					// Individual selection
					Iterator<AssertType> it = selection.iterator();
					while (it.hasNext()) {
						AssertType assert_ = it.next();
						configuration.removeAssert(assert_);
					}
				}
				assertsTableViewer.refresh();
			}
		});	
		
		// Actions
		Section sctnMisc = managedForm.getToolkit().createSection(managedForm.getForm().getBody(), Section.TWISTIE | Section.TITLE_BAR);
		managedForm.getToolkit().paintBordersFor(sctnMisc);
		sctnMisc.setText("Operations");
		sctnMisc.setExpanded(true);
		
		Composite composite_4 = managedForm.getToolkit().createComposite(sctnMisc, SWT.NONE);
		managedForm.getToolkit().paintBordersFor(composite_4);
		sctnMisc.setClient(composite_4);
		composite_4.setLayout(new GridLayout(2, false));
		
		Button startButton = managedForm.getToolkit().createButton(composite_4, "Launch", SWT.NONE);
		// Launch schedules the analysis job and Instance the instance job. Each listener refuses
		// to start a new job while its previous one is still pending or running.
		startButton.addSelectionListener(new LaunchButtonListener());
		
		Button instanceButton = managedForm.getToolkit().createButton(composite_4, "Instance", SWT.NONE);
		instanceButton.addSelectionListener(new InstanceButtonListener());

		// Runs last because it writes into every widget and editing support created above;
		// setInput relies on this method having run first.
		initFormContents();
	}
	
	/**
	 * Replaces the container and reloads every widget from it. The widgets must already exist, so
	 * this works only after createFormContent. Text fields set from the new container send modify
	 * events, which write the same values back into it.
	 */
	public void setInput(ConfigurationContainer configuration) {
		this.configuration = configuration;
		initFormContents();
	}
	
	/**
	 * Returns the container the widgets are writing into: the one passed to the latest setInput,
	 * or the empty one made by the constructor.
	 */
	public ConfigurationContainer getInput() {
		return configuration;
	}
	
	/**
	 * Fill in the widgets according to the contents of the configuration container.
	 */
	private void initFormContents() {
		// General
		TjtConfigurationType configType = configuration.getConfiguration();
		
		// Only elements that are present are copied, so an absent class, property, repeat, timer,
		// max-threads or limit element leaves its field showing its previous text. Each setText
		// sends a modify event, and the listener writes the shown value back into the container,
		// parsing it again for the number fields.
		ClassType classType = configType.getClazz();
		if (classType != null) {
			classText.setText(classType.getName());
		}
		PropertyType propertyType = configType.getProperty();
		if (propertyType != null) {
			ltlText.setText(propertyType.getLtl());
		}
		RepeatType repeatType = configType.getRepeat();
		if (repeatType != null) {
			repeatText.setText(repeatType.getTimes().toString());
		}
		TimerType timerType = configType.getTimer();
		if (timerType != null) {
			timerText.setText(timerType.getTimer().toString());
		}
		MaxThreadsType maxThreads = configType.getMaxThreads(); 
		if (maxThreads != null) {
			maxThreadsText.setText(maxThreads.getMaxThreads().toString());
		}
		LimitType counterLimit = configType.getLimit();
		if (counterLimit != null) {
			counterLimitText.setText(counterLimit.getCounterLimit().toString());
		}
		
		// Literals
		literalsTableViewer.setInput(configType.getLiteral());
		// Literals are read from configType's own list, while the later sections go through the
		// container's getters. In both cases each editing support is then given the current
		// container.
		literalNameEditingSupport.setConfiguration(configuration);
		literalExpressionEditingSupport.setConfiguration(configuration);
		
		UpdateType updateType = configType.getUpdate();
		if (updateType != null) {
			// The stored text is mapped to a policy and then to a combo index. Selecting by index
			// sends no event, so the container is not written to again.
			UpdatePolicy update = UpdatePolicy.fromString(updateType.getDegree());
			selectUpdateInCombo(update);
		}
		ObjectiveType objectiveType = configType.getObjective();
		if (objectiveType != null) {
			ObjectivePolicy objective = ObjectivePolicy.fromString(objectiveType.getType());
			selectObjectiveInCombo(objective);
		}
		ProjectionType projectionType = configType.getProjection();
		if (projectionType != null) {
			ProjectionPolicy projection = ProjectionPolicy.fromString(projectionType.getType());
			selectProjectionInCombo(projection);			
		}
		AnalysisType analysisType = configType.getAnalysis();
		if (analysisType != null) {
			AnalysisPolicy analysis = AnalysisPolicy.fromString(analysisType.getOption());
			selectAnalysisInCombo(analysis);
		}
		AndroidType androidType = configType.getAndroid();
		if (androidType != null) {
			AndroidPolicy android = AndroidPolicy.fromString(androidType.getAndroid());
			selectAndroidInCombo(android);
		}
		
		// Variables
		clearTrackedVars();
		// Tracking is reset first so that ticks from a previous container do not carry over. Then
		// each listed variable is looked up by full name and ticked, and given its as-object value
		// when it has one.
		VariableListType variableListType = configType.getVariableList();
		if (variableListType != null) {
			for (VariableType variableType: variableListType.getVariable()) {
				trackAndCheckVariable(variableType.getName(), variableType.isAsObject(), variableType.getMaxObjects());
			}
		}
		// The variable editing supports are given the current container, as with the other tables.
		variableAsObjectEditingSupport.setConfiguration(configuration);
		variableMaxObjectsEditingSupport.setConfiguration(configuration);
		
		// Locations
		locationsTableViewer.setInput(configuration.getLocations());
		locationSourceEditingSupport.setConfiguration(configuration);
		locationLineEditingSupport.setConfiguration(configuration);
		locationCheckedEditingSupport.setConfiguration(configuration);
		
		safeLocationsTableViewer.setInput(configuration.getSafeLocations());
		safeLocationSourceEditingSupport.setConfiguration(configuration);
		safeLocationLineEditingSupport.setConfiguration(configuration);
		safeLocationCheckedEditingSupport.setConfiguration(configuration);
		
		progressLocationsTableViewer.setInput(configuration.getProgressLocations());
		progressLocationSourceEditingSupport.setConfiguration(configuration);
		progressLocationLineEditingSupport.setConfiguration(configuration);
		progressLocationCheckedEditingSupport.setConfiguration(configuration);
		
		// Arguments
		argumentsTableViewer.setInput(configuration.getArguments());
		argumentNameEditingSupport.setConfiguration(configuration);
		argumentValuesEditingSupport.setConfiguration(configuration);
		argumentRangeEditingSupport.setConfiguration(configuration);
		
		// Asserts
		assertsTableViewer.setInput(configuration.getAsserts());
		assertV1EditingSupport.setConfiguration(configuration);
		assertValueEditingSupport.setConfiguration(configuration);
		assertOperatorEditingSupport.setConfiguration(configuration);
	}

	/**
	 * Resets both views of tracking together: the tracked flag on each parsed Variable and the
	 * check box on each table row. Only those change; the container's variable list is left as it
	 * is. The check listener flips the flag, so the two must agree before any click.
	 */
	private void clearTrackedVars() {
		// Clear all tracking vars from config
		for (Variable variable: variables) {
			variable.setTracked(false);
		}
		// Clear all checks of the table
		for (TableItem tableItem: variablesTable.getItems()) {
			tableItem.setChecked(false);
		}
	}
	
	/**
	 * Walks the variables and the table items with one shared index i, so item i must be the row
	 * for the i-th Variable. It stops at the first full-name match; for example a name matching
	 * the third Variable ticks item 2. The as-object and max-objects values go through their
	 * editing supports only when isAsObject is true; otherwise the Variable keeps whatever those
	 * fields held.
	 */
	private void trackAndCheckVariable(String fullName, boolean isAsObject, String numObjects) {
		boolean found = false;
		Iterator<Variable> it = variables.iterator();
		int i = 0;
		while (!found && it.hasNext()) {
			Variable variable = it.next();
			if (variable.getFullName().equals(fullName)) {
				// Variable found
				variable.setTracked(true);
				variablesTable.getItem(i).setChecked(true);
				found = true;
				if (isAsObject) {
					variableAsObjectEditingSupport.setValue(variable, isAsObject);
					variableMaxObjectsEditingSupport.setValue(variable, numObjects);
				}
			}
			i++;
		}
		if (!found) {
			// An unmatched name is only reported on standard error; no row is ticked and nothing
			// else changes.
			System.err.println("Variable " + fullName + " not found");
		}
	}
	
	/**
	 * getInput returns the UpdatePolicy array given to the viewer in createFormContent, so index i
	 * in that array is also combo item i. Only the first equal value is selected. If none matches,
	 * or update is null, the combo keeps its current selection.
	 */
	private void selectUpdateInCombo(UpdatePolicy update) {
		UpdatePolicy[] values = (UpdatePolicy[]) updateComboViewer.getInput(); 
		boolean found = false;
		int i = 0;
		while (! found && i < values.length) {
			if (values[i].equals(update)) {
				updateCombo.select(i);
				found = true;
			}
			i++;
		}
	}
	
	/**
	 * Same index search as selectUpdateInCombo, over the projection values.
	 */
	private void selectProjectionInCombo(ProjectionPolicy projection) {
		ProjectionPolicy[] values = (ProjectionPolicy[]) projectionComboViewer.getInput();
		boolean found = false;
		int i = 0;
		while (! found && i < values.length) {
			if (values[i].equals(projection)) {
				projectionCombo.select(i);
				found = true;
			}
			i++;
		}		
	}

	/**
	 * Same index search as selectUpdateInCombo, over the objective values.
	 */
	private void selectObjectiveInCombo(ObjectivePolicy objective) {
		ObjectivePolicy[] values = (ObjectivePolicy[]) objectiveComboViewer.getInput();
		boolean found = false;
		int i = 0;
		while (! found && i < values.length) {
			if (values[i].equals(objective)) {
				objectiveCombo.select(i);
				found = true;
			}
			i++;
		}
	}
	
	/**
	 * Same index search as selectUpdateInCombo, over the analysis values.
	 */
	private void selectAnalysisInCombo(AnalysisPolicy analysis) {
		AnalysisPolicy[] values = (AnalysisPolicy[]) analysisComboViewer.getInput();
		boolean found = false;
		int i = 0;
		while (! found && i < values.length) {
			if (values[i].equals(analysis)) {
				analysisCombo.select(i);
				found = true;
			}
			i++;
		}
	}
	
	/**
	 * Same index search as selectUpdateInCombo, over the Android values.
	 */
	private void selectAndroidInCombo(AndroidPolicy android) {
		AndroidPolicy[] values = (AndroidPolicy[]) androidComboViewer.getInput();
		boolean found = false;
		int i = 0;
		while (! found && i < values.length) {
			if (values[i].equals(android)) {
				androidCombo.select(i);
				found = true;
			}
			i++;
		}
	}
	
	/**
	 * Returns an empty list when the editor input has no workspace project or JavaParser throws
	 * CoreException. In the latter case the printed stack trace is the only report.
	 */
	private List<Variable> getVariablesFromCurrentProject() {
		// Returned unchanged when there is no project or when parsing throws.
		List<Variable> variables = new LinkedList<Variable>(); 
		IProject project = getCurrentProject();
		if (project != null) {
			try {
				variables = JavaParser.getVariables(project);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return variables;
	}
	
	/**
	 * Package-visible. Returns the project that holds the edited file, or null when the editor
	 * input is not a workspace file.
	 */
	IProject getCurrentProject() {
		IProject project = null;
		IEditorInput input = getEditor().getEditorInput();
		if (input instanceof IFileEditorInput) {
			IFileEditorInput fileInput = (IFileEditorInput) input;
			project = fileInput.getFile().getProject();
		}
		return project;
	}
	
	/**
	 * Returns the file's own name with its extension, not its path. When the input is not a
	 * workspace file, the name stays empty.
	 */
	String getCurrentFileName() {
		String fileName = "";
		IEditorInput input = getEditor().getEditorInput();
		if (input instanceof IFileEditorInput) {
			IFileEditorInput fileInput = (IFileEditorInput) input;
			fileName = fileInput.getFile().getName();
		}
		return fileName;
	}
	
	/**
	 * Schedules a TjtInstanceJob for the current project and file name.
	 */
	private class InstanceButtonListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Job.NONE means the last job is neither waiting, sleeping nor running. So a finished
			// job is replaced by a fresh one, while a pending or running one makes the click do
			// nothing.
			if (instanceJob == null || instanceJob.getState() == Job.NONE) {
				instanceJob = new TjtInstanceJob(getCurrentProject(), getCurrentFileName(), false);
				// Marks the job as started by the user, so the platform can show its progress to
				// the user.
				instanceJob.setUser(true);
				instanceJob.schedule();
			}
		}
	}
		
	/**
	 * Builds an IJavaProject for the current project and schedules a TjtAnalysisJob with the
	 * formula from the Formula field.
	 */
	private final class LaunchButtonListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Same guard as the Instance button: a new job only when none exists or the last one
			// has state Job.NONE.
			if (analysisJob == null || analysisJob.getState() == Job.NONE) {
				// The Java nature is looked up with JavaCore.NATURE_ID, and the nature's own
				// project is wrapped by JavaCore.create into the IJavaProject handed to the job.
				IJavaProject project;
				try {
					// The analysis job will need a working Java project
					project = JavaCore.create(getCurrentProject().getNature(JavaCore.NATURE_ID).getProject());
				
					// The formula comes straight from the text field; the modify listener keeps
					// the container's property equal to the same text.
					analysisJob = new TjtAnalysisJob(project, ltlText.getText(), 
													 getCurrentProject(), getCurrentFileName());
					analysisJob.setUser(true);
					analysisJob.schedule();					
				} catch (CoreException e1) {
					// If the nature lookup throws, for example on a closed project, the trace is
					// printed and no job is scheduled, so analysisJob keeps its previous value.
					e1.printStackTrace();
				}

			}
		}
	}

}
