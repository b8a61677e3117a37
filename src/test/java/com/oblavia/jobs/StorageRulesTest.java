package com.oblavia.jobs;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.lorrorex.db.DBUtil;
import com.oblavia.hunger.data.LoadEntity;
import com.oblavia.hunger.data.SRT;
import com.oblavia.hunger.data.SRTInfo;
import com.oblavia.hunger.data.SRTTimeFormat;
import com.oblavia.hunger.data.SRTWriter;
import com.oblavia.hunger.helper.DownLoadSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The storage rules the download and subtitle parts rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dbUtilMakesTheTableFromTheAnnotationsAndReadsBackWhatItStored() {
        DBUtil.init(null);
        DownLoadSDK.init();
        LoadEntity entity = new LoadEntity();
        entity.setEntityId("task-1");
        entity.setUrl("http://apps.service.example/a.apk");
        entity.setFileLenght(2048);
        entity.setExist(true);
        DBUtil.addOrUpdate(entity, false);

        ContentValues where = new ContentValues();
        where.put("entity_id", "task-1");
        List<LoadEntity> rows = DBUtil.query(LoadEntity.class, where);
        assertEquals(1, rows.size());
        assertEquals("http://apps.service.example/a.apk", rows.get(0).getUrl());
        assertEquals(2048, rows.get(0).getFileLenght());
        assertEquals(true, rows.get(0).isExist());
    }

    @Test
    public void srtWriterWritesBlocksWhoseTimesReadBack() throws Exception {
        SRTInfo info = new SRTInfo();
        info.add(new SRT(1, new Date(1500), new Date(62500), Arrays.asList("第一句")));
        info.add(new SRT(2, new Date(3723004), new Date(3725000), Arrays.asList("second", "line two")));
        File srt = folder.newFile("video.srt");
        SRTWriter.write(srt, info);

        List<String> lines = Files.readAllLines(srt.toPath(), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("1", "00:00:01,500 --> 00:01:02,500", "第一句", "",
                "2", "01:02:03,004 --> 01:02:05,000", "second", "line two", ""), lines);
        assertEquals(3723004, SRTTimeFormat.parse(lines.get(5).split(" --> ")[0]).getTime());
    }
}
