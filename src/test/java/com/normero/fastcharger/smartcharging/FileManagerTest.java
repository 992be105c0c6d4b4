/*
 * Drives the file-manager screen against a fake external storage that setUp fills with files of
 * known sizes, after granting all-files access through the app-ops shadow. Each test calls scan,
 * which builds the activity and pumps frames until its scanFinished flag is set. The test then
 * clicks cards, sort buttons, tick boxes and dialog buttons and reads the text views back.
 * Frames.run supplies the clock and drawing that make posted work and animations advance, so every
 * click that starts a transition is followed by a run before anything is read.
 */
package com.normero.fastcharger.smartcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file manager on a storage tree the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    /**
     * Writes a real 8×8 bitmap in the given format, so the file holds decodable image data; the
     * parent folders are made first because the stream cannot create them.
     */
    private void image(String path, Bitmap.CompressFormat format) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
    }

    @Before
    public void setUp() throws Exception {
        // All-files access is allowed before scan builds the activity, so it is already in force
        // when the screen first checks it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        root = ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        image("DCIM/a.jpg", Bitmap.CompressFormat.JPEG);
        image("DCIM/b.png", Bitmap.CompressFormat.PNG);
        Frames.file(root, "Movies/clip.mp4", 50000);
        Frames.file(root, "Music/song.mp3", 7000);
        Frames.file(root, "Documents/report.pdf", 2000);
        Frames.file(root, "Documents/notes.txt", 5000);
        // The long shift gives 12 << 20 = 12,582,912 bytes; an int shift would also fit, but the
        // size parameter is a long.
        Frames.file(root, "Download/backup.zip", 12L << 20);
    }

    private ActivityFileManage scan() {
        ActivityFileManage screen = Robolectric.buildActivity(ActivityFileManage.class, new Intent(app, ActivityFileManage.class)).setup().get();
        // The scan's tasks walk the files on worker threads; the cards are final once it has finished.
        for (int i = 0; i < 400 && !screen.scanFinished; i++) {
            // Each round steps 100 ms of frames and then sleeps 20 ms of real time, because the
            // worker threads run on the real clock rather than the looper's; 400 rounds bound the
            // wait.
            Frames.run(screen, 100);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // A final second of frames lets whatever the finished scan posted to the main thread run
        // and draw before the cards are read.
        Frames.run(screen, 1000);
        return screen;
    }

    private static String text(ActivityFileManage screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> names(ActivityFileManage screen) {
        // Only rows the RecyclerView has laid out are its children, so this reads as many names as
        // fit in the 480×960 window; the first child of each row is taken as its name.
        RecyclerView list = screen.findViewById(R.id.recycler_view_big_files_clean);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    @Test
    public void scanSizesEachCard() {
        ActivityFileManage screen = scan();
        // Sizes read as byte counts rounded down in scale: 50000 bytes shows 50, 7000 shows 7,
        // 2000 + 5000 shows 7, and 12,582,912 shows 12.6, which is millions to one decimal.
        assertEquals("50", text(screen, R.id.tv_media_files_size));
        assertEquals("7", text(screen, R.id.tv_audio_size));
        assertEquals("7", text(screen, R.id.tv_documents_size));
        assertEquals("12.6", text(screen, R.id.tv_big_file_size));
    }

    @Test
    public void bigFilesListIsTitledAsBigFiles() {
        ActivityFileManage screen = scan();
        screen.findViewById(R.id.card_big_files).performClick();
        Frames.run(screen, 1000);
        assertEquals(app.getString(R.string.advice_big_files_title), screen.titleText.getText().toString());
    }

    @Test
    public void aListOpenedAfterBackSelectsAll() {
        ActivityFileManage screen = scan();
        screen.findViewById(R.id.card_big_files).performClick();
        Frames.run(screen, 1000);
        // The test goes back and then opens a different card, so the select-all box must still be
        // shown and work on the second list.
        screen.findViewById(R.id.btn_back_clean).performClick();
        Frames.run(screen, 1000);
        screen.findViewById(R.id.card_documents_files).performClick();
        Frames.run(screen, 1000);
        assertTrue(screen.findViewById(R.id.check_box_item).isShown());
        screen.findViewById(R.id.check_box_item).performClick();
        // Select-all ticks both documents, giving a count of 2 and a size of 2000 + 5000 bytes
        // shown as 7.
        assertEquals("2", text(screen, R.id.tv_item_count));
        assertEquals(app.getString(R.string.clean_now_with_size, "7", ""), text(screen, R.id.tv_clean));
    }

    @Test
    public void documentsListSortsAndDeletesTheSelection() {
        ActivityFileManage screen = scan();
        screen.findViewById(R.id.card_documents_files).performClick();
        Frames.run(screen, 1000);
        screen.findViewById(R.id.btn_sort_by_alpha).performClick();
        Frames.run(screen, 500);
        // By name, notes.txt comes first; by size, the 2000-byte report comes before the 5000-byte
        // notes, so the size sort is ascending.
        assertEquals(Arrays.asList("notes.txt", "report.pdf"), names(screen));
        screen.findViewById(R.id.btn_sort_by_size).performClick();
        Frames.run(screen, 500);
        assertEquals(Arrays.asList("report.pdf", "notes.txt"), names(screen));
        RecyclerView list = screen.findViewById(R.id.recycler_view_big_files_clean);
        // Ticking both files turns the clean button on with their count; unticking one leaves one.
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) list.getChildAt(i % 2)).getChildAt(((ViewGroup) list.getChildAt(i % 2)).getChildCount() - 1).performClick();
        }
        // The loop clicks the last child of row 0, row 1, then row 0 again: report is ticked,
        // notes is ticked, report is unticked. Only the 5000-byte notes stays selected, so the
        // button reads 5.
        assertEquals("1", text(screen, R.id.tv_item_count));
        assertEquals(app.getString(R.string.clean_now_with_size, "5", ""), text(screen, R.id.tv_clean));
        screen.findViewById(R.id.btn_clean).performClick();
        Frames.run(screen, 500);
        // The clean button only opens a confirming dialog; that dialog's own btn_clean starts the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();
        // Twenty rounds of 300 ms frames plus 50 ms of real sleep give the delete and its
        // animation time to finish.
        for (int i = 0; i < 20; i++) {
            Frames.run(screen, 300);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertFalse(new File(root, "Documents/notes.txt").exists());
        assertTrue(new File(root, "Documents/report.pdf").exists());
        // Only report.pdf is left, so the documents card drops from 7 to 2.
        assertEquals("2", text(screen, R.id.tv_documents_size));
        // The clean's animation runs to its end, which shows the size freed.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_clean_junk_done_info).getVisibility());
    }

    @Test
    public void detailDialogOpensTheFileWithAViewingIntent() {
        ActivityFileManage screen = scan();
        screen.findViewById(R.id.card_documents_files).performClick();
        Frames.run(screen, 1000);
        ((RecyclerView) screen.findViewById(R.id.recycler_view_big_files_clean)).getChildAt(0).performClick();
        // Clicking the first row opens a detail dialog; the run lets it appear before ShadowDialog
        // picks it up.
        Frames.run(screen, 500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view).performClick();
        // The application shadow catches the view button's intent instead of starting anything.
        // The intent must carry a content URI with read access granted.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
