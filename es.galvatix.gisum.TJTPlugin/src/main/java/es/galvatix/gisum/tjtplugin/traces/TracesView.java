/*
 * Connects a JFace tree viewer to the shared TracesProvider. The provider's root is the viewer's
 * input, every node's children and parent come from ITreeNode, and labels come from each node's
 * toString(). The view registers as a provider listener when its control is built and unregisters
 * on dispose; each change notice schedules a refresh on the UI thread. Double-clicking a
 * TraceLocation opens the source of its class at its line.
 */
package es.galvatix.gisum.tjtplugin.traces;

import es.galvatix.gisum.tjtplugin.util.OpenEditorAction;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the trace tree of TracesProvider: projects, their trace files and the locations of each
 * file. Double-clicking a location opens the Java source at that line.
 */
public class TracesView extends ViewPart implements TracesProviderListener {

	public static final String ID = "es.galvatix.gisum.tjtplugin.traces.TracesView";

	/**
	 * Package-private; the UI test in this package expands and reads this viewer directly.
	 */
	TreeViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new TracesContentProvider());
		// The nodes' own toString() gives the labels.
		viewer.setLabelProvider(new LabelProvider());
		// The root is read only here. Later changes appear through refresh() on this same object,
		// so a different root object from the provider would not be shown.
		viewer.setInput(TracesProvider.getInstance().getRoot());
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (element instanceof TraceLocation) {
					TraceLocation location = (TraceLocation) element;
					// The short class name is passed, not the full one, so a location in a nested
					// class such as Outer$1 opens the source of Outer.
					new OpenEditorAction(location.getTraceFile().getProject().getProject(), TracesView.this,
							location.getShortClassName(), location.getLine()).run();
				}
			}
		});
		// Registered only after the viewer exists, because tracesChanged uses it.
		TracesProvider.getInstance().addListener(this);
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Unregistering before super.dispose() keeps the provider from notifying a view whose
		// widgets are being torn down.
		TracesProvider.getInstance().removeListener(this);
		super.dispose();
	}

	@Override
	public void tracesChanged(TracesProvider provider) {
		// SWT widgets may be touched only on the UI thread, so the refresh is posted there.
		// asyncExec returns at once and works from any calling thread.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				// The posted refresh runs later and the view may have been closed by then;
				// refreshing a disposed tree would throw.
				if (!viewer.getControl().isDisposed()) {
					viewer.refresh();
				}
			}
		});
	}

	/**
	 * Every element the viewer sees is cast to ITreeNode without a check, so any input or child of
	 * another type ends in a ClassCastException.
	 */
	private static class TracesContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// The root itself is not shown; its children, the projects, are the top-level items.
			return ((ITreeNode) inputElement).getChildren();
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			return ((ITreeNode) parentElement).getChildren();
		}

		@Override
		public Object getParent(Object element) {
			return ((ITreeNode) element).getParent();
		}

		@Override
		public boolean hasChildren(Object element) {
			return ((ITreeNode) element).hasChildren();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
}
