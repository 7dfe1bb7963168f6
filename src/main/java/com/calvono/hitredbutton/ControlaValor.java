package com.calvono.hitredbutton;

/*
    ControlaValor es una clase que guarda un valor entero y avisa de sus cambios.
    En principio creado para poder detectar cuando se cambia
    el color elegido y que sea accesible desde lugares muy dispares
    al acceder por referencia.

    Al settear el valor se lanza el método del objeto que
    haya implementado el Listener
*/

public class ControlaValor {
    private int valor;

    //Constructor
    public ControlaValor(int valor){

        // Setting the initial value here does not notify any listener.
        this.valor = valor;
    }

    //Le pasamos una clase listener con los métodos a llamar
    private ControlaValorListener mListener;

    //Creamos la estructura de para poder enganchar mediante un Listener la clase que queramos que reciba los métodos
    public interface ControlaValorListener{
        void onCambiaValor(int valor);
    }

    //Método para establecer sobre que objeto van a lanzar los eventos los objetos de la clase.
    public void setListener(ControlaValorListener listener){
        // Only one listener is kept. A new call replaces the previous one, and null stops
        // notifications.
        mListener = listener;
    }

    //Método para settear el valor
    public void setValor( int valor){
        // The listener is notified on every call, even when the value is unchanged, on the calling
        // thread before returning.
        this.valor = valor;
        if (mListener != null) mListener.onCambiaValor(valor);
    }

    public int getValor(){
        return valor;
    }



}
