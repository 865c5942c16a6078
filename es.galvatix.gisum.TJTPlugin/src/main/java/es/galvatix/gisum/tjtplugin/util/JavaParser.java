/*
 * Collects the fields declared in a workspace project as Variable records by walking from the
 * project to its package fragments, then compilation units, then types, then fields. Each
 * getVariables overload delegates to the next finer one and appends the results into a fresh
 * LinkedList, so callers get an empty list rather than null when nothing is found. Only projects
 * with the Java nature and only source package fragments are scanned, so fields of library or
 * binary classes never appear.
 */
package es.galvatix.gisum.tjtplugin.util;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;

public class JavaParser {

	public static List<Variable> getVariables(IProject project) throws CoreException {

		List<Variable> variables = new LinkedList<Variable>();
		// A null project or a project without the Java nature yields an empty list instead of an
		// exception.
		if (project != null && project.isNatureEnabled(JavaCore.NATURE_ID)) {

			IJavaProject javaProject = JavaCore.create(project);
			for (IPackageFragment aPackage : javaProject.getPackageFragments()) {
				List<Variable> packageVariables = getVariables(aPackage);
				if (packageVariables != null) {
					variables.addAll(packageVariables);
				}
			}
		}
		return variables;
	}

	public static List<Variable> getVariables(IPackageFragment aPackage) throws JavaModelException {
		
		List<Variable> variables = new LinkedList<Variable>();

		// Skips fragments that come from jars or class folders, since those have no source
		// compilation units to read fields from.
		if (aPackage.getKind() == IPackageFragmentRoot.K_SOURCE) {
			
			for (ICompilationUnit compilationUnit : aPackage.getCompilationUnits()) {
				List<Variable> moreVariables = getVariables(compilationUnit);
				if (moreVariables != null) {
					variables.addAll(moreVariables);
				}
			}
		}
		return variables;
	}

	public static List<Variable> getVariables(ICompilationUnit compilationUnit)
			throws JavaModelException {

		List<Variable> variables = new LinkedList<Variable>();

		// getAllTypes includes member types as well as top-level ones, so fields of nested classes
		// are collected too.
		for (IType type : compilationUnit.getAllTypes()) {
			
			// Member types get a '$' separator here, e.g. "a.b.Outer$Inner", and this string
			// becomes the variable's class name.
			String className = type.getFullyQualifiedName();
			for (IField field : type.getFields()) {

				String name = field.getElementName();
				String signature = field.getTypeSignature();
				// Turns the JDT signature into a readable simple name, e.g. "I" becomes "int" and
				// "QString;" becomes "String".
				String fieldType = Signature.getSignatureSimpleName(signature);
				Variable variable = new Variable(className, fieldType, name);
				variables.add(variable);
			}
		}
		return variables;
	}

}
