/*
 * Part of the replacement of the app's exam server, for running and testing the app here (see ExamServer).
 * One exam package source under stubs/server/data/packages/<name>: an IMS content package holding a
 * QTI 2.1 test. The server reads its questions (the answer key for scoring, the content for study) and
 * zips it as the app downloads it, with zip4j's standard encryption and the parser's password.
 */
package examserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ExamPackage {

	/** The password with which the app's QTIParser opens an encrypted package. */
	static final String PASSWORD = "imsqti_assessment_xmlv2p1";

	/** A question as the app shows it: an assessmentItemRef whose item has a RESPONSE choiceInteraction. */
	static final class Question {
		String id, prompt, image = "", section, explanation = "", cardinality;
		/** choice identifier -> {text, image path or ""}, in the item's order */
		final Map<String, String[]> choices = new LinkedHashMap<String, String[]>();
		final Set<String> correct = new TreeSet<String>();
	}

	final String name;
	String title;
	final List<Question> questions = new ArrayList<Question>();
	final byte[] zip;

	ExamPackage(File dir) throws Exception {
		name = dir.getName();
		Element test = read(new File(dir, "test.xml"));
		title = test.getAttribute("title");
		NodeList refs = test.getElementsByTagName("assessmentItemRef");
		for (int i = 0; i < refs.getLength(); i++) {
			Element ref = (Element) refs.item(i);
			Question q = question(read(new File(dir, ref.getAttribute("href"))));
			if (q != null) {
				q.id = ref.getAttribute("identifier");
				q.section = ((Element) ref.getParentNode()).getAttribute("title");
				questions.add(q);
			}
		}
		zip = zip(dir);
	}

	Question question(String id) {
		for (Question q : questions) {
			if (q.id.equals(id)) return q;
		}
		return null;
	}

	private static Element read(File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		return doc.getDocumentElement();
	}

	private static Question question(Element item) {
		Element interaction = null;
		for (Element e : elements(item, "choiceInteraction")) {
			if ("RESPONSE".equals(e.getAttribute("responseIdentifier"))) interaction = e;
		}
		if (interaction == null) return null;
		Question q = new Question();
		for (Element declaration : elements(item, "responseDeclaration")) {
			if ("RESPONSE".equals(declaration.getAttribute("identifier"))) {
				q.cardinality = declaration.getAttribute("cardinality");
				for (Element value : elements(declaration, "value")) q.correct.add(value.getTextContent().trim());
			}
		}
		for (Element prompt : elements(interaction, "prompt")) q.prompt = prompt.getTextContent().trim();
		for (Element choice : elements(interaction, "simpleChoice")) {
			q.choices.put(choice.getAttribute("identifier"), new String[] {choice.getTextContent().trim(), media(choice, null)});
		}
		for (Element body : elements(item, "itemBody")) q.image = media(body, interaction);
		for (Element feedback : elements(item, "modalFeedback")) q.explanation = feedback.getTextContent().trim();
		return q;
	}

	/** The last local src/href/data inside the element and outside skip, as the app takes a question's or choice's image. */
	private static String media(Element element, Element skip) {
		String found = "";
		for (Element e : elements(element, "*")) {
			if (inside(e, skip)) continue;
			for (String attribute : new String[] {"src", "href", "data"}) {
				String value = e.getAttribute(attribute);
				if (value.length() > 0 && !value.startsWith("http")) found = value;
			}
		}
		return found;
	}

	private static boolean inside(Node node, Node ancestor) {
		for (; ancestor != null && node != null; node = node.getParentNode()) {
			if (node == ancestor) return true;
		}
		return false;
	}

	private static List<Element> elements(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		List<Element> out = new ArrayList<Element>();
		for (int i = 0; i < list.getLength(); i++) out.add((Element) list.item(i));
		return out;
	}

	/** The package's files with the manifest at the zip's root, encrypted with zip4j's standard encryption. */
	private static byte[] zip(File dir) throws Exception {
		File target = File.createTempFile("examserver", ".imsqti");
		target.delete();
		try {
			ZipFile zip = new ZipFile(target);
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
			parameters.setPassword(PASSWORD);
			for (File f : dir.listFiles()) {
				if (f.isDirectory()) zip.addFolder(f, parameters);
				else zip.addFile(f, parameters);
			}
			return Files.readAllBytes(target.toPath());
		} finally {
			target.delete();
		}
	}
}
