/*
 * Turns a video file into a micro-kind thumbnail and writes it as a JPEG named upload.jpg at the
 * root of external storage, replacing any earlier copy. getfile compresses the bitmap into memory
 * at quality 100, then copies those bytes one at a time into the file.
 */
package com.zenvitia.taactor.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoUtil {
	
	// 3 = MediaStore.Video.Thumbnails.MICRO_KIND
	private static Bitmap createVideoThumbnail(String filePath) { 
        Bitmap bitmap = null; 
       
       bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 3); 
      
        return bitmap; 
    }
	
	public static void getfile(String filepath){
        Bitmap bt1=createVideoThumbnail(filepath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bt1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        } catch (Exception e) {
        }
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        // The output path is fixed, so each call overwrites the result of the previous one.
        File file = new File(Environment.getExternalStorageDirectory(),"upload.jpg");
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            int ch;
            // Copies one byte per read until read returns -1 at the end of the in-memory JPEG
            // data.
            while (true) {
              ch = is.read();
              if (ch == -1) {
                  break;
              }
              fos.write(ch);
          }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again after the try block; fos may already be closed by then, and any
            // exception from this second close is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
