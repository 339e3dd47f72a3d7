/*
 * Maps QTI content element names to element classes, so a parser can build the right object for
 * each tag. A static map is filled once, at class initialisation, with one prototype per name,
 * each built with a null parent. getContentClass looks a name up and creates a fresh instance of
 * that prototype's class through its constructor that takes a QTIClassInterface parent. The
 * prototypes themselves are never returned. Keys are case-sensitive QTI spellings, so
 * "choiceInteraction" finds an entry and "ChoiceInteraction" returns null.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.PrintedVariable;
import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.content.xhtml.A;
import com.norvavan.imsqti.content.xhtml.Abbr;
import com.norvavan.imsqti.content.xhtml.Acronym;
import com.norvavan.imsqti.content.xhtml.Address;
import com.norvavan.imsqti.content.xhtml.B;
import com.norvavan.imsqti.content.xhtml.Big;
import com.norvavan.imsqti.content.xhtml.Blockquote;
import com.norvavan.imsqti.content.xhtml.Br;
import com.norvavan.imsqti.content.xhtml.Caption;
import com.norvavan.imsqti.content.xhtml.Cite;
import com.norvavan.imsqti.content.xhtml.Code;
import com.norvavan.imsqti.content.xhtml.Col;
import com.norvavan.imsqti.content.xhtml.Colgroup;
import com.norvavan.imsqti.content.xhtml.Dd;
import com.norvavan.imsqti.content.xhtml.Dfn;
import com.norvavan.imsqti.content.xhtml.Div;
import com.norvavan.imsqti.content.xhtml.Dl;
import com.norvavan.imsqti.content.xhtml.Dt;
import com.norvavan.imsqti.content.xhtml.Em;
import com.norvavan.imsqti.content.xhtml.H1;
import com.norvavan.imsqti.content.xhtml.H2;
import com.norvavan.imsqti.content.xhtml.H3;
import com.norvavan.imsqti.content.xhtml.H4;
import com.norvavan.imsqti.content.xhtml.H5;
import com.norvavan.imsqti.content.xhtml.H6;
import com.norvavan.imsqti.content.xhtml.Hr;
import com.norvavan.imsqti.content.xhtml.I;
import com.norvavan.imsqti.content.xhtml.Img;
import com.norvavan.imsqti.content.xhtml.Kbd;
import com.norvavan.imsqti.content.xhtml.Li;
import com.norvavan.imsqti.content.xhtml.Ol;
import com.norvavan.imsqti.content.xhtml.P;
import com.norvavan.imsqti.content.xhtml.Param;
import com.norvavan.imsqti.content.xhtml.Pre;
import com.norvavan.imsqti.content.xhtml.Q;
import com.norvavan.imsqti.content.xhtml.Samp;
import com.norvavan.imsqti.content.xhtml.Small;
import com.norvavan.imsqti.content.xhtml.Span;
import com.norvavan.imsqti.content.xhtml.Strong;
import com.norvavan.imsqti.content.xhtml.Sub;
import com.norvavan.imsqti.content.xhtml.Sup;
import com.norvavan.imsqti.content.xhtml.Table;
import com.norvavan.imsqti.content.xhtml.Tbody;
import com.norvavan.imsqti.content.xhtml.Td;
import com.norvavan.imsqti.content.xhtml.Tfoot;
import com.norvavan.imsqti.content.xhtml.Th;
import com.norvavan.imsqti.content.xhtml.Thead;
import com.norvavan.imsqti.content.xhtml.Tr;
import com.norvavan.imsqti.content.xhtml.Tt;
import com.norvavan.imsqti.content.xhtml.Ul;
import com.norvavan.imsqti.content.xhtml.Var;
import com.norvavan.imsqti.feedback.FeedbackBlock;
import com.norvavan.imsqti.feedback.FeedbackInline;
import com.norvavan.imsqti.interaction.AssociableHotspot;
import com.norvavan.imsqti.interaction.AssociateInteraction;
import com.norvavan.imsqti.interaction.ChoiceInteraction;
import com.norvavan.imsqti.interaction.CustomInteraction;
import com.norvavan.imsqti.interaction.DrawingInteraction;
import com.norvavan.imsqti.interaction.EndAttemptInteraction;
import com.norvavan.imsqti.interaction.ExtendedTextInteraction;
import com.norvavan.imsqti.interaction.Gap;
import com.norvavan.imsqti.interaction.GapImg;
import com.norvavan.imsqti.interaction.GapMatchInteraction;
import com.norvavan.imsqti.interaction.GapText;
import com.norvavan.imsqti.interaction.GraphicAssociateInteraction;
import com.norvavan.imsqti.interaction.GraphicGapMatchInteraction;
import com.norvavan.imsqti.interaction.GraphicOrderInteraction;
import com.norvavan.imsqti.interaction.HotspotChoice;
import com.norvavan.imsqti.interaction.HotspotInteraction;
import com.norvavan.imsqti.interaction.Hottext;
import com.norvavan.imsqti.interaction.HottextInteraction;
import com.norvavan.imsqti.interaction.InlineChoice;
import com.norvavan.imsqti.interaction.InlineChoiceInteraction;
import com.norvavan.imsqti.interaction.MatchInteraction;
import com.norvavan.imsqti.interaction.MediaInteraction;
import com.norvavan.imsqti.interaction.OrderInteraction;
import com.norvavan.imsqti.interaction.PositionObjectInteraction;
import com.norvavan.imsqti.interaction.PositionObjectStage;
import com.norvavan.imsqti.interaction.Prompt;
import com.norvavan.imsqti.interaction.SelectPointInteraction;
import com.norvavan.imsqti.interaction.SimpleAssociableChoice;
import com.norvavan.imsqti.interaction.SimpleChoice;
import com.norvavan.imsqti.interaction.SimpleMatchSet;
import com.norvavan.imsqti.interaction.SliderInteraction;
import com.norvavan.imsqti.interaction.TextEntryInteraction;
import com.norvavan.imsqti.interaction.UploadInteraction;

import java.util.HashMap;

/**
 * handles only QTI content elements => all elements that are in content model
 */
public class ContentClass {
	/**
	 * stores all known QTI content element classes
	 */
	private static HashMap<String, Object> contentClasses = new HashMap<String, Object>() {
		// HashMap is Serializable, so this anonymous subclass declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			// Each class stored here needs a public constructor taking a QTIClassInterface, or
			// getContentClass returns null for its name. Every prototype is built while
			// ContentClass initialises, so a constructor that throws on a null parent would make
			// that initialisation fail.
			put("a", new A(null));
			put("abbr", new Abbr(null));
			put("acronym", new Acronym(null));
			put("address", new Address(null));
			put("associableHotspot", new AssociableHotspot(null));
			put("associateInteraction", new AssociateInteraction(null));
			put("b", new B(null));
			put("big", new Big(null));
			put("blockquote", new Blockquote(null));
			put("br", new Br(null));
			put("caption", new Caption(null));
			put("choiceInteraction", new ChoiceInteraction(null));
			put("cite", new Cite(null));
			put("code", new Code(null));
			put("col", new Col(null));
			put("colgroup", new Colgroup(null));
			put("customInteraction", new CustomInteraction(null));
			put("dd", new Dd(null));
			put("dfn", new Dfn(null));
			put("div", new Div(null));
			put("dl", new Dl(null));
			put("drawingInteraction", new DrawingInteraction(null));
			put("dt", new Dt(null));
			put("em", new Em(null));
			put("endAttemptInteraction", new EndAttemptInteraction(null));
			put("extendedTextInteraction", new ExtendedTextInteraction(null));
			put("feedbackBlock", new FeedbackBlock(null));
			put("feedbackInline", new FeedbackInline(null));
			put("gap", new Gap(null));
			put("gapImg", new GapImg(null));
			put("gapMatchInteraction", new GapMatchInteraction(null));
			put("gapText", new GapText(null));
			put("graphicAssociateInteraction", new GraphicAssociateInteraction(null));
			put("graphicGapMatchInteraction", new GraphicGapMatchInteraction(null));
			put("graphicOrderInteraction", new GraphicOrderInteraction(null));
			put("h1", new H1(null));
			put("h2", new H2(null));
			put("h3", new H3(null));
			put("h4", new H4(null));
			put("h5", new H5(null));
			put("h6", new H6(null));
			put("hotspotChoice", new HotspotChoice(null));
			put("hotspotInteraction", new HotspotInteraction(null));
			put("hottext", new Hottext(null));
			put("hottextInteraction", new HottextInteraction(null));
			put("hr", new Hr(null));
			put("i", new I(null));
			put("img", new Img(null));
			put("inlineChoice", new InlineChoice(null));
			put("inlineChoiceInteraction", new InlineChoiceInteraction(null));
			put("kbd", new Kbd(null));
			put("li", new Li(null));
			put("matchInteraction", new MatchInteraction(null));
			put("mediaInteraction", new MediaInteraction(null));
			// Written fully qualified because importing a class named Object would shadow
			// java.lang.Object throughout this file.
			put("object", new com.norvavan.imsqti.content.xhtml.Object(null));
			put("ol", new Ol(null));
			put("orderInteraction", new OrderInteraction(null));
			put("p", new P(null));
			put("param", new Param(null));
			put("positionObjectInteraction", new PositionObjectInteraction(null));
			put("positionObjectStage", new PositionObjectStage(null));
			put("pre", new Pre(null));
			// The one entry whose class lives in com.norvavan.imsqti rather than the content
			// packages.
			put("printedVariable", new PrintedVariable(null));
			put("prompt", new Prompt(null));
			put("q", new Q(null));
			// RubricBlock and TextRun share this package, so they need no import.
			put("rubricBlock", new RubricBlock(null));
			put("samp", new Samp(null));
			put("selectPointInteraction", new SelectPointInteraction(null));
			put("simpleAssociableChoice", new SimpleAssociableChoice(null));
			put("simpleChoice", new SimpleChoice(null));
			put("simpleMatchSet", new SimpleMatchSet(null));
			put("sliderInteraction", new SliderInteraction(null));
			put("small", new Small(null));
			put("span", new Span(null));
			put("strong", new Strong(null));
			put("sub", new Sub(null));
			put("sup", new Sup(null));
			put("table", new Table(null));
			put("tbody", new Tbody(null));
			put("td", new Td(null));
			put("textEntryInteraction", new TextEntryInteraction(null));
			put("textRun", new TextRun(null));
			put("tfoot", new Tfoot(null));
			put("th", new Th(null));
			put("thead", new Thead(null));
			put("tr", new Tr(null));
			put("tt", new Tt(null));
			put("ul", new Ul(null));
			put("uploadInteraction", new UploadInteraction(null));
			put("var", new Var(null));
		}
	};
	
	/**
	 * gets QTI class for given element name
	 * 
	 * @param elementName
	 * @return object of the found class
	 */
	public static Object getContentClass(String elementName) {
		// Returns a new instance of the stored one's class, with a null parent, so no two elements
		// share one object and its state, such as a parent or accumulated text. Unknown names and
		// null give null, since no null key is stored. Callers must cast the result to the
		// expected type.
		Object stored = contentClasses.get(elementName);
		// getConstructor finds only a public constructor whose single parameter type is exactly
		// QTIClassInterface. The cast on null matters: a bare null in the varargs position would
		// be taken as a null argument array, meaning zero arguments, and newInstance would then
		// fail.
		try {
			// getClass gives the prototype's runtime class, so for "p" the result is a new P with
			// a null parent.
			return stored == null ? null : stored.getClass()
					.getConstructor(QTIClassInterface.class).newInstance((QTIClassInterface) null);
		} catch (Exception e) {
			// Any reflective failure, such as a missing constructor, an abstract class or a
			// constructor that throws, is reported as null. Callers cannot tell that apart from an
			// unknown name.
			return null;
		}
	}
}
