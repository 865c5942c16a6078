/*
 * Describes one field of a class as a candidate variable: its declaring class, simple type name
 * and field name, whether it is tracked, and its asObject and maxObjects settings. It converts to
 * and from the model's VariableType, joining class and field into a dotted full name on the way
 * out and splitting that name again on the way in. Equality compares name, class and type, while
 * hashCode uses only the full name; this stays consistent because equal variables always share a
 * full name. Outgoing types are narrowed to a fixed set of known names, and anything else becomes
 * "Object".
 */
package es.galvatix.gisum.tjtplugin.util;

import es.galvatix.gisum.tjtplugin.model.VariableType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Variable {

	private String className;
	private String type;
	private String name;
	private boolean tracked;
	private boolean asObject;
	private String maxObjects;

	public Variable() {
	}

	public Variable(String className, String type, String name) {
		this.setClassName(className);
		this.setType(type);
		this.setName(name);
		this.setAsObject(false);
		// maxObjects defaults to a single space, not an empty string, while tracked is left false.
		this.setMaxObjects(" ");
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setAsObject(boolean asObject) {
		this.asObject = asObject;
	}
	
	public void setMaxObjects(String maxObjects) {
		this.maxObjects = maxObjects;
	}

	public String getClassName() {
		return className;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public boolean isTracked() {
		return tracked;
	}
	
	public boolean isAsObject() {
		return asObject;
	}
	
	public String getMaxObjects(){
		return maxObjects;
	}

	public void setTracked(boolean tracked) {
		this.tracked = tracked;
	}

	public String getFullName() {
		return className + "." + name;
	}
	
	public VariableType toVariableType() {

		VariableType variableType = new VariableType();
		variableType.setName(getFullName());
		// Only the outgoing type is normalised, e.g. "List<String>" becomes "Object";
		// fromVariableType copies the type back unchanged.
		variableType.setType(normalizeType(getType()));
		variableType.setAsObject(this.asObject);
		variableType.setMaxObjects(this.maxObjects);
		return variableType;
	}

	@Override
	public int hashCode() {
		return getFullName().hashCode();
	}

	@Override
	public boolean equals(Object obj) {

		boolean equals = false;
		if (obj instanceof Variable) {
			Variable variable = (Variable) obj;
			// Requires name, className and type to be non-null on this instance, which the
			// no-argument constructor does not guarantee.
			equals = name.equals(variable.name)
					&& className.equals(variable.className)
					&& type.equals(variable.type);
		}
		return equals;
	}

	@Override
	public String toString() {
		return type + " " + getFullName();
	}

	// ----- static section -----

	private static Set<String> KNOWN_TYPES = new HashSet<String>(Arrays
			.asList("boolean", "char", "short", "int", "long", "float",
					"double", "String", "Object"));

	public static String normalizeType(String type) {
		String normalized = null;
		// The lookup is exact and case-sensitive, so boxed or qualified names such as "Integer" or
		// "java.lang.String" map to "Object".
		if (KNOWN_TYPES.contains(type)) {
			normalized = type;
		} else {
			normalized = "Object";
		}
		return normalized;
	}

	public static Variable fromVariableType(VariableType variableType) {

		String[] name = splitVariableName(variableType.getName());
		// A name that the pattern rejects, such as an empty string or one ending in a dot, is
		// reported as an error rather than yielding a half-filled Variable.
		if (name == null) {
			throw new IllegalArgumentException("Name not recognized");
		}
		Variable variable = new Variable();
		variable.setName(name[1]);
		variable.setType(variableType.getType());
		variable.setClassName(name[0]);
		variable.setAsObject(variableType.isAsObject());
		variable.setMaxObjects(variableType.getMaxObjects());

		return variable;
	}

	/**
	 * The greedy prefix makes the split happen at the last dot, e.g. "a.b.Class.field" gives group
	 * 2 "a.b.Class" and group 3 "field".
	 */
	private static Pattern namePattern = Pattern.compile("^((.*)\\.)?([^\\.]+)$");

	// Splits "a.b.Class.field" into { "a.b.Class", "field" }
	private static String[] splitVariableName(String fullName) {

		Matcher matcher = namePattern.matcher(fullName);
		String[] splitName = null;
		if (matcher.matches()) {
			// For a name without any dot, such as "field", group 2 is null, so the resulting class
			// name is null.
			splitName = new String[] { matcher.group(2), matcher.group(3) };
		}
		return splitName;
	}
}
