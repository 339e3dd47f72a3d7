/*
 * Builds QTI items and tests from inline XML or from the test package, runs response and outcome
 * processing, and checks the SCORE values and result documents that come out. The static helpers
 * compose the item XML. item wraps a RESPONSE declaration, a float SCORE and the caller's
 * processing, and set, condition and MATCH_CORRECT produce the rule fragments. score reads SCORE
 * back as text. One test fetches its processing template over HTTP by pointing the JVM proxy
 * properties at a local TemplateServer, so it must restore them, because system properties are
 * shared with every later test.
 */
package com.norvavan.imsqti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvavan.imsqti.result.AssessmentResult;
import com.norvavan.imsqti.result.ItemResult;
import com.norvavan.imsqti.result.OutcomeVariable;
import com.norvavan.imsqti.result.ResponseVariable;
import com.norvavan.imsqti.result.SessionStatus;
import com.norvavan.imsqti.result.TemplateVariable;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import qtitemplates.TemplateServer;

public class ScoringTest {

	@Test
	public void resultDocumentParsesBackWithItsItemResults() throws Exception {
		AssessmentTest test = new QTIParser().parsePackage(PackageParsingTest.PKG);
		// Every ref gets the package directory before any item is fetched through it below, so its
		// href can be read from the package folder.
		for (AssessmentItemRef ref : test.getAssessmentItemRef(false)) {
			ref.setPackageDir(PackageParsingTest.PKG);
		}
		// Q001 is answered B and Q002 A. After the round trip the first must read back as correct
		// and the second not, so the correctness flag survives serialisation.
		test.getAssessmentItemRef("Q001").getAssessmentItem().processResponses("B");
		test.getAssessmentItemRef("Q002").getAssessmentItem().processResponses("A");
		// Only ORDER gets a value, an ordered container holding x. SEED and PICKS stay unset and
		// are expected to read back as empty containers, printed as [].
		test.getAssessmentItemRef("Q001").getAssessmentItem().getTemplateDeclaration("ORDER").setValue(new OrderedValue(new IdentifierValue("x")));
		AssessmentResult written = test.getAssessmentResult();
		for (ItemResult item : written.getItemResult()) {
			item.setSessionStatus(SessionStatus.FINAL);
		}
		// The result is written with toXml, encoded as UTF-8 and parsed again, so every assertion
		// below checks what the parser rebuilds, not the objects held in memory.
		AssessmentResult read = new QTIParser().parseAssesmentResult(new ByteArrayInputStream(written.toXml().getBytes("UTF-8")));
		List<String> ids = new ArrayList<String>();
		for (ItemResult item : read.getItemResult()) {
			// Each entry is identifier#sequenceIndex. The expected [Q001#1, Q002#2, Q003#3] shows
			// the index starts at 1 and follows test order, and that Q003 is listed although it
			// was never answered.
			ids.add(item.getIdentifier() + "#" + item.getSequenceIndex());
		}
		assertEquals("[Q001#1, Q002#2, Q003#3]", ids.toString());
		assertTrue(((ResponseVariable)read.getItemResult("Q001").getItemVariable("RESPONSE")).IsResponseCorrect());
		assertFalse(((ResponseVariable)read.getItemResult("Q002").getItemVariable("RESPONSE")).IsResponseCorrect());
		List<String> templates = new ArrayList<String>();
		for (String id : new String[] { "SEED", "PICKS", "ORDER" }) {
			templates.add(id + "=" + ((TemplateVariable)read.getItemResult("Q001").getItemVariable(id)).getValue());
		}
		assertEquals("[SEED=[], PICKS=[], ORDER=[x]]", templates.toString());
		// The interpretation holds a double quote and an ampersand, which must be escaped on
		// writing and restored on reading.
		assertEquals("\"A\" & up", ((OutcomeVariable)read.getTestResult().getItemVariable("GRADE")).getInterpretation());
		// a record's values carry their own base type, the variable none
		AssessmentResult record = new QTIParser().parseAssesmentResult(stream("<assessmentResult xmlns=\"http://www.imsglobal.org/xsd/imsqti_result_v2p1\"><testResult identifier=\"T\" datestamp=\"2020-01-01T00:00:00\">"
				+ "<outcomeVariable identifier=\"R\" cardinality=\"record\"><value fieldIdentifier=\"f\" baseType=\"float\">1.5</value></outcomeVariable></testResult></assessmentResult>"));
		// With record cardinality the field's value takes its type from its own baseType, and the
		// variable's value prints as [1.5].
		assertEquals("[1.5]", ((OutcomeVariable)record.getTestResult().getItemVariable("R")).getValue().toString());
	}

	static ByteArrayInputStream stream(String xml) throws Exception {
		return new ByteArrayInputStream(xml.getBytes("UTF-8"));
	}

	/** An item with RESPONSE of the given kind and correct values, a float SCORE, and the given response processing. */
	static AssessmentItem item(String cardinality, String baseType, String[] correct, String processing) throws Exception {
		// Adds one value element per correct entry, and an empty array leaves correctResponse
		// empty. For example, {"A", "B"} gives <value>A</value><value>B</value>.
		String values = "";
		for (String value : correct) {
			values += "<value>" + value + "</value>";
		}
		// processing is pasted right after the SCORE declaration, so callers pass a whole
		// responseProcessing element.
		return new QTIParser().parseAssessmentItem(stream("<assessmentItem xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"i\" title=\"i\" adaptive=\"false\" timeDependent=\"false\">"
				+ "<responseDeclaration identifier=\"RESPONSE\" cardinality=\"" + cardinality + "\" baseType=\"" + baseType + "\"><correctResponse>" + values + "</correctResponse></responseDeclaration>"
				+ "<outcomeDeclaration identifier=\"SCORE\" cardinality=\"single\" baseType=\"float\"/>" + processing + "</assessmentItem>"));
	}

	static final String MATCH_CORRECT = "<match><variable identifier=\"RESPONSE\"/><correct identifier=\"RESPONSE\"/></match>";

	static String set(String score) {
		return "<setOutcomeValue identifier=\"SCORE\"><baseValue baseType=\"float\">" + score + "</baseValue></setOutcomeValue>";
	}

	/**
	 * test and then go inside responseIf and otherwise inside responseElse, so otherwise may
	 * itself be another condition, as the nested test uses it.
	 */
	static String condition(String test, String then, String otherwise) {
		return "<responseCondition><responseIf>" + test + then + "</responseIf><responseElse>" + otherwise + "</responseElse></responseCondition>";
	}

	/**
	 * Calls toString on the value, so SCORE must already have been set by processing. A float 1
	 * prints as 1.0.
	 */
	static String score(AssessmentItem item) {
		return item.getOutcomeDeclaration("SCORE").getValue().toString();
	}

	@Test
	public void rulesCompareValuesByTheirKind() throws Exception {
		String rules = "<responseProcessing>" + condition(MATCH_CORRECT, set("1"), set("0")) + "</responseProcessing>";
		// ordered values match position by position
		AssessmentItem ordered = item("ordered", "identifier", new String[] { "A", "B" }, rules);
		// These are the same members as the correct A, B but reversed, so the ordered comparison
		// fails and SCORE becomes 0.0.
		ordered.getResponseDeclaration("RESPONSE").setValue(new OrderedValue(new SingleValue[] { new IdentifierValue("B"), new IdentifierValue("A") }));
		ordered.processResponses();
		assertEquals("0.0", score(ordered));
		// each pair of a multiple directed-pair response counts
		AssessmentItem pairs = item("multiple", "directedPair", new String[] { "A B", "C D" }, rules);
		// The response is given as list text, each pair written as two identifiers separated by a
		// space. Both pairs equal the correct ones, giving 1.0.
		pairs.processResponses("[A B, C D]");
		assertEquals("1.0", score(pairs));
		// completionStatus is an identifier
		AssessmentItem status = item("single", "identifier", new String[] { "B" },
				"<responseProcessing>" + condition("<match><variable identifier=\"completionStatus\"/><baseValue baseType=\"identifier\">unknown</baseValue></match>", set("1"), set("0")) + "</responseProcessing>");
		// initialize runs before processing so that completionStatus holds a value. The match
		// against unknown scoring 1.0 shows it is unknown at that point.
		status.initialize();
		status.processResponses("B");
		assertEquals("1.0", score(status));
	}

	@Test
	public void nestedConditionKeepsItsBranch() throws Exception {
		String rules = condition(MATCH_CORRECT, set("1"), condition("<match><variable identifier=\"RESPONSE\"/><baseValue baseType=\"identifier\">C</baseValue></match>", set("0.5"), set("0")));
		AssessmentItem inline = item("single", "identifier", new String[] { "A" }, "<responseProcessing>" + rules + "</responseProcessing>");
		// Starts with an empty responseProcessing so the same rules can be attached afterwards
		// through TemplateResponseProcessParser instead of the item parser.
		AssessmentItem template = item("single", "identifier", new String[] { "A" }, "<responseProcessing/>");
		ResponseProcessing processing = template.getResponseProcessing();
		processing.getResponseRule().add(new TemplateResponseProcessParser().parse(processing, stream("<responseProcessing xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\">" + rules + "</responseProcessing>")));
		// Both items must score alike. A gives 1.0, B falls through both conditions to 0.0, and C
		// takes the inner branch to 0.5. Each item is reused, so every processResponses call
		// overwrites the SCORE left by the one before.
		for (AssessmentItem item : new AssessmentItem[] { inline, template }) {
			String scores = "";
			for (String response : new String[] { "A", "B", "C" }) {
				item.processResponses(response);
				scores += score(item) + " ";
			}
			assertEquals("1.0 0.0 0.5 ", scores);
		}
	}

	@Test
	public void matchCorrectTemplateScoresTheChoice() throws Exception {
		String xml = "<assessmentItem xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"i\" title=\"i\" adaptive=\"false\" timeDependent=\"false\">"
				+ "<responseDeclaration identifier=\"RESPONSE\" cardinality=\"single\" baseType=\"identifier\"><correctResponse><value>B</value></correctResponse></responseDeclaration>"
				+ "<outcomeDeclaration identifier=\"SCORE\" cardinality=\"single\" baseType=\"float\"/>"
				+ "<responseProcessing template=\"http://www.imsglobal.org/question/qti_v2p1/rptemplates/match_correct\"/></assessmentItem>";
		// Port 0 lets the system pick a free port, which is read back from server.getAddress()
		// below.
		HttpServer server = TemplateServer.start(0);
		// The previous proxy settings are saved so the finally block can put them back for later
		// tests.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		// With the standard http.proxyHost and http.proxyPort properties set, plain HTTP URL
		// requests go to the local server, which answers the template fetch.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			AssessmentItem item = new QTIParser().parseAssessmentItem(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			item.processResponses("B");
			assertEquals("1.0", item.getOutcomeDeclaration("SCORE").getValue().toString());
			item.processResponses("A");
			assertEquals("0.0", item.getOutcomeDeclaration("SCORE").getValue().toString());
			// with the template out of reach, scoring fails rather than leaving SCORE unset
			server.stop(0);
			try {
				new QTIParser().parseAssessmentItem(stream(xml)).processResponses("B");
				fail("scored without its template");
			} catch (IOException expected) {
			}
		} finally {
			// Stops the server on every exit path, including when an assertion fails before the
			// stop inside the try.
			server.stop(0);
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	static void restore(String key, String value) {
		// A null value is cleared rather than set, because System.setProperty rejects null with a
		// NullPointerException.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
