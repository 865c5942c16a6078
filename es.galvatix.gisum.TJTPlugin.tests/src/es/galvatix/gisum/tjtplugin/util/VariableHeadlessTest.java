/*
 * Turns a VariableType named "demo.Counter.count" into a Variable and back. It checks the split
 * into class and field, the "type class.field" text, and that asObject and maxObjects survive the
 * trip.
 */
package es.galvatix.gisum.tjtplugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.galvatix.gisum.tjtplugin.model.VariableType;

import org.junit.jupiter.api.Test;

/**
 * A variable of the configuration turns into a Variable and back unchanged.
 */
public class VariableHeadlessTest {

	@Test
	public void fromVariableTypeKeepsTypeAndObjectSettings() {
		VariableType variableType = new VariableType();
		variableType.setName("demo.Counter.count");
		variableType.setType("int");
		variableType.setAsObject(true);
		variableType.setMaxObjects("2");
		Variable variable = Variable.fromVariableType(variableType);
		// The full name is split at its last dot into class "demo.Counter" and field "count". The
		// expected Variable takes its arguments in the order class, type, field.
		assertEquals(new Variable("demo.Counter", "int", "count"), variable);
		assertEquals("int demo.Counter.count", variable.toString());
		VariableType back = variable.toVariableType();
		assertTrue(back.isAsObject());
		assertEquals("2", back.getMaxObjects());
	}
}
