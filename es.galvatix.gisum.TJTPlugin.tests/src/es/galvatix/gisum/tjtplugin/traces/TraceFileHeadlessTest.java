/*
 * Parses a trace file with two location lines and four other lines, and checks that only the two
 * locations become children. It then parses the same file again and checks that the location list
 * has not grown.
 */
package es.galvatix.gisum.tjtplugin.traces;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A trace file's locations are its lines of the form "ClassName:line - method".
 */
public class TraceFileHeadlessTest {

	@Test
	public void parsesOnlyLocationLines() throws Exception {
		File file = File.createTempFile("trace", ".tjttrace");
		// Of the six lines, only the first two are locations. The "Thread id= 1" header, the line
		// with "x" in place of a line number, the line without " - method" and the empty line must
		// all be skipped, so exactly 2 children are expected.
		Files.writeString(file.toPath(), "demo.Counter:7 - main\n" + "demo.Outer$1:42 - run\n"
				+ "Thread id= 1\n" + "demo.Counter:x - main\n" + "demo.Counter:9\n" + "\n");
		TraceFile trace = new TraceFile(file);
		ITreeNode[] locations = trace.getChildren();
		assertEquals(2, locations.length);
		TraceLocation first = (TraceLocation) locations[0];
		assertEquals("demo.Counter", first.getClassName());
		assertEquals(7, first.getLine());
		TraceLocation nested = (TraceLocation) locations[1];
		assertEquals("demo.Outer$1", nested.getClassName());
		// The short class name drops the "$1" of the anonymous class, so "demo.Outer$1" gives
		// "demo.Outer". The full class name keeps the suffix.
		assertEquals("demo.Outer", nested.getShortClassName());
		assertEquals(42, nested.getLine());

		// read again, the locations are not doubled
		trace.parse();
		// A second parse() must leave 2 locations, not 4, so parsing has to replace the earlier
		// results rather than append to them.
		List<TraceLocation> again = trace.getTraceLocations();
		assertEquals(2, again.size());
	}
}
