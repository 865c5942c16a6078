/*
 * Provides the "Show in editor" action, which opens the source file of a named class from a Java
 * project and highlights one line in it. run resolves the class through the project, opens the
 * file of its compilation unit in the active workbench page, and then selects the line. If the
 * class is not found or the file cannot be opened, an error dialog is shown instead. isEnabled
 * reports whether the class can be resolved at all.
 */
package es.galvatix.gisum.tjtplugin.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class OpenEditorAction extends Action {

	private ViewPart viewPart;
	private IJavaProject project;
	private String className;
	/**
	 * A 1-based line to select; any value below 1 opens the file but selects nothing.
	 */
	private int lineNumber;

	public OpenEditorAction(IJavaProject project, ViewPart viewPart, String className, int lineNumber) {
		super("Show in editor");
		this.project = project;
		this.viewPart = viewPart;
		this.className = className;
		this.lineNumber = lineNumber;
	}

	@Override
	public void run() {
		ITextEditor textEditor = null;
		try {
			// findType returns null for an unknown class. That case, like a swallowed
			// CoreException, leaves textEditor null, which leads to the error dialog below.
			IType element = project.findType(className);
			if (element != null) {
				IWorkbenchPage page = viewPart.getSite().getWorkbenchWindow().getActivePage();
				IResource resource = element.getCompilationUnit().getCorrespondingResource();
				// Only a workspace file can be opened through IDE.openEditor; any other kind of
				// resource leaves textEditor null.
				if (resource instanceof IFile) {
					IFile file = (IFile) resource;
					textEditor = (ITextEditor) IDE.openEditor(page, file);
				}
			}
		} catch (CoreException e) {
			// ignore
		}
		if (textEditor == null) {
			showErrorMessage("Couldn't open" + className);
		} else {
			reveal(textEditor);
		}
	}

	public boolean isEnabled() {
		try {
			return project.findType(className) != null;
		} catch (JavaModelException e) {
			return false;
		}
	}

	private void reveal(ITextEditor textEditor) {
		if (lineNumber >= 0) {
			try {
				IDocument document = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
				textEditor.selectAndReveal(document.getLineOffset(lineNumber - 1),
						document.getLineLength(lineNumber - 1));
			} catch (BadLocationException e) {
			}
		}
	}

	private void showErrorMessage(String message) {
		MessageDialog.openError(viewPart.getSite().getShell(), "Error", message);
	}
}
