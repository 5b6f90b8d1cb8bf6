/*
 * Checks the image crop activity from start to result. On start it asks for any image with
 * ACTION_GET_CONTENT. Given a 400x300 PNG, it must finish with RESULT_OK and a folder and a .jpg
 * name under which both a photo and a thumbnail exist. Native graphics mode makes Bitmap encoding
 * and decoding work on real pixels.
 */
package integracao.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameWorkCropImageActivityTest {

    @Test
    public void pickedImageIsCroppedToPhotoAndThumbnail() throws Exception {
        File png = File.createTempFile("escolhida", ".png");
        // A single colour fills the image, so its pixels play no part in the size checks.
        Bitmap imagem = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        imagem.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(png);
        imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        FrameWorkCropImageActivity activity = Robolectric.setupActivity(FrameWorkCropImageActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        Intent pedido = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pedido.getAction());
        assertEquals("image/*", pedido.getType());

        // Hands the picked file back as if a gallery had returned it.
        shadow.receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result holds two strings: url[0] is the folder and url[1] the file name.
        String[] url = shadow.getResultIntent().getStringArrayExtra("RESULT_NOME_IAMGEM");
        assertEquals(2, url.length);
        assertTrue(url[1].endsWith(".jpg"));
        FileInputStream in = new FileInputStream(url[0] + "/" + url[1]);
        Bitmap foto = BitmapFactory.decodeStream(in);
        in.close();
        // The full height of 300 is kept and the width is cut to 300 × 3 / 4 = 225.
        assertEquals(225, foto.getWidth());
        assertEquals(300, foto.getHeight());
        // The thumbnail has the same name, in a thumb subfolder of that folder.
        assertTrue(new File(url[0] + "/thumb/" + url[1]).isFile());
    }
}
