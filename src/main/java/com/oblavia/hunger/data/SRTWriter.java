/*
 * Writes every entry of an SRTInfo to a UTF-8 file in SRT layout: the number, a "start --> end"
 * line formatted by SRTTimeFormat, the text lines, then one blank line per block.
 */
package com.oblavia.hunger.data;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class SRTWriter {
    public static void write(File srtFile, SRTInfo srtInfo) throws SRTWriterException {
        try (PrintWriter pw = new PrintWriter(srtFile, "UTF-8")) {
            for (SRT srt : srtInfo) {
                pw.println(srt.number);
                pw.println(SRTTimeFormat.format(srt.startTime) + " --> " + SRTTimeFormat.format(srt.endTime));
                for (String s : srt.text) {
                    pw.println(s);
                }
                pw.println();
            }
            // PrintWriter hides write errors, so checkError, which also flushes, is the only way a
            // failed write shows here; raising it as IOException sends it through the same catch.
            if (pw.checkError()) {
                throw new IOException("Error writing subtitle file");
            }

        } catch (IOException e) {
            throw new SRTWriterException(e);
        }
    }
}
