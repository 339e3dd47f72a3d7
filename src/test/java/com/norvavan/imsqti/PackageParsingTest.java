/*
 * Exercises the QTI and content-package parsers on a small fixture folder. It covers the manifest,
 * a single item, and the test with its item references. It also covers whole packages given as a
 * plain zip, an encrypted zip and an extracted folder. Zipped packages are built at run time by
 * zip into a JUnit temporary folder. identifiers turns a parsed test into its ordered item ids for
 * comparison. The failure cases check that the parser returns null rather than throwing.
 */
package com.norvavan.imsqti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvavan.imscp.CPManifest;
import com.norvavan.imscp.CPParser;
import com.norvavan.imsqti.content.ItemBody;
import com.norvavan.imsqti.interaction.ChoiceInteraction;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The library's parsing jobs on the small package under src/test/resources/qti/pkg. */
public class PackageParsingTest {

	/**
	 * A relative path, so the tests must run with the module root as the working directory.
	 */
	static final File PKG = new File("src/test/resources/qti/pkg");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Zips the package with the manifest at the root, encrypted with zip4j's standard encryption when a password is given. */
	static File zip(File target, String password) throws Exception {
		// Top-level files and folders are added one by one, so imsmanifest.xml sits at the zip's
		// root rather than under a pkg folder.
		ZipFile zip = new ZipFile(target);
		ZipParameters parameters = new ZipParameters();
		// Without a password the entries are stored unencrypted.
		if (password != null) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
			parameters.setPassword(password);
		}
		for (File f : PKG.listFiles()) {
			if (f.isDirectory()) {
				zip.addFolder(f, parameters);
			} else {
				zip.addFile(f, parameters);
			}
		}
		return target;
	}

	static List<String> identifiers(AssessmentTest test) {
		List<String> ids = new ArrayList<String>();
		for (AssessmentItemRef ref : test.getAssessmentItemRef(false)) {
			ids.add(ref.getIdentifier());
		}
		return ids;
	}

	@Test
	public void manifestNamesTheTestResourceByType() throws Exception {
		InputStream in = new FileInputStream(new File(PKG, "imsmanifest.xml"));
		CPManifest manifest = new CPParser().parsePackage(in);
		assertEquals("MANIFEST-1", manifest.getIdentifier());
		assertEquals("test.xml", manifest.getResources().getResource("imsqti_assessment_xmlv2p1").getHref());
		// An unknown resource type gives null, not an exception.
		assertNull(manifest.getResources().getResource("no_such_type"));
		assertEquals("en", manifest.getMetadata().getLanguage());
	}

	@Test
	public void itemGivesPromptChoicesAndMedia() throws Exception {
		AssessmentItem item = new QTIParser().parseAssessmentItem(new FileInputStream(new File(PKG, "items/item1.xml")));
		assertEquals("item1", item.getIdentifier());
		ItemBody body = item.getItemBody();
		assertEquals("What is 1+1?", body.getPrompt());
		// Media lists are compared by toString, so their order matters.
		assertEquals("[images/q1.png]", body.getMediaList().toString());
		ChoiceInteraction choices = body.getChoiceInteraction();
		assertEquals(4, choices.getSimpleChoice(false).size());
		assertEquals("2", choices.getSimpleChoice("B").getBodyContent());
		assertEquals("[images/d.png]", choices.getSimpleChoice("D").getMediaList().toString());
	}

	@Test
	public void testFlattensNestedSections() throws Exception {
		AssessmentTest test = new QTIParser().parseAssessmentTest(new FileInputStream(new File(PKG, "test.xml")));
		assertEquals("T1", test.getIdentifier());
		// The three references come out flat and in document order, although the fixture nests
		// them in sections.
		assertEquals("[Q001, Q002, Q003]", identifiers(test).toString());
		assertEquals(90, test.getAssessmentItemRef("Q002").getTimeLimits().getMaxTime());
		// Parsing a file that is not a test gives null.
		assertNull(new QTIParser().parseAssessmentTest(new FileInputStream(new File(PKG, "imsmanifest.xml"))));
	}

	private void assertPackage(File zip) throws Exception {
		// Extraction goes to a fresh folder under the temporary root, which parsePackage is
		// expected to create and fill.
		File dir = new File(tmp.getRoot(), "ex");
		AssessmentTest test = new QTIParser().parsePackage(dir.getPath(), zip);
		assertEquals("[Q001, Q002, Q003]", identifiers(test).toString());
		// Checks that media files are extracted alongside the XML.
		assertTrue(new File(dir, "images/q1.png").isFile());
		// Q003's item is reached through its reference, which shows that references resolve to
		// files inside the package.
		assertEquals("What is 3+3?", test.getAssessmentItemRef("Q003").getAssessmentItem().getItemBody().getPrompt());
	}

	@Test
	public void plainZipIsExtractedAndEachRefResolves() throws Exception {
		assertPackage(zip(new File(tmp.getRoot(), "plain.imsqti"), null));
	}

	@Test
	public void encryptedZipOpensWithTheParsersPassword() throws Exception {
		assertPackage(zip(new File(tmp.getRoot(), "enc.imsqti"), "imsqti_assessment_xmlv2p1"));
		// The same package under a different password must not open, so parsePackage gives null.
		File wrong = zip(new File(tmp.getRoot(), "wrong.imsqti"), "another password");
		assertNull(new QTIParser().parsePackage(new File(tmp.getRoot(), "ex2").getPath(), wrong));
	}

	@Test
	public void entryOutsideTheFolderIsRefusedAndNothingWritten() throws Exception {
		File zipFile = zip(new File(tmp.getRoot(), "slip.imsqti"), null);
		ZipFile zip = new ZipFile(zipFile);
		ZipParameters parameters = new ZipParameters();
		// Adds an extra entry from a stream whose name climbs one folder above the extraction
		// target.
		parameters.setSourceExternalStream(true);
		parameters.setFileNameInZip("../evil.txt");
		zip.addStream(new java.io.ByteArrayInputStream("x".getBytes()), parameters);
		File dir = new File(tmp.getRoot(), "box/ex");
		// The whole package is refused. Neither the stray file nor even the ordinary test.xml may
		// be written, so the name check must run before anything is extracted.
		assertNull(new QTIParser().parsePackage(dir.getPath(), zipFile));
		assertFalse(new File(tmp.getRoot(), "box/evil.txt").exists());
		assertFalse(new File(dir, "test.xml").exists());
	}

	@Test
	public void extractedFolderParses() throws Exception {
		// The File overload parses an already extracted folder in place.
		AssessmentTest test = new QTIParser().parsePackage(PKG);
		assertNotNull(test);
		assertEquals("[Q001, Q002, Q003]", identifiers(test).toString());
	}
}
