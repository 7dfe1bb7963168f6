/*
 * Wraps one Android MediaPlayer built from a raw resource and set to loop, then passes volume,
 * seek, start, pause, playing state, position and release straight through to it. Callers must go
 * through create, and once release has run the wrapped player must not be used again.
 */
package com.calvono.hitredbutton;

import android.content.Context;
import android.media.MediaPlayer;

/*
    Clase LoopMediaPlayer: reproduce en bucle una pista de res/raw
    mediante un MediaPlayer de Android.
 */

public class LoopMediaPlayer {
    private MediaPlayer reproductor;

    /**
     * The constructor is private so every instance comes from create, which makes sure looping is
     * set before any call to start.
     */
    private LoopMediaPlayer(MediaPlayer reproductor) {
        this.reproductor = reproductor;
        reproductor.setLooping(true); //Al acabar la pista vuelve a empezar
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, and the constructor
     * would then throw a NullPointerException on setLooping.
     */
    public static LoopMediaPlayer create(Context contexto, int idRecurso) {
        return new LoopMediaPlayer(MediaPlayer.create(contexto, idRecurso));
    }

    public void setVolume(float izquierdo, float derecho) {
        reproductor.setVolume(izquierdo, derecho);
    }

    public void seekTo(int milisegundos) {
        reproductor.seekTo(milisegundos);
    }

    public void start() {
        reproductor.start();
    }

    public void pause() {
        reproductor.pause();
    }

    public boolean isPlaying() {
        return reproductor.isPlaying();
    }

    public void release() {
        reproductor.release();
    }

    public int getCurrentPosition() {
        return reproductor.getCurrentPosition();
    }
}
