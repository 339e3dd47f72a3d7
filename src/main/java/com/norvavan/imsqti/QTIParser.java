/*
 * Turns QTI XML into an object tree with a SAX handler that tracks one current node. A test, item
 * or result root element creates the root object. Each deeper start tag goes to the current node,
 * which returns the node for the events that follow, and the matching end tag steps back to the
 * parent. Each parse method configures a new non-validating, namespace-aware parser and returns
 * the root captured at its end tag. The package methods read a content-package manifest, find the
 * test resource, extract the zip when needed, and parse the test from disk.
 */
package com.norvavan.imsqti;

import com.norvavan.imscp.CPManifest;
import com.norvavan.imscp.CPParser;
import com.norvavan.imscp.CPResource;
import com.norvavan.imsqti.result.AssessmentResult;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QTIParser extends DefaultHandler {
	
	/**
	 * The node receiving events; it is kept on this instance between parse calls.
	 */
	private QTIClassInterface tmpClass;
	/**
	 * Name of the innermost open element, passed along with text so a node can tell which child
	 * the text belongs to. It is cleared on every end tag, so text after a nested close arrives
	 * with an empty name.
	 */
	private String currentElementName;
	private AssessmentItem assessmentItem;
	private AssessmentTest assessmentTest;
	private AssessmentResult assessmentResult;
	/**
	 * Static, so constructing any parser with a URI changes it for every instance; the no-argument
	 * constructor leaves it unchanged.
	 */
	public static URI BASE_URI;
	
	public QTIParser(){
		
	}
	
	public QTIParser(URI baseUri){
		BASE_URI = baseUri;
	}
	
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes)
			throws SAXException {
		
		// A parser without namespace support may report an empty localName, in which case qName is
		// used instead.
		if (localName.equals("")){
			localName = qName;
		}
		this.currentElementName = localName;
		
		HashMap<String, String> attrs = new HashMap<String, String>();
		// Attributes are keyed by qualified name, so a prefixed attribute such as "xml:lang" keeps
		// its prefix.
		for (int i = 0; i < attributes.getLength(); i++) {
			attrs.put(attributes.getQName(i), attributes.getValue(i));
		}
		
		// These three names always start a new root and drop any current node; other tags are
		// ignored until a root exists.
		if (localName.equals("assessmentTest")){
			tmpClass = new AssessmentTest();
			tmpClass.parseAttributes(attrs);
		}
		else if (localName.equals("assessmentItem")){
			tmpClass = new AssessmentItem();
			tmpClass.parseAttributes(attrs);
		}
		else if (localName.equals("assessmentResult")){
			tmpClass = new AssessmentResult();
			tmpClass.parseAttributes(attrs);
		}
		else if(tmpClass != null){
			// The current node decides: returning a new child descends into it, returning itself
			// keeps events here.
			tmpClass = tmpClass.startElement(uri, localName, attrs);
		}
	}
	
	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {
			// SAX may deliver one text run in several calls. Each chunk goes to setContent on its
			// own, including chunks that are only whitespace.
			String value = new String(ch, start, length);
			if (value.length () > 0 && tmpClass != null) {
				tmpClass.setContent(value,currentElementName);
			}
	}
		
	@Override
	public void endElement(String uri, String localName,
			String qName) throws SAXException {
		
		if (localName.equals("")){
			localName = qName;
		}
		this.currentElementName = "";
		
		// While the current node is a parentless root, any end tag stores it as the result and
		// does not call its endElement. Otherwise, a tag matching the node's element name closes
		// it and moves up to the parent. A different name is an inner tag the node handled itself,
		// so only endElement is called.
		if (tmpClass != null){
			if (tmpClass.getParent() == null && tmpClass.getElementName().equals("assessmentTest")){
				assessmentTest = (AssessmentTest)tmpClass;
			}
			else if (tmpClass.getParent() == null && tmpClass.getElementName().equals("assessmentItem")){
				assessmentItem = (AssessmentItem)tmpClass;
			}
			else if(tmpClass.getParent() == null && tmpClass.getElementName().equals("assessmentResult")){
				assessmentResult = (AssessmentResult)tmpClass;
			}
			else if (localName.equals(tmpClass.getElementName())){
				tmpClass.endElement(localName);
				tmpClass = tmpClass.getParent();
			} 
			else {
				tmpClass.endElement(localName);
			}
		}
	}
	
	/**
	 * Turns off external entities and external DTD loading where the parser supports it.
	 */
	private static void disableExternalEntities(SAXParserFactory factory) {
		trySetFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
		trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
		trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}
	
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. The appended
	 * separator keeps "/data/pkg2" from counting as inside "/data/pkg". An IOException on either
	 * path counts as outside.
	 */
	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		}
		catch (IOException e) {
			return false;
		}
	}
	
	private static void trySetFeature(SAXParserFactory factory, String feature, boolean value) {
		try {
			factory.setFeature(feature, value);
		}
		catch (Exception e) {
			// Feature not supported by this parser; its default stays.
		}
	}
	
	public AssessmentItem parseAssessmentItem(InputStream in){
		// Cleared first so a failed parse cannot return an earlier call's result. Any exception is
		// printed, and the method returns null unless the root element had already closed.
		assessmentItem = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();	
			factory.setNamespaceAware(true);		
			factory.setValidating(false);
			disableExternalEntities(factory);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(in, this);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return assessmentItem;
	}
	
	public AssessmentTest parseAssessmentTest(InputStream in){
		// Same reset and failure handling as parseAssessmentItem.
		assessmentTest = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();	
			factory.setNamespaceAware(true);		
			factory.setValidating(false);
			disableExternalEntities(factory);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(in, this);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return assessmentTest;
	}
	
	public AssessmentResult parseAssesmentResult(InputStream in){
		// Same reset and failure handling as parseAssessmentItem.
		assessmentResult = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();	
			factory.setNamespaceAware(true);		
			factory.setValidating(false);
			disableExternalEntities(factory);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(in, this);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return assessmentResult;
	}
	
	/**
	 * Lee un paquete .zip; si el recurso no existe en el directorio dado, se extrae alli.
	 * 
	 * @param path directorio de extraccion
	 * @param f archivo .zip del paquete
	 * @return el test leido o null
	 * @throws ZipException 
	 * @throws FileNotFoundException 
	 */
	public AssessmentTest parsePackage(String path, File f) throws ZipException, FileNotFoundException {
		
		// A missing file, a zip without imsmanifest.xml, an unreadable manifest or no matching
		// resource all lead to null.
		if (f.exists()) {
			ZipFile zipFile = new ZipFile(f);
			if(zipFile.isEncrypted()) {
			   // Encrypted archives get a fixed password before any entry is read.
			   zipFile.setPassword("imsqti_assessment_xmlv2p1");
			}			
			FileHeader fh = zipFile.getFileHeader("imsmanifest.xml");
			if (fh != null) {
				ZipInputStream zipInputStream = zipFile.getInputStream(fh);
				if (zipInputStream != null) {
					CPParser cpp = new CPParser();
					CPManifest cp = cpp.parsePackage(zipInputStream);
					if (cp != null) {
						File extractDir = new File(path);
						CPResource res = cp.getResources().getResource("imsqti_assessment_xmlv2p1");
						if (res != null) {
							File f2 = new File(extractDir, res.getHref());
							// The resource href is resolved against the extraction directory and
							// must stay inside it. For example, href "../test.xml" under
							// "/data/pkg" resolves to "/data/test.xml", and the method returns
							// null.
							if (!isWithin(extractDir, f2)) {
								return null;
							}
							// Extraction runs only when the test file is not already on disk, so
							// an earlier extraction is reused as is. Every entry name is checked
							// first, and a single entry resolving outside the directory stops the
							// whole extraction.
							if (!f2.exists()) {
								for (Object header : zipFile.getFileHeaders()) {
									if (!isWithin(extractDir, new File(extractDir, ((FileHeader)header).getFileName()))) {
										return null;
									}
								}
								zipFile.extractAll(extractDir.getPath());	
							}
							// If extraction did not produce a regular file at the href, the method
							// returns null.
							if (f2.isFile()) {
								AssessmentTest asi = parseAssessmentTest(new FileInputStream(f2));
								if (asi != null) {
									// Each item reference returned by getAssessmentItemRef(false)
									// gets the extraction directory as its package directory.
									for (AssessmentItemRef air: asi.getAssessmentItemRef(false)) {
										air.setPackageDir(extractDir);
									}
									return asi;
								}
							}
						}
					}	
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Lee un paquete ya extraido en el directorio dado.
	 * @param f directorio del paquete
	 * @return el test leido o null
	 */
	public AssessmentTest parsePackage(File f) throws FileNotFoundException {
		// A missing manifest throws FileNotFoundException here rather than returning null.
		InputStream in = new FileInputStream(new File(f, "imsmanifest.xml"));
		CPParser cpp = new CPParser();
		CPManifest cp = cpp.parsePackage(in);
		if (cp != null) {
			CPResource res = cp.getResources().getResource("imsqti_assessment_xmlv2p1");
			if (res != null) {
				File f2 = new File(f, res.getHref());
				// Same containment check as the zip variant, but nothing is extracted.
				if (isWithin(f, f2) && f2.isFile()) {
					return parseAssessmentTest(new FileInputStream(f2));
				}
			}			
		}
		return null;
	}
	
}
