package com.syntax.browse;

import android.os.Looper;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Points the database and storage stand-ins at a tree that a test writes.
 */
class TestData {

    /**
     * The database is json with ' for "; each picture is an empty file at that storage path.
     */
    static void write(TemporaryFolder folder, String json, String... pictures) throws IOException {
        File root = folder.getRoot();
        // Every ' becomes ", including any inside a value, so test text cannot contain an
        // apostrophe.
        Files.write(new File(root, "database.json").toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        for (String picture : pictures) {
            File file = new File(root, "storage/" + picture);
            // Picture paths may name subfolders.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // The property stays set for later tests in the same JVM.
        System.setProperty("browse.data", root.getPath());
    }

    /**
     * Lets the main looper run the database's answers and the layout passes that follow.
     */
    static void idle() {
        // Runs 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
