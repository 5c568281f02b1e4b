/*
 * Tests that the download-task controller keeps one row per app and orders rows newest first. When
 * addTask gets an app carrying its earlier row's download_id, it replaces that row instead of
 * adding one. An app with an empty file is refused: addTask answers null and stores nothing.
 */
package cn.pribevia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pribevia.main.app.AppBean;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManageControllerTest {

    /**
     * Builds an AppBean whose fields all derive from id; for example, "1" gives title "app 1" and
     * package com.example.app1.
     */
    private static AppBean app(String id, String file) {
        AppBean bean = new AppBean();
        bean.Id = id;
        bean.title = "app " + id;
        bean.file = file;
        bean.PackageName = "com.example.app" + id;
        return bean;
    }

    @Test
    public void addingATaskAgainReplacesTheAppsEarlierRow() {
        AppDownloadManageController controller = new AppDownloadManageController(RuntimeEnvironment.getApplication());
        DownLoadModel first = controller.addTask(app("1", "http://127.0.0.1/files/a.apk"));
        controller.addTask(app("2", "http://127.0.0.1/files/b.apk"));

        AppBean again = app("1", "http://127.0.0.1/files/a.apk");
        // Giving the bean the first row's donwload_id is what ties this call to that row; the row
        // count stays at 2 instead of growing to 3.
        again.download_id = first.donwload_id;
        controller.addTask(again);

        List<DownLoadModel> rows = controller.getAllTasks();
        assertEquals(2, rows.size());
        // newest row first
        assertEquals("1", rows.get(0).app_id);
        // The replacing row keeps the first row's donwload_id and moves ahead of app 2's row.
        assertEquals(first.donwload_id, rows.get(0).donwload_id);
        assertEquals("2", rows.get(1).app_id);
        // The replaced row's status reads 0.
        assertEquals(0, rows.get(0).app_download_status);
    }

    @Test
    public void aTaskWithoutAFileIsNotStored() {
        AppDownloadManageController controller = new AppDownloadManageController(RuntimeEnvironment.getApplication());
        // With an empty file, nothing reaches the table, so getAllTasks stays empty.
        assertNull(controller.addTask(app("3", "")));
        assertEquals(0, controller.getAllTasks().size());
    }
}
