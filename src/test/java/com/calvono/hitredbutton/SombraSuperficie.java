package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.locks.ReentrantLock;

/*
    Pieza de prueba que hace de superficie del teléfono: al engancharse la vista
    avisa surfaceCreated/surfaceChanged y su holder presta un Canvas sobre un
    mapa de bits de 1080 de ancho por alto (1920 si la prueba no dice otro) que
    la prueba puede copiar entero bajo el cerrojo.
 */

@Implements(SurfaceView.class)
public class SombraSuperficie extends ShadowSurfaceView {
    static int alto = 1920;
    final Superficie superficie = new Superficie();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return superficie;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback c : superficie.getCallbacks()) {
            c.surfaceCreated(superficie);
            c.surfaceChanged(superficie, PixelFormat.RGBA_8888, 1080, alto);
        }
    }

    public static class Superficie extends FakeSurfaceHolder {
        final Bitmap pantalla = Bitmap.createBitmap(1080, alto, Bitmap.Config.ARGB_8888);
        final ReentrantLock cerrojo = new ReentrantLock();

        @Override
        public Canvas lockCanvas() {
            cerrojo.lock();
            return new Canvas(pantalla);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            cerrojo.unlock();
        }

        // Copia del último fotograma completo
        Bitmap fotograma() {
            cerrojo.lock();
            try {
                return pantalla.copy(Bitmap.Config.ARGB_8888, false);
            } finally {
                cerrojo.unlock();
            }
        }
    }
}
