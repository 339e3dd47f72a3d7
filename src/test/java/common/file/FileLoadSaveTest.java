/*
 * Saves a small file and loads it back, then loads a missing file and saves where no file can be
 * made. A second test checks that 2 GiB of free internal space is reported without overflow.
 */
package common.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileLoadSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A load gives the file's bytes alone, a missing file gives no bytes; a save where no file can be made leaves things as they are. */
	@Test
	public void loadsAndSavesOnlyWhatIsThere() throws Exception {
		String file = tmp.getRoot() + "/a.json";
		FileLoadSave.saveFileOutputStream(file, "{}".getBytes("UTF-8"));
		// The 1024-byte buffer is larger than the file, yet the result holds just the two saved
		// bytes.
		assertArrayEquals("{}".getBytes("UTF-8"), FileLoadSave.loadData(file, new byte[1024]));
		// A missing file gives an empty array, not null.
		assertEquals(0, FileLoadSave.loadData(tmp.getRoot() + "/none.json", new byte[8]).length);
		// a file stands where the folder would be
		FileLoadSave.saveFileOutputStream(file + "/b.json", new byte[1]);
		assertEquals(2, new File(file).length());
	}

	@Test
	public void freeSpaceOf2GiBAndMore() {
		// The arguments are block count, free blocks and available blocks. With the shadow's
		// 4096-byte blocks, 2^19 available blocks make 2,147,483,648 bytes, one past the largest
		// int.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		assertEquals(1L << 31, FileLoadSave.GetAvailableInternalMemorySizeInt());
	}
}
