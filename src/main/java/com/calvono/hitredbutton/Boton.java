package com.calvono.hitredbutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/*
    La clase Boton se encarga de todo lo relativo a la gestión de un botón
    desde que es creado preparando sus distintas imágenes, hasta que se
    pulsa, y se desactiva.

    El botón se maneja con una secuencia de avance "pasoActual" entre 0 y 10.
    El paso 0 es el botón apagado, los pasos del 1 al 9 son la cuenta atrás
    (al agotarse el paso 9 explota) y el paso 10 es el botón recién pulsado.

    El objeto se comunica lanzando eventos hacia la clase JuegoView
    que es quien crea al Boton:
        sumaPunto() si se ha pulsado y estaba encendido
        explota() si no se ha pulsado dentro del tiempo establecido
 */

public class Boton {

    /**
     * Top-left corner on the canvas. hayToque tests x..x+width and y..y+height with the borders
     * excluded.
     */
    private int x,y; //Posicion del botón en el lienzo
    private int width,height; //Ancho y alto del botón en píxeles
    /**
     * Set only by enciende, and only when the button actually turns on. The same interval times
     * each countdown step and also the pressed state.
     */
    private int milisParpadeo; //Milisegundos entre cada paso de la animación

    // Las imágenes de la animación del botón.
    // Se crean dos juegos de imágenes por los dos estilos posibles del botón:
    // Uno con una barra de cuenta atrás y otro sin ella
    private ArrayList<Bitmap> conReloj = new ArrayList<>();
    /**
     * Each list holds 11 images indexed by step, 0 to 10. Steps 0 and 10 use the same Bitmap
     * object in both lists.
     */
    private ArrayList<Bitmap> sinReloj = new ArrayList<>();
    /**
     * Used directly as a list index in onDraw, so any value outside 0..10 makes drawing throw.
     */
    private int pasoActual = 0; //Estado actual entre 0 y 10 donde 10 = pulsado

    /**
     * Set by a touch and set again when the pressed state ends. The next enciende call only clears
     * it and leaves the button off.
     */
    private boolean tocado=false; //Variable para indicar si el botón se acaba de tocar
    private JuegoView vista;
    /**
     * enciende sets it when the button turns on, so step 1 lasts a full milisParpadeo like the
     * other steps.
     */
    private long ultimoCambio; //Tiempo en milisegundos del último cambio de imagen

    //Parámetros del constructor: JuegoView al que se avisa de los eventos del botón.
    //ancho es el tamaño en píxeles que tendrá el botón, al crearse el mismo ancho que largo
    //x e y son las coordenadas del lienzo donde el botón debe dibujarse
    //colorBoton es el color con el que se dibuja el botón apagado

    public Boton(JuegoView vista, int ancho, int x, int y, ColorBoton colorBoton){
        this.vista = vista;
        this.width = ancho;
        this.height = ancho;

        //Definimos los colores  sólidos que vamos a usar
        Paint pBlanco = new Paint();
        pBlanco.setARGB(255, 244, 244, 244); //Blanco Gris
        pBlanco.setAntiAlias(true);

        Paint pRojo = new Paint();
        pRojo.setARGB(255, 254, 0, 0); //Rojo vivo
        pRojo.setAntiAlias(true);

        Paint pRojo2 = new Paint();
        pRojo2.setARGB(255, 145, 0, 0); //Rojo oscuro
        pRojo2.setAntiAlias(true);

        Paint pRojo3 = new Paint();
        pRojo3.setARGB(255, 255, 169, 228); //Rosa brillante
        pRojo3.setAntiAlias(true);

        Paint pColorBoton = new Paint();
        pColorBoton.setARGB(255, colorBoton.getR(), colorBoton.getG(), colorBoton.getB()); //Color sólido del botón
        pColorBoton.setAntiAlias(true);

        Paint pColorBoton2 = new Paint();
        pColorBoton2.setARGB(155, colorBoton.getR(), colorBoton.getG(), colorBoton.getB()); //Color del botón semi-transparente
        pColorBoton2.setAntiAlias(true);

        //Algunos cálculos para las medidas de las imágenes
        float puntoRedondeado1 = ancho-1; //Tenemos un punto de redondez en la coordenada final
        // Integer division runs before the float conversion: ancho 210 gives 10, not 10.5.
        float radioRedondeado = ancho/20;
        float radioRedondeado2 = ancho/16;
        float puntoRedondeado2 = ancho/50; //Tenemos un punto de redondez en la coordenada inicial
        float puntoRedondeado3 = ancho-ancho/25; //Tenemos un punto de redondez en la coordenada final
        float puntoRedondeado4 = ancho-ancho/15; //Tenemos un punto de redondez en una coordenada final  (Más a la izquierda que la anterior)

        // Example with ancho 200: puntoRedondeado2 = 4 and puntoRedondeado4 = 187, so medidaPieza
        // = 18.3. The bar then runs from 22.3 to 168.7 in x and from 83.85 to 103.15 in y, and
        // puntoInicialPieza = 18.3.
        float medidaPieza = (puntoRedondeado4-puntoRedondeado2)/10; //Medida de una pieza de progreso
        float medidaPieza2 = medidaPieza+1; //Medida de una pieza de progreso + pixel
        float inicioRectanguloCentralY = (puntoRedondeado4-puntoRedondeado2)/2-medidaPieza2/2 + 2;
        float finRectanguloCentralY = inicioRectanguloCentralY+medidaPieza2;
        float radioRedondeado3 = medidaPieza2/10;

        float inicioRectanguloCentralX = puntoRedondeado2+medidaPieza;
        float finRectanguloCentralX = puntoRedondeado4-medidaPieza;
        float finRectanguloCentralX2 = finRectanguloCentralX-1;
        // The bar length is split in 8 because only steps 1 to 8 draw a pink part.
        float puntoInicialPieza = (finRectanguloCentralX-inicioRectanguloCentralX)/8;
        float finRectanguloCentralY2 = finRectanguloCentralY-1;

       //Bucle para crear las imágenes de los pasos 0 a 9 (apagado y cuenta atrás)
        for (int i = 0; i<10;i++){
            //Imagen estado 0 (Apagado)
            //La misma imagen sirve para los dos juegos de imágenes (Con y sin reloj)
            if (i==0) {
                Bitmap imagenApagada = Bitmap.createBitmap(ancho, ancho, Bitmap.Config.ARGB_8888); //Imagen vacia del tamaño pasado como parametro
                Canvas lienzo1 = new Canvas(imagenApagada); //Asociamos a la imagen un lienzo virtual con canvas
                lienzo1.drawRoundRect(new RectF(0, 0, puntoRedondeado1, puntoRedondeado1), radioRedondeado, radioRedondeado, pBlanco); //Dibujamos en el la base blanca redondeada
                lienzo1.drawRoundRect(new RectF(puntoRedondeado3, puntoRedondeado3, puntoRedondeado2, puntoRedondeado2), radioRedondeado2, radioRedondeado2, pColorBoton2); //Dibujamos el botón semi-transparente desplazado
                lienzo1.drawRoundRect(new RectF(puntoRedondeado2, puntoRedondeado2, puntoRedondeado4, puntoRedondeado4), radioRedondeado2, radioRedondeado2, pColorBoton); //Dibujamos el botón sólido apagado
                sinReloj.add(imagenApagada); //Agregamos la imagen al juego de imágenes sin reloj
                conReloj.add(imagenApagada); //Agregamos al mismo juego la imagen apagada
            }else {
                // Para los pasos entre 1 y 9 debemos crear una imagen con el estilo sin reloj y
                // otra con el estilo de progreso
                // Sin reloj, el botón rojo encendido sin más
                // Con reloj, tiene además un rectángulo interior cuya parte rosa se acorta
                // conforme pasa el tiempo y no se pulsa el botón.
                Bitmap imagenEncendidaSinProgreso = Bitmap.createBitmap(ancho, ancho, Bitmap.Config.ARGB_8888);
                Canvas lienzo2 = new Canvas(imagenEncendidaSinProgreso);
                lienzo2.drawRoundRect(new RectF(0, 0, puntoRedondeado1, puntoRedondeado1), radioRedondeado, radioRedondeado, pBlanco);
                lienzo2.drawRoundRect(new RectF(puntoRedondeado2, puntoRedondeado2, puntoRedondeado3, puntoRedondeado3), radioRedondeado2, radioRedondeado2, pRojo2);
                lienzo2.drawRoundRect(new RectF(puntoRedondeado2, puntoRedondeado2, puntoRedondeado4, puntoRedondeado4), radioRedondeado2, radioRedondeado2, pRojo);
                sinReloj.add(imagenEncendidaSinProgreso); //Añadimos un juego de imágenes

                Bitmap imagenEncendidaConProgreso = Bitmap.createBitmap(ancho, ancho, Bitmap.Config.ARGB_8888);
                Canvas lienzo3 = new Canvas(imagenEncendidaConProgreso);
                lienzo3.drawRoundRect(new RectF(0, 0, puntoRedondeado1, puntoRedondeado1), radioRedondeado, radioRedondeado, pBlanco);
                lienzo3.drawRoundRect(new RectF(puntoRedondeado2, puntoRedondeado2, puntoRedondeado3, puntoRedondeado3), radioRedondeado2, radioRedondeado2, pRojo2);
                lienzo3.drawRoundRect(new RectF(puntoRedondeado2, puntoRedondeado2, puntoRedondeado4, puntoRedondeado4), radioRedondeado2, radioRedondeado2, pRojo);
                lienzo3.drawRoundRect(new RectF(inicioRectanguloCentralX, inicioRectanguloCentralY, finRectanguloCentralX, finRectanguloCentralY), radioRedondeado3, radioRedondeado3, pRojo2);

                // At step 8 the pink part is one piece long, for example 150.4 to 167.7 with ancho
                // 200. Step 9 draws only the dark bar, so it looks empty during the last step
                // before the explosion.
                if (i!=9) {
                    //La parte rosa empieza cada paso una pieza más a la derecha, acortándose
                    lienzo3.drawRoundRect(new RectF(puntoInicialPieza * (i - 1) + inicioRectanguloCentralX, inicioRectanguloCentralY, finRectanguloCentralX2, finRectanguloCentralY2), radioRedondeado3, radioRedondeado3, pRojo3);
                }
                 conReloj.add(imagenEncendidaConProgreso); //Añadimos otro juego de imágenes
            }
        }

        //Por último la imagen del paso 10 (botón recién pulsado), común a los dos juegos
        Bitmap imagenPulsada = Bitmap.createBitmap(ancho, ancho, Bitmap.Config.ARGB_8888);
        Canvas lienzo4 = new Canvas(imagenPulsada);
        lienzo4.drawRoundRect(new RectF(0, 0, puntoRedondeado1, puntoRedondeado1), radioRedondeado, radioRedondeado, pBlanco);
        lienzo4.drawRoundRect(new RectF(ancho/21, ancho/21, ancho-ancho/31, ancho-ancho/31), radioRedondeado2, radioRedondeado2, pRojo2);
        lienzo4.drawRoundRect(new RectF(ancho/21, ancho/21, ancho-ancho/28, ancho-ancho/28), radioRedondeado2, radioRedondeado2, pRojo);
        // Added after the loop so it lands at index 10 in both lists. The list order must match
        // the step numbers.
        sinReloj.add(imagenPulsada);
        conReloj.add(imagenPulsada);

        //Guardamos las coordenadas en la instancia
        this.x = x;
        this.y = y;
    }

    //Dibuja la imagen del paso actual según el estilo elegido
    public void onDraw(Canvas canvas){
        // The style option is read on every draw, so switching it takes effect at once without
        // rebuilding images.
        if (vista.getDatos().getDatos().isRelojCuentaAtras()) {
            canvas.drawBitmap(conReloj.get(pasoActual), x, y, null);
        }else {
            canvas.drawBitmap(sinReloj.get(pasoActual), x, y, null);
        }
    }

    // Servirá para saber si el botón ha sido pulsado
    public boolean hayToque(float xtoque, float ytoque){
        if (xtoque> x && xtoque < x+width){
            if (ytoque> y && ytoque < y+height){
                // El primer paso de posible toque es el 1 por lo tanto debe ser mayor a 0 obligatoriamente.
                if (pasoActual>0) {
                    // Step 10 also passes the check above. Another touch while pressed returns
                    // true again and restarts the wait before apaga.
                    ultimoCambio = System.currentTimeMillis(); //Guardamos el tiempo actual del sistema
                    pasoActual = 10; //Paso de botón pulsado
                    tocado = true; //Guardamos que hemos pulsado el botón
                    return true;
                }
            }
        }
        return false;
    }

    //Método llamado desde JuegoView para saber si es hora de cambiar el paso de imagen
    public void controlaPaso(){
        // Botón encendido: avanza la cuenta atrás
        if (pasoActual >0 && pasoActual <10) {
            // Cada milisParpadeo se irá avanzando una imagen más
            if ((System.currentTimeMillis() - ultimoCambio) > milisParpadeo) {
                ultimoCambio = System.currentTimeMillis();

                // At step 9 pasoActual stays 9 and ultimoCambio is reset. So explota() is called
                // again each interval until another call changes the step.
                if (pasoActual < 9) {//Aún queda tiempo, se avanza un paso
                    pasoActual++;
                } else {
                    //En el paso 9 se agota el tiempo y se envía al JuegoView la orden de explotar.
                    vista.explota();

                }

            }
            // Botón pulsado: pasado milisParpadeo se apaga y suma el punto
        } else if (pasoActual == 10 && (System.currentTimeMillis() - ultimoCambio) > milisParpadeo){
            ultimoCambio = System.currentTimeMillis();
            // apaga runs before sumaPunto(), so the view already sees step 0 when it is told to
            // add the point.
            apaga();
            vista.sumaPunto();
            tocado = true; // Hace que se ignore la siguiente orden de encendido
        }
    }

    public int getPasoActual(){
        return pasoActual;
    }

    //Esté método sirve para encender el botón,
    //pasándole un parámetro con cuantos milisegundos dura cada paso de imágenes
    public void enciende(int milisParpadeo){
        // Solo si está apagado y no se acaba de tocar se enciende.
        if (!tocado) {
            // A call while the button is on or pressed does nothing, and milisParpadeo keeps its
            // previous value.
            if (pasoActual == 0) {
                this.pasoActual = 1;
                this.milisParpadeo = milisParpadeo;
                this.ultimoCambio = System.currentTimeMillis();
            }
        } else {
            //Si se acaba de tocar ignoramos la orden y devolvemos 'tocado' a su valor normal
            tocado = false;
        }
    }

    /**
     * Leaves tocado and ultimoCambio as they are.
     */
    public void apaga(){
        this.pasoActual = 0;
    }
}
