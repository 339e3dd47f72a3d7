package com.norvavan.imsqti.test;

import static org.junit.Assert.assertEquals;

import com.norvavan.imsqti.QTIParser;

import java.io.ByteArrayInputStream;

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
}
