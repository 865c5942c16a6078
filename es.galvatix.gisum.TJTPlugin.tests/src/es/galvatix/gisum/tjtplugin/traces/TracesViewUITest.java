/*
 * Builds a Java project named "traces" with one source file and one trace file, has TracesProvider
 * scan it, and reads the traces view's tree from project item to file item to location item. It
 * then sends the tree the default-selection event that a double-click produces on the location.
 * Last, it checks that the active editor shows Counter.java with the selection on the traced line.
 */
package es.galvatix.gisum.tjtplugin.traces;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.galvatix.gisum.tjtplugin.Fixtures;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

/**
 * The traces view shows project, trace file and locations, and opens a location's source line.
 */
public class TracesViewUITest {

	@Test
	public void showsTraceFilesAndOpensTheLocationsLine() throws Exception {
		IProject project = Fixtures.javaProject("traces", "src/demo/Counter.java", Fixtures.COUNTER,
				"LTLtrace.tjttrace", "demo.Counter:7 - main\n");
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		TracesView view = (TracesView) page.showView(TracesView.ID);

		TracesProvider.getInstance().findAndSetTraceFiles(JavaCore.create(project));
		// TracesView.tracesChanged only queues its refresh with asyncExec, so the queued UI work
		// has to run before the tree is read.
		Fixtures.drain();
		// TreeViewer creates the SWT items of a node only when it is expanded, so without
		// expandAll the getItem(0) calls below would find no child items.
		view.viewer.expandAll();
		Tree tree = view.viewer.getTree();
		TreeItem projectItem = null;
		for (TreeItem item : tree.getItems()) {
			if (item.getText().equals("traces")) {
				projectItem = item;
			}
		}
		TreeItem fileItem = projectItem.getItem(0);
		assertEquals("LTLtrace.tjttrace", fileItem.getText());
		TreeItem locationItem = fileItem.getItem(0);
		// A location's label is its index in the file in brackets, then class and line; the method
		// name is not shown.
		assertEquals("[0] demo.Counter:7", locationItem.getText());

		tree.setSelection(locationItem);
		Event event = new Event();
		event.item = locationItem;
		// JFace turns an SWT.DefaultSelection event on its tree into a double-click event for its
		// listeners, which reaches the listener that TracesView registers.
		tree.notifyListeners(SWT.DefaultSelection, event);
		Fixtures.drain();

		ITextEditor editor = (ITextEditor) page.getActiveEditor();
		assertEquals("Counter.java", editor.getEditorInput().getName());
		IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
		int offset = ((ITextSelection) editor.getSelectionProvider().getSelection()).getOffset();
		assertEquals(6, document.getLineOfOffset(offset));
	}
}
