/*
 * Straightens a photo file: it reads the EXIF rotation, decodes the image at half size, rotates
 * the pixels upright and writes the result as a new file under MyPhoto in external storage.
 * processPhoto runs these steps in order and returns the new path. It returns null when decoding
 * or saving fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {




	/**
	 * 按EXIF方向旋转照片并保存，返回保存路径
	 */
	public static String processPhoto(String imagePath, Context context)
	{
		final int exifRotation = getExifRotation(imagePath);
		// The EXIF tag is read from the file before decoding, because BitmapFactory does not apply
		// orientation to the decoded pixels.
		final Bitmap bitmap = decodeBitmap(imagePath);
		if (bitmap == null)
		{
			return null;
		}
		final Bitmap bitmapRotate = rotateBitmap(exifRotation, bitmap);


		String savePath = saveBitmap(bitmapRotate, context);


		return savePath;
	}

	/**
	 * 以采样率2解码图片
	 */
	public static Bitmap decodeBitmap(String imagePath)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = false;
		// A sample size of 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500, a
		// quarter of the pixels.
		opts.inSampleSize = 2;
		return BitmapFactory.decodeFile(imagePath, opts);
	}


	// 获取外部存储根目录
	public static String getStorageRoot(Context context)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| !Environment.isExternalStorageRemovable())
		{
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else
		{
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}


	/**
	 * 创建照片目录并生成以时间命名的文件路径
	 */
	public static String createPhotoFile(Context context)
	{
		File sdcard = new File(getStorageRoot(context) + "/MyPhoto");
		if (!sdcard.exists())
		{
			sdcard.mkdirs();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		// Names are 14 digits down to the second, so two saves within the same second get the same
		// path and the later one overwrites the earlier.
		String photoFileName = "/" + format.format(new Date(System.currentTimeMillis())) + ".png";

		return sdcard + photoFileName;
	}


	/**
	 * 检测照片的角度
	 */
	public static int getExifRotation(String imgPath)
	{
		try
		{
			ExifInterface exif = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int digree = 0;
			// Mirrored and transposed orientations match no case and count as 0, as do read
			// failures below, so such images are left unrotated.
			switch (ori)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					digree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					digree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					digree = 270;
					break;
			}
			return digree;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return 0;
	}


	/**
	 * 将图像按指定角度旋转
	 */
	public static Bitmap rotateBitmap(int digree, Bitmap bitmap)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(digree);
		// 创建新的图片
		Bitmap bitmap1 = null;
		try
		{
			bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		catch (OutOfMemoryError error)
		{
			// ignor
		}
		// On OutOfMemoryError the input is returned unrotated. When a new bitmap was made, the
		// input is recycled, so callers must not use it afterwards.
		if (bitmap1 == null)
		{
			bitmap1 = bitmap;
		}
		if (bitmap != bitmap1)
		{
			bitmap.recycle();
		}
		return bitmap1;
	}

	public static String saveBitmap(Bitmap bitmap, Context context)
	{


		String photoPath = createPhotoFile(context);


		FileOutputStream fileOutputStream = null;
		try
		{
			fileOutputStream = new FileOutputStream(photoPath);

			// This encodes JPEG at quality 100. The finally block recycles bitmap on success as
			// well as failure, so the caller's Bitmap cannot be used after this call.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

			return photoPath;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
				if (bitmap != null)
					bitmap.recycle();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// This is reached only when opening or writing the file threw.
		return null;
	}


}
