/* Stand-in for Luban (top.zibin.luban, not served): images over ignoreBy KB are scaled down (longest side at
   most 1280 px) and written as JPEG into the cache dir; smaller ones are handed back as they are. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreSize = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                files.add(item instanceof File ? (File) item : new File(String.valueOf(item)));
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreSize = size;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File file : files) {
                        try {
                            final File result = compress(file);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                        } catch (final Exception e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                        }
                    }
                }
            }).start();
        }

        File compress(File file) throws IOException {
            if (file.length() <= ignoreSize * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample size only doubles until the longest side is at most 1280 px, a plainer
            // rule than the one Luban computes from the image's aspect ratio.
            while (longest / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            return out;
        }
    }
}
