/*
 * Parses small inline assessment items and checks how interactions, choices, gaps and body HTML
 * come out of the parser. The item helper wraps a body fragment in an itemBody and appends
 * optional feedback after it, and choices builds simpleChoice elements, so each test writes only
 * the markup it cares about. Every assertion reads back through the parsed model: interactions
 * looked up by response identifier, choice lists in document order, and body strings rendered as
 * HTML.
 */
package com.norvavan.imsqti.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.TextFormat;
import com.norvavan.imsqti.View;
import com.norvavan.imsqti.content.ItemBody;
import com.norvavan.imsqti.content.RubricBlock;
import com.norvavan.imsqti.content.TextRun;
import com.norvavan.imsqti.content.xhtml.P;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Interactions, choices and body HTML as parsed from small inline items. */
public class InteractionParsingTest {

	/**
	 * feedback is placed after the itemBody, where modalFeedback elements go; pass "" when none is
	 * needed.
	 */
	static AssessmentItem item(String body, String feedback) throws Exception {
		String xml = "<assessmentItem xmlns=\"http://www.imsglobal.org/xsd/imsqti_v2p1\" identifier=\"i\" title=\"t\""
				+ " adaptive=\"false\" timeDependent=\"false\"><itemBody>" + body + "</itemBody>" + feedback + "</assessmentItem>";
		return new QTIParser().parseAssessmentItem(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	static String choices(String... ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			// A * in an id is spliced into the identifier attribute as a fixed flag. For example,
			// "A*" gives identifier="A" fixed="true" with the text A*, while an id without * gives
			// a plain choice.
			sb.append("<simpleChoice identifier=\"" + id.replace("*", "\" fixed=\"true") + "\">" + id + "</simpleChoice>");
		}
		return sb.toString();
	}

	@Test
	public void bodyHtmlEscapesQuotedAttributesAndKeepsOrdinaryOnes() throws Exception {
		// The alt value is single-quoted and holds &quot; entities, so writing it back in double
		// quotes needs the inner quotes escaped again.
		String p = "<p style=\"margin:5px\"><img src=\"images/q.png\" alt='a &quot;quoted&quot; word'/></p>";
		ItemBody body = item(p + "<rubricBlock view=\"candidate tutor\">" + p + "</rubricBlock>"
				+ "<hottextInteraction responseIdentifier=\"R\" maxChoices=\"2\">" + p + "<hottext identifier=\"H\">x</hottext></hottextInteraction>", "").getItemBody();
		RubricBlock rubric = (RubricBlock) body.getBlock().get(0);
		HottextInteraction hottext = (HottextInteraction) body.getInteraction("R");
		// The same paragraph is checked in the item body, the rubric block and the interaction.
		// All three renderings must write attributes the same way: double-quoted, followed by a
		// space, with inner quotes as &quot;.
		for (String html : new String[] { body.getBody(), rubric.getBody(), hottext.getBody() }) {
			assertTrue(html, html.contains(" alt=\"a &quot;quoted&quot; word\" "));
			assertTrue(html, html.contains(" style=\"margin:5px\" "));
			assertTrue(html, html.contains("images/q.png\" "));
		}
		// The rubric lists two views, candidate and tutor, and getView gives CANDIDATE for it.
		assertEquals(View.CANDIDATE, rubric.getView());
		assertEquals(2, hottext.getMaxChoices());
	}

	@Test
	public void shuffleKeepsFixedChoicesAndOrderStaysOnceShuffled() throws Exception {
		// The choice interaction has A and G fixed at its ends with five free choices between
		// them. The order interaction has only 7 fixed, at the end.
		AssessmentItem item = item("<choiceInteraction responseIdentifier=\"C\" shuffle=\"true\">" + choices("A*", "B", "C", "D", "E", "F", "G*") + "</choiceInteraction>"
				+ "<orderInteraction responseIdentifier=\"O\" shuffle=\"true\">" + choices("1", "2", "3", "4", "5", "6", "7*") + "</orderInteraction>", "");
		ChoiceInteraction choice = (ChoiceInteraction) item.getItemBody().getInteraction("C");
		assertTrue(choice.getSimpleChoice("A").getFixed());
		// Calling getSimpleChoice(true) five times checks that however the free choices land, A
		// stays at index 0 and G at index 6.
		for (int i = 0; i < 5; i++) {
			List<String> order = new ArrayList<String>();
			for (SimpleChoice c : choice.getSimpleChoice(true)) {
				order.add(c.getIdentifier());
			}
			assertEquals("A", order.get(0));
			assertEquals("G", order.get(6));
		}
		OrderInteraction ordering = (OrderInteraction) item.getItemBody().getInteraction("O");
		// A copy of the first list must equal a second call, so the order is not redrawn on each
		// call. The fixed 7 stays at index 6.
		List<SimpleChoice> first = new ArrayList<SimpleChoice>(ordering.getSimpleChoice());
		assertEquals(first, ordering.getSimpleChoice());
		assertEquals("7", first.get(6).getIdentifier());
	}

	@Test
	public void graphicAndAssociateInteractionsKeepTheirChoicesAndLimits() throws Exception {
		String obj = "<object type=\"image/png\" data=\"images/map.png\"/>";
		String hotspots = "<associableHotspot identifier=\"H1\" shape=\"circle\" coords=\"1,2,3\" matchMax=\"1\"/>"
				+ "<associableHotspot identifier=\"H2\" shape=\"circle\" coords=\"4,5,6\" matchMax=\"1\"/>";
		ItemBody body = item("<graphicOrderInteraction responseIdentifier=\"GO\" maxChoices=\"2\">" + obj
				+ "<hotspotChoice identifier=\"A\" shape=\"rect\" coords=\"0,0,5,5\"/><hotspotChoice identifier=\"B\" shape=\"rect\" coords=\"5,5,9,9\"/></graphicOrderInteraction>"
				+ "<associateInteraction responseIdentifier=\"AS\" maxAssociations=\"2\"><simpleAssociableChoice identifier=\"X\" matchMax=\"1\">x</simpleAssociableChoice>"
				+ "<simpleAssociableChoice identifier=\"Y\" matchMax=\"1\">y</simpleAssociableChoice></associateInteraction>"
				+ "<graphicAssociateInteraction responseIdentifier=\"GA\" maxAssociations=\"3\">" + obj + hotspots + "</graphicAssociateInteraction>"
				+ "<graphicGapMatchInteraction responseIdentifier=\"GG\">" + obj + "<gapImg identifier=\"I\" matchMax=\"1\">" + obj + "</gapImg>" + hotspots
				+ "</graphicGapMatchInteraction>", "").getItemBody();
		GraphicOrderInteraction order = (GraphicOrderInteraction) body.getInteraction("GO");
		// Index 1 is the second element declared, so these checks show child order is kept as
		// written and the max attributes are read as integers.
		assertEquals("B", order.getHotspotChoice().get(1).getIdentifier());
		assertEquals(2, order.getMaxChoices());
		AssociateInteraction associate = (AssociateInteraction) body.getInteraction("AS");
		assertEquals("Y", associate.getSimpleAssociableChoice().get(1).getIdentifier());
		assertEquals(2, associate.getMaxAssociations());
		GraphicAssociateInteraction graphic = (GraphicAssociateInteraction) body.getInteraction("GA");
		assertEquals("H2", graphic.getAssociableHotspot().get(1).getIdentifier());
		assertEquals(3, graphic.getMaxAssociations());
		GraphicGapMatchInteraction gapMatch = (GraphicGapMatchInteraction) body.getInteraction("GG");
		assertEquals("I", gapMatch.getGapImg().get(0).getIdentifier());
		// Both hotspots come from the shared fragment, so a count of 2 shows the gapImg's own
		// object is not counted among them.
		assertEquals(2, gapMatch.getAssociableHotspot().size());
	}

	@Test
	public void gapMatchAndTextInteractionsKeepContentAndAttributes() throws Exception {
		AssessmentItem item = item("<gapMatchInteraction responseIdentifier=\"G\" shuffle=\"true\">"
				+ "<gapText identifier=\"W\" matchMax=\"2\">winter</gapText><gapImg identifier=\"I\" matchMax=\"1\"><object type=\"image/png\" data=\"s.png\"/></gapImg>"
				+ "<p>In <gap identifier=\"G1\" required=\"true\"/> and <gap identifier=\"G2\"/>.</p></gapMatchInteraction>"
				+ "<extendedTextInteraction responseIdentifier=\"E\" format=\"preFormatted\" expectedLines=\"5\" maxStrings=\"2\" patternMask=\"[a-z]*\"/>",
				"<modalFeedback outcomeIdentifier=\"FEEDBACK\" identifier=\"F\" showHide=\"show\">Well <b>done</b> now</modalFeedback>");
		GapMatchInteraction gapMatch = (GapMatchInteraction) item.getItemBody().getInteraction("G");
		// gapText and gapImg share the getGapChoice list in document order: the text first, the
		// image second.
		GapText text = (GapText) gapMatch.getGapChoice().get(0);
		assertEquals("winter", ((TextRun) text.getTextOrVariable().get(0)).getTextContent());
		assertEquals(2, text.getMatchMax());
		assertEquals("I", gapMatch.getGapChoice().get(1).getIdentifier());
		assertTrue(gapMatch.getShuffle());
		P p = (P) gapMatch.getBlockStatic().get(0);
		// The gaps sit in the paragraph's inline content, not directly in the interaction.
		Gap g1 = (Gap) p.getInline().get(0);
		Gap g2 = (Gap) p.getInline().get(1);
		// G2 has no required attribute and reads as false.
		assertEquals("G1 true G2 false", g1.getIdentifier() + " " + g1.getRequired() + " " + g2.getIdentifier() + " " + g2.getRequired());
		ExtendedTextInteraction extended = (ExtendedTextInteraction) item.getItemBody().getInteraction("E");
		// format="preFormatted" maps to the TextFormat constant of that name. The other attributes
		// are read as integers, and the pattern is kept as the raw string.
		assertEquals(TextFormat.preFormatted, extended.getTextFormat());
		assertEquals(5, extended.getExpectedLines());
		assertEquals(2, extended.getMaxStrings());
		assertEquals("[a-z]*", extended.getPatternMask());
		// Markup inside the feedback is kept as HTML text, not reduced to its words.
		assertEquals("Well <b>done</b> now", item.getModalFeedback("F").getBody());
	}
}
