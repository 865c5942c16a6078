/*
 * Reads a configuration that uses every element of the model, writes it back, and expects the
 * output to equal the input character for character. Because whole strings are compared, the fixed
 * text also pins down the writer's layout: the XML declaration with standalone="yes", four-space
 * indentation, element and attribute order, the escaping of "<" as "&lt;", and the final newline.
 */
package es.galvatix.gisum.tjtplugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

/**
 * fromXML and toXML keep every element and attribute of the model.
 */
public class ConfigurationContainerHeadlessTest {

	/**
	 * The "<" in the literal's expression and in the assert operator appear as "&lt;". Output must
	 * escape them the same way, or the strings differ even though the XML means the same. The
	 * argument's range "1..4" is element text, not an attribute, and must come back as text.
	 */
	static final String EVERY_ELEMENT = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<tjtConfiguration xmlns=\"http://www.gisum.galvatix.es/tjtplugin\">\n"
			+ "    <class name=\"demo.Counter\"/>\n"
			+ "    <property ltl=\"[]small\"/>\n"
			+ "    <literal name=\"small\" expression=\"demo.Counter.count &lt; 3\"/>\n"
			+ "    <repeat times=\"2\"/>\n"
			+ "    <analysis option=\"Both\"/>\n"
			+ "    <timer timer=\"5\"/>\n"
			+ "    <limit counterLimit=\"100\"/>\n"
			+ "    <maxThreads maxThreads=\"2\"/>\n"
			+ "    <update degree=\"Method\"/>\n"
			+ "    <objective type=\"some\"/>\n"
			+ "    <projection type=\"counter\"/>\n"
			+ "    <android android=\"No\"/>\n"
			+ "    <variableList>\n"
			+ "        <variable name=\"demo.Counter.count\" type=\"int\" asObject=\"true\" maxObjects=\"2\"/>\n"
			+ "    </variableList>\n"
			+ "    <locationList>\n"
			+ "        <location source=\"demo.Counter\" line=\"9\" checked=\"yes\"/>\n"
			+ "    </locationList>\n"
			+ "    <safeLocationList>\n"
			+ "        <safeLocation source=\"demo.Counter\" line=\"12\" checked=\"no\"/>\n"
			+ "    </safeLocationList>\n"
			+ "    <progressLocationList>\n"
			+ "        <progressLocation source=\"demo.Counter\" line=\"10\" checked=\"yes\"/>\n"
			+ "    </progressLocationList>\n"
			+ "    <argumentList>\n"
			+ "        <argument range=\"true\" name=\"n\">1..4</argument>\n"
			+ "    </argumentList>\n"
			+ "    <assertList>\n"
			+ "        <assert vble=\"demo.Counter.count\" operator=\"&lt;=\" assertValue=\"4\"/>\n"
			+ "    </assertList>\n"
			+ "</tjtConfiguration>\n";

	@Test
	public void xmlRoundTripKeepsEveryElement() throws Exception {
		ConfigurationContainer container = new ConfigurationContainer();
		container.fromXML(new StringReader(EVERY_ELEMENT));
		StringWriter writer = new StringWriter();
		container.toXML(writer);
		// Comparing strings rather than parsed documents means that any change in whitespace,
		// attribute order or quoting made by toXML fails this test.
		assertEquals(EVERY_ELEMENT, writer.toString());
	}
}
