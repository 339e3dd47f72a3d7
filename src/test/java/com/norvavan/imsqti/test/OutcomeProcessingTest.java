/*
 * Runs outcome processing on assessment tests parsed from inline XML and checks the outcome values
 * it leaves. The set and levelIs helpers build rule fragments that set an outcome to a typed
 * literal and compare LEVEL with an integer. The tests cover which branch of a condition runs, a
 * weighted sum over item scores, and a failing expression surfacing from outcomeProcess.
 */
package com.norvavan.imsqti.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norvavan.imsqti.FloatValue;
import com.norvavan.imsqti.QTIParser;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class OutcomeProcessingTest {

	static String set(String id, String type, String value) {
		return "<setOutcomeValue identifier=\"" + id + "\"><baseValue baseType=\"" + type + "\">" + value + "</baseValue></setOutcomeValue>";
	}

	static String levelIs(int level) {
		return "<match><variable identifier=\"LEVEL\"/><baseValue baseType=\"integer\">" + level + "</baseValue></match>";
	}

	@Test
	public void conditionSetsThePickedBranchAndLaterRulesRun() throws Exception {
		// LEVEL is set to 3 first, so neither the match against 1 nor the one against 2 holds and
		// only outcomeElse runs. FLAG is set after the condition to show processing carries on
		// past it.
		String xml = "<assessmentTest xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"T\" title=\"T\">"
				+ "<outcomeDeclaration identifier=\"LEVEL\" cardinality=\"single\" baseType=\"integer\"/>"
				+ "<outcomeDeclaration identifier=\"GRADE\" cardinality=\"single\" baseType=\"identifier\"/>"
				+ "<outcomeDeclaration identifier=\"FLAG\" cardinality=\"single\" baseType=\"integer\"/>"
				+ "<outcomeProcessing>" + set("LEVEL", "integer", "3")
				+ "<outcomeCondition><outcomeIf>" + levelIs(1) + set("GRADE", "identifier", "low") + "</outcomeIf>"
				+ "<outcomeElseIf>" + levelIs(2) + set("GRADE", "identifier", "mid") + "</outcomeElseIf>"
				+ "<outcomeElse>" + set("GRADE", "identifier", "high") + "</outcomeElse></outcomeCondition>"
				+ set("FLAG", "integer", "7") + "</outcomeProcessing></assessmentTest>";
		AssessmentTest test = new QTIParser().parseAssessmentTest(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		test.outcomeProcess();
		assertEquals("high", test.getOutcomeDeclaration("GRADE").getValue().toString());
		assertEquals("7", test.getOutcomeDeclaration("FLAG").getValue().toString());
	}

	@Test
	public void itemWithoutTheWeightCountsOnce() throws Exception {
		// Q1 carries weight W with value 2 and Q2 has none. testVariables sums SCORE across the
		// items, scaling each by W.
		String xml = "<assessmentTest xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"T\" title=\"T\">"
				+ "<outcomeDeclaration identifier=\"TOTAL\" cardinality=\"single\" baseType=\"float\"/>"
				+ "<testPart identifier=\"P\"><assessmentSection identifier=\"S\" title=\"S\" visible=\"true\">"
				+ "<assessmentItemRef identifier=\"Q1\" href=\"items/item1.xml\"><weight identifier=\"W\" value=\"2\"/></assessmentItemRef>"
				+ "<assessmentItemRef identifier=\"Q2\" href=\"items/item2.xml\"/></assessmentSection></testPart>"
				+ "<outcomeProcessing><setOutcomeValue identifier=\"TOTAL\"><sum><testVariables variableIdentifier=\"SCORE\" weightIdentifier=\"W\"/></sum></setOutcomeValue></outcomeProcessing></assessmentTest>";
		AssessmentTest test = new QTIParser().parseAssessmentTest(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		for (AssessmentItemRef ref : test.getAssessmentItemRef(false)) {
			// The package directory is set before getAssessmentItem is called on each ref, and
			// each item then gets SCORE 1.
			ref.setPackageDir(new File("src/test/resources/qti/pkg"));
			ref.getAssessmentItem().getOutcomeDeclaration("SCORE").setValue(new FloatValue(1));
		}
		test.outcomeProcess();
		// 1 × 2 for Q1 plus 1 × 1 for Q2 gives 3.0, so an item lacking the weight counts with
		// factor 1, not 0.
		assertEquals("3.0", test.getOutcomeDeclaration("TOTAL").getValue().toString());
	}

	@Test
	public void ruleThatCannotBeEvaluatedReachesTheCaller() throws Exception {
		// no gte here: the condition is left the plain integer, which decides no branch
		String xml = "<assessmentTest xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"T\" title=\"T\">"
				+ "<outcomeDeclaration identifier=\"LEVEL\" cardinality=\"single\" baseType=\"integer\"/>"
				+ "<outcomeDeclaration identifier=\"GRADE\" cardinality=\"single\" baseType=\"identifier\"/>"
				+ "<outcomeProcessing>" + set("LEVEL", "integer", "3")
				+ "<outcomeCondition><outcomeIf><gte><variable identifier=\"LEVEL\"/><baseValue baseType=\"integer\">2</baseValue></gte>"
				+ set("GRADE", "identifier", "pass") + "</outcomeIf></outcomeCondition></outcomeProcessing></assessmentTest>";
		AssessmentTest test = new QTIParser().parseAssessmentTest(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		try {
			// The ClassCastException from evaluating the condition is not caught inside
			// outcomeProcess and reaches this caller.
			test.outcomeProcess();
			fail("GRADE left unset without a word");
		} catch (ClassCastException expected) {
		}
	}
}
