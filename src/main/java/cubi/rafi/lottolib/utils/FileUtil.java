package cubi.rafi.lottolib.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes from a stream, file or path to another and reports failures as toasts. The path and
 * File overloads open the files and hand both streams to the stream overload, which closes them
 * whether or not the copy succeeds.
 */
public class FileUtil {
	public static void copy(Context cx , InputStream inputStream, OutputStream outputStream){
		try {
			byte[] buffer = new byte[1024];
			int length;
			while((length = inputStream.read(buffer))>0){
				outputStream.write(buffer, 0, length);
			}
			inputStream.close();
			outputStream.close();

			Log.d("File Copy", "File copy successsful");

		} catch (IOException e) {
			e.printStackTrace();
			// Closes both streams after a failed copy and ignores close errors, so callers never
			// close them.
			try { inputStream.close(); } catch (IOException ignored) { }
			try { outputStream.close(); } catch (IOException ignored) { }
			Toast.makeText(cx, "Error copying file", Toast.LENGTH_SHORT).show();
		}
		
	}
	public static void copy(Context cx , File source, File destinaton){
		try {
			FileInputStream fis = new FileInputStream(source);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(destinaton);
			} catch (IOException openError) {
				fis.close();
				throw openError;
			}
			Log.d("File Copy","Copying file from "+source.getAbsolutePath()+" to "+destinaton.getAbsolutePath());
			copy(cx, fis, fos);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(cx, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	public static void copy(Context cx , String src, String dst){
		File sourceFile = new File(src);
		File destinationFile = new File(dst);
		copy(cx, sourceFile, destinationFile);
	}
}
