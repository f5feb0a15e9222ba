/*
 * Checks the cache-size model on real temporary files. It covers FileCacheItem sizing from files
 * and directories, ordering by size and then name, CacheItemList totals that skip unchecked items,
 * AppCacheItem naming through the package manager, the ChapterCache singleton's storage per type
 * code, and the junk beans' checked sums, deep copies, parceling and path listing. Each file is
 * written with a known number of bytes, so sizes can be asserted exactly.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.app.junk.bean.junkclean.CacheGroup;
import com.app.junk.bean.junkclean.CachePathItem;
import com.app.junk.bean.junkclean.CacheCategory;
import com.app.junk.bean.junkclean.ApkFileBean;
import com.v.junk.bean.cachepaths.AppCachePath;
import com.v.junk.bean.cachepaths.CachePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chapters.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class CacheModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes exactly bytes zero bytes to a new file and returns an item holding only that file, so
     * the item's size equals bytes.
     */
    private FileCacheItem fileItem(int bytes, String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[bytes]);
        FileCacheItem item = new FileCacheItem();
        item.addFile(file.getPath());
        return item;
    }

    @Test
    public void itemsAddUpTheirFilesAndSortBySizeThenName() throws Exception {
        File dir = folder.newFolder("cache");
        Files.write(new File(dir, "a").toPath(), new byte[30]);
        Files.write(new File(dir, "b").toPath(), new byte[12]);
        FileCacheItem folderItem = new FileCacheItem();
        folderItem.addDirectory(dir.getPath());
        // addDirectory counts the files inside the directory: 30 + 12 = 42.
        assertEquals(42, folderItem.getSize());

        FileCacheItem small = fileItem(5, "small"), bigB = fileItem(9, "b9"), bigA = fileItem(9, "a9");
        List<CacheItem> items = new ArrayList<>(Arrays.asList(small, bigB, bigA, folderItem));
        Collections.sort(items, new CacheItem.SizeComparator());
        // The order is largest first: 42, then the two 9-byte items by name (a9 before b9), then
        // 5; bigA was listed after bigB, so only the name tie-break can put it first.
        assertEquals(Arrays.asList(folderItem, bigA, bigB, small), items);

        CacheItemList list = new CacheItemList();
        list.addItem(small);
        list.addItem(bigA);
        // The box is unchecked after the item was added, yet the total changes, so getTotalSize
        // reads the checked state when called: 5 + 9 with bigA unchecked leaves 5.
        bigA.setChecked(false);
        assertEquals(5, list.getTotalSize());
    }

    @Test
    public void appItemsAreNamedByTheirLabel() {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.notes";
        info.nonLocalizedLabel = "Notes";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = info.packageName;
        packageInfo.applicationInfo = info;
        Shadows.shadowOf(app.getPackageManager()).installPackage(packageInfo);
        AppCacheItem item = new AppCacheItem();
        // An installed package is named by its label, and an absent one falls back to the package
        // name itself.
        item.setPackageName(app.getPackageManager(), "com.example.notes");
        assertEquals("Notes", item.getName());
        item.setPackageName(app.getPackageManager(), "com.example.absent");
        assertEquals("com.example.absent", item.getName());
    }

    @Test
    public void chaptersAreStoredAndReadPerTypeCode() throws Exception {
        ChapterCache cache = ChapterCache.getInstance();
        CacheItemList chapter = new CacheItemList();
        chapter.addItem(fileItem(3, "x"));
        chapter.addItem(fileItem(4, "y"));
        // Pending chapters are answered under type code 6 only: 3 + 4 = 7 there, 0 under code 3,
        // and nothing yet under 16.
        cache.setPendingChapters(Collections.singletonList(chapter));
        assertEquals(7, cache.sizeOf(6));
        assertEquals(0, cache.sizeOf(3));
        assertFalse(cache.hasChapters(16));

        // replaceChapters stores the chapters under code 16 while the pending ones under 6 remain,
        // so both codes report chapters; passing null clears code 16 again.
        cache.replaceChapters(Collections.singletonList(chapter));
        assertEquals(7, cache.sizeOf(16));
        assertEquals(1, cache.getAllChapters().size());
        assertTrue(cache.hasChapters(16));
        assertTrue(cache.hasChapters(6));
        cache.replaceChapters(null);
        assertFalse(cache.hasChapters(16));
    }

    @Test
    public void junkBeansSumCheckedItemsAndCopyDeeply() {
        CachePathItem first = new CachePathItem(), second = new CachePathItem();
        first.setStoredSize(2048);
        second.setStoredSize(1024);
        first.setChecked(true);
        CacheGroup group = new CacheGroup();
        group.setItems(new ArrayList<>(Arrays.asList(first, second)));
        // getSize adds only checked items (2048), while getTotalSize adds all of them (3072); the
        // group counts as checked only once every item is checked, as the copy below shows.
        assertEquals(2048, group.getSize());
        assertEquals(3072, group.getTotalSize());
        assertFalse(group.isChecked());
        assertTrue(first.getSizeDescription().contains("2"));

        CacheCategory<CacheGroup> pool = new CacheCategory<>();
        pool.setList(Collections.singletonList(group));
        // The category total adds each group's full total, not only its checked size.
        assertEquals(3072, pool.getTotalSize());

        // Checking an item in the copy leaves the original group unchecked, so the items are
        // copied and not shared.
        CacheGroup copy = (CacheGroup) group.deepCopy();
        copy.getItems().get(1).setChecked(true);
        assertFalse(group.isChecked());
        assertTrue(copy.isChecked());

        // A group with no title still gives an icon, but a title naming an uninstalled package
        // gives null.
        assertNotNull(new CacheGroup().getIcon());
        CacheGroup absentApp = new CacheGroup();
        absentApp.setTitle("com.example.absent");
        assertNull(absentApp.getIcon());
    }

    @Test
    public void apkBeanSurvivesAParcel() {
        ApkFileBean bean = new ApkFileBean();
        bean.setPath("/sdcard/a.apk");
        bean.setLabel("A");
        bean.setSize(99);
        bean.setInstalled(true);
        bean.setChecked(true);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The read position must be rewound to the start, because writing leaves it at the end of
        // the data.
        parcel.setDataPosition(0);
        ApkFileBean read = ApkFileBean.CREATOR.createFromParcel(parcel);
        assertEquals("/sdcard/a.apk", read.getPath());
        assertEquals("A", read.getLabel());
        assertEquals(99, read.getSize());
        // isSystemApp was never set, so it reads back as false.
        assertTrue(read.isInstalled() && read.isChecked() && !read.isSystemApp());
    }

    @Test
    public void cachePathsListEachPathAfterItsName() {
        CachePath path = new CachePath();
        path.setCacheName("thumbs");
        path.setPath("/sdcard/thumbs");
        AppCachePath appPath = new AppCachePath();
        appPath.setPaths(Collections.singletonList(path));
        // toString puts each path's cache name directly before its path with no separator, and a
        // CachePath with no path set gives an empty array rather than null.
        assertTrue(appPath.toString().contains("thumbs/sdcard/thumbs"));
        assertEquals(0, new CachePath().getPathArr().length);
    }
}
