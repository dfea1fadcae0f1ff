/*
 * Copies an asset into the app's private files directory and returns a file Uri to it, or reads an
 * asset as a string. Both methods close their streams through closeQuietly in finally, so a failed
 * open or copy still releases whatever was opened.
 */
package cubi.rafi.lottolib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {
	public static Uri getAsset(Context cx, String name) {
		AssetManager am = cx.getAssets();	

		File tempFile = new File(cx.getFilesDir(), name);

		InputStream in = null;
		OutputStream out = null;
		try {

		  in = am.open(name);

		  out = 
		  cx.openFileOutput(tempFile.getName(), Context.MODE_WORLD_READABLE);
		  copyFile(in, out);

		  in.close();   
		  out.close();

		} catch (Exception e) {
		  e.printStackTrace();
		  // Any failure, including opening the asset or the output file, yields null instead of a
		  // Uri.
		  return null;
		} finally {
		  closeQuietly(in);
		  closeQuietly(out);
		}
		// This path is the file that openFileOutput wrote, because openFileOutput writes into
		// getFilesDir().
		Uri imgUri = Uri.parse("file://"+cx.getFilesDir()+"/"+tempFile.getName());
		
		return imgUri;

	}
	
	private static void copyFile(InputStream in, OutputStream out)
	        throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while ((read = in.read(buffer)) != -1) {
		      out.write(buffer, 0, read);
	    }
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getContent(Context cx, String name) {
		AssetManager am = cx.getAssets();
		StringBuffer buf = new StringBuffer();
		InputStream in = null;
		try {
			in = am.open(name);
			int ch;
			// Each byte becomes one char, so only single-byte text maps one to one; on an error
			// the text read so far, possibly empty, is returned.
			while((ch=in.read())!=-1){
				buf.append((char)ch);
			}
		} catch (Exception e) {
		  e.printStackTrace();
		} finally {
		  closeQuietly(in);
		}
		return buf.toString();
	}
}
