/*
 * Checks WMemory's file storage. Empty storage reads as a score of 0 and eight zero stats. Written
 * values read back from a new instance and are kept as plain text in a GarvaDor folder on external
 * storage. Damaged files fall back to zeros.
 */
package com.garvador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WMemoryTest extends GarvaDorTest {

	@Test
	public void empty_storage_reads_zeros() {
		assertEquals(0, memory().ReadScore());
		assertArrayEquals(new int[8], memory().read_stats());
	}

	@Test
	public void reads_back_what_it_wrote() throws Exception {
		memory().WriteScore(7);
		memory().write_stats(new int[] {1, 2, 3, 4, 5, 6, 7, 8});
		// A second instance shows the values come from the files, not from the writing object.
		WMemory other = memory();
		assertEquals(7, other.ReadScore());
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, other.read_stats());
		File dir = new File(Environment.getExternalStorageDirectory(), "GarvaDor");
		assertEquals("7", Files.readString(new File(dir, "score.dat").toPath()));
		// The score is stored as bare digits; stats hold one value per line, each ending in a
		// newline.
		assertEquals("1\n2\n3\n4\n5\n6\n7\n8\n", Files.readString(new File(dir, "stats.dat").toPath()));
	}

	/* Fichiers abîmés : score à 0, stats lues jusqu'à la ligne fautive */
	@Test
	public void damaged_files_fall_back() throws Exception {
		memory().read_stats(); // crée le dossier GarvaDor
		File dir = new File(Environment.getExternalStorageDirectory(), "GarvaDor");
		try (FileWriter w = new FileWriter(new File(dir, "score.dat"))) { w.write("abc"); }
		try (FileWriter w = new FileWriter(new File(dir, "stats.dat"))) { w.write("4\n9\nx\n5\n"); }
		assertEquals(0, memory().ReadScore());
		// "4\n9\nx\n5\n" gives 4 and 9, then zeros: reading stops at x, so the 5 after it is
		// dropped.
		assertArrayEquals(new int[] {4, 9, 0, 0, 0, 0, 0, 0}, memory().read_stats());
	}
}
