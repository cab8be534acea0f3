/*
 * Writes images into folders under external storage and sends a media-scanner broadcast so gallery
 * apps can list them. saveQrCode compresses a Bitmap as JPEG into a qrcode folder.
 * copyImageToAlbum copies an existing file into DCIM/Camera, registers it with MediaStore and then
 * deletes the source. Both report the outcome with a toast and catch every exception instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageSaveUtils
{

	/**
	 * Returns true only when compress reports success. The scan broadcast is sent even when
	 * compression fails, and any exception gives false after the failure toast.
	 */
	public static boolean saveQrCode(Context con, Bitmap bm, String fileName){
		String galleryPath= Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator
				+ "qrcode";
		File newF = new File(galleryPath); //在相册建立自己的命名文件夹
		if (!newF.exists()) {
			// mkdir creates only the last path level, so this depends on the external storage root
			// already existing.
			newF.mkdir();
		}
		File appDir = new File(newF, fileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(appDir);
			boolean isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩图像
			fos.flush();
			fos.close();

			// 通知图片库更新
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(appDir);
			intent.setData(uri);
			con.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片
			if(isSuccess){
				ToastUtils.show(con, "图片保存相册成功");
				return true;
			} else {
				ToastUtils.show(con, "图片保存失败");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(con, "图片保存失败");
		}
		return false;
	}


	public static void copyImageToAlbum(Context context, String oldPath) {
		File oldFile = new File(oldPath);
		if (!oldFile.exists()) {
			System.out.println("源文件不存在");
			return;
		}

		if (!oldFile.isFile()) {
			System.out.println("源文件不是文件");
			return;
		}

		
		try {
			String galleryPath= Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator
					+ "DCIM/Camera/";

			File newF = new File(galleryPath); //在相册建立自己的命名文件夹
			if (!newF.exists()) {
				newF.mkdirs();
			}

			InputStream inStream = new FileInputStream(oldPath); //读入原文件
			// galleryPath ends with a slash, so appending the bare name gives, for example,
			// .../DCIM/Camera/photo.jpg for a source named photo.jpg.
			FileOutputStream fs = new FileOutputStream(galleryPath + oldFile.getName());
			byte[] buffer = new byte[1024];
			int byteread = 0;
			// read returns -1 at end of stream, which ends the loop. Each pass writes only the
			// bytes actually read into the 1 KB buffer.
			while ((byteread = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.flush();
			fs.close();

			// 通知图片库更新
			MediaStore.Images.Media.insertImage(context.getContentResolver(), oldFile.getAbsolutePath(), oldFile.getName(), null);
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(galleryPath));
			intent.setData(uri);
			context.sendBroadcast(intent);

			// Deleting the source turns the copy into a move. This runs only if every earlier step
			// succeeded, because any exception jumps straight to the catch.
			oldFile.delete();

			ToastUtils.show(context, "图片保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(context, "图片保存失败");
		}
		
	}




}
