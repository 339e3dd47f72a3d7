package com.norvavan.imsqti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvavan.imsqti.result.AssessmentResult;
import com.norvavan.imsqti.result.ItemResult;
import com.norvavan.imsqti.result.ResponseVariable;
import com.norvavan.imsqti.result.SessionStatus;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import qtitemplates.TemplateServer;

public class ScoringTest {

	@Test
	public void resultDocumentParsesBackWithItsItemResults() throws Exception {
		AssessmentTest test = new QTIParser().parsePackage(PackageParsingTest.PKG);
		for (AssessmentItemRef ref : test.getAssessmentItemRef(false)) {
			ref.setPackageDir(PackageParsingTest.PKG);
		}
		test.getAssessmentItemRef("Q001").getAssessmentItem().processResponses("B");
		test.getAssessmentItemRef("Q002").getAssessmentItem().processResponses("A");
		AssessmentResult written = test.getAssessmentResult();
		for (ItemResult item : written.getItemResult()) {
			item.setSessionStatus(SessionStatus.FINAL);
		}
		AssessmentResult read = new QTIParser().parseAssesmentResult(new ByteArrayInputStream(written.toXml().getBytes("UTF-8")));
		List<String> ids = new ArrayList<String>();
		for (ItemResult item : read.getItemResult()) {
			ids.add(item.getIdentifier() + "#" + item.getSequenceIndex());
		}
		assertEquals("[Q001#1, Q002#2, Q003#3]", ids.toString());
		assertTrue(((ResponseVariable)read.getItemResult("Q001").getItemVariable("RESPONSE")).IsResponseCorrect());
		assertFalse(((ResponseVariable)read.getItemResult("Q002").getItemVariable("RESPONSE")).IsResponseCorrect());
	}

	@Test
	public void matchCorrectTemplateScoresTheChoice() throws Exception {
		String xml = "<assessmentItem xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"i\" title=\"i\" adaptive=\"false\" timeDependent=\"false\">"
				+ "<responseDeclaration identifier=\"RESPONSE\" cardinality=\"single\" baseType=\"identifier\"><correctResponse><value>B</value></correctResponse></responseDeclaration>"
				+ "<outcomeDeclaration identifier=\"SCORE\" cardinality=\"single\" baseType=\"float\"/>"
				+ "<responseProcessing template=\"http://www.imsglobal.org/question/qti_v2p1/rptemplates/match_correct\"/></assessmentItem>";
		HttpServer server = TemplateServer.start(0);
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			AssessmentItem item = new QTIParser().parseAssessmentItem(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			item.processResponses("B");
			assertEquals("1.0", item.getOutcomeDeclaration("SCORE").getValue().toString());
			item.processResponses("A");
			assertEquals("0.0", item.getOutcomeDeclaration("SCORE").getValue().toString());
		} finally {
			server.stop(0);
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
