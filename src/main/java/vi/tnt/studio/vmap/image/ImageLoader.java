/*
 * Each load tags the view with its url, downloads and decodes the image in an AsyncTask, and back
 * on the main thread sets the result only if decoding worked and the tag still names that url.
 */
package vi.tnt.studio.vmap.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the main thread and shows it in an image view.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A recycled view shows only the image of the url it was given last.
     */
    public void load(final String url, final ImageView imageView) {
        // The tag is set before the task starts, so a later load on the same view replaces it and
        // this task's result is then dropped.
        imageView.setTag(url);
        // AsyncTask.execute runs tasks one at a time on the serial executor, which is what
        // Device.idle waits on in the tests.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // try-with-resources closes the stream on both success and failure; decodeStream
                // returns null for data it cannot decode.
                try (InputStream stream = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    // A bad url or a network error is logged and turns into null, so the view
                    // keeps whatever it showed before.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Calling equals on url means a null tag never matches; for example, a row reused
                // for url B before image A arrives keeps B.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
            }
        }.execute();
    }
}
