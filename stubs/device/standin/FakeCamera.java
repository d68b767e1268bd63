package standin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/**
 * Stand-in for the phone's back camera, for the tests (@Config(shadows = FakeCamera.class)): each
 * preview frame the app asks for shows the ticket held up to it, a QR code of {@link #ticket} drawn
 * with zxing's own encoder, as an NV21 picture of the preview size. show() plays the display's part:
 * it tells each camera preview surface on screen its laid-out size.
 */
@Implements(Camera.class)
public class FakeCamera extends ShadowCamera {

    /** The code on the ticket in front of the camera; null shows nothing. */
    public static String ticket;

    @RealObject
    private Camera camera;

    /** Gives the phone one back camera. */
    public static void install(String code) {
        ticket = code;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The surfaces of the views under root are on screen, at the size they were laid out to. */
    public static void show(View root) {
        if (root instanceof TextureView && root.getWidth() > 0) {
            TextureView view = (TextureView) root;
            SurfaceTexture surface = new SurfaceTexture(0);
            view.setSurfaceTexture(surface);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        } else if (root instanceof SurfaceView && root.getWidth() > 0) {
            shadowOf((SurfaceView) root).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, root.getWidth(), root.getHeight());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                show(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback != null && ticket != null && isPreviewing()) {
            Camera.Size size = getParameters().getPreviewSize();
            callback.onPreviewFrame(frame(size.width, size.height), camera);
        }
    }

    /** A white NV21 frame with the ticket's QR code in the middle, half as high as the frame. */
    private static byte[] frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int side = Math.min(width, height) / 2;
        try {
            BitMatrix code = new QRCodeWriter().encode(ticket, BarcodeFormat.QR_CODE, side, side);
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(top + y) * width + left + x] = 0;
                    }
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return nv21;
    }
}
