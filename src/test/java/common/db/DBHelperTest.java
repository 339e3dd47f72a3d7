/*
 * Writes a minimal exam package into a temporary download folder: a zip holding a manifest and a
 * test whose one section is empty. It then opens the database built from that package. The
 * database must not be flagged as file data, and its question table must exist but hold zero rows.
 */
package common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import common.base.BaseActivity;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mevs.lge.com.user.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A downloaded package whose test holds no question builds no row, and its tables stay to be queried. */
	@Test
	public void aPackageWithoutQuestionsLeavesEmptyTables() throws Exception {
		// The download folder is a static that the helper reads, and paths are made by appending a
		// file name to it, hence the trailing slash.
		BaseActivity.DOWN_FILE_FOLDER = tmp.getRoot() + "/";
		UserInfo.selectEvaluationId = 1;
		UserInfo.selectSubjectId = 2;
		// The package is named evaluation id, underscore, subject id, using the two ids just set.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(BaseActivity.DOWN_FILE_FOLDER + "1_2.imsqti"))) {
			zip.putNextEntry(new ZipEntry("imsmanifest.xml"));
			// The manifest's one resource points at test.xml, the second entry of the zip.
			zip.write("<manifest><resources><resource identifier=\"T\" type=\"imsqti_assessment_xmlv2p1\" href=\"test.xml\"/></resources></manifest>".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("test.xml"));
			zip.write(("<assessmentTest identifier=\"T\" title=\"T\"><testPart identifier=\"P\" navigationMode=\"linear\" submissionMode=\"individual\">"
					+ "<assessmentSection identifier=\"S\" title=\"S\" visible=\"true\"/></testPart></assessmentTest>").getBytes(StandardCharsets.UTF_8));
		}
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "1_2_A1001", null, 2);
		// Tables are queried only after this call has opened the database.
		db.getWritableDatabase();
		assertFalse(db.isFileDbData);
		assertEquals(0, db.selectTN_Count(DBHelper.TN_QUESTION_));
	}
}
