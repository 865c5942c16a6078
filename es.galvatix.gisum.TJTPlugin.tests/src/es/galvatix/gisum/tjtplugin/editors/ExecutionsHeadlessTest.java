/*
 * Parses configuration text with the JDK DOM parser, without any workbench UI, and passes the
 * document to calculateNumberOfExecutions on a TjtInstanceJob built with no project. The count is
 * then read back through the static getNumberOfExecutions.
 */
package es.galvatix.gisum.tjtplugin.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.galvatix.gisum.tjtplugin.Fixtures;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * The number of executions is the product of the arguments' value counts and the repeat count.
 */
public class ExecutionsHeadlessTest {

	/**
	 * The count is read from a static right after it is computed, since each call overwrites it.
	 */
	private static int executions(String elements) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream(Fixtures.configuration(elements).getBytes(StandardCharsets.UTF_8)));
		new TjtInstanceJob(null, "demo.tjt", false).calculateNumberOfExecutions(document);
		return TjtInstanceJob.getNumberOfExecutions();
	}

	/**
	 * Worked counts: "1, 2, 3" gives 3, 2..5 gives 4, and the list with 0..4 (5 values) and repeat
	 * 2 gives 3 × 5 × 2 = 30.
	 */
	@Test
	public void listsRangesAndRepeatMultiply() throws Exception {
		assertEquals(3, executions("<argumentList><argument range=\"false\" name=\"a\">1, 2, 3</argument></argumentList>"));
		assertEquals(4, executions("<argumentList><argument range=\"true\" name=\"a\">2..5</argument></argumentList>"));
		// a reversed range counts as 0..1
		assertEquals(2, executions("<argumentList><argument range=\"true\" name=\"a\">5..2</argument></argumentList>"));
		assertEquals(30, executions("<repeat times=\"2\"/><argumentList><argument range=\"false\" name=\"a\">1, 2, 3</argument>"
				+ "<argument range=\"true\" name=\"b\">0..4</argument></argumentList>"));
		// repeat 0 counts as once, also after another count
		assertEquals(1, executions("<repeat times=\"0\"/>"));
	}
}
