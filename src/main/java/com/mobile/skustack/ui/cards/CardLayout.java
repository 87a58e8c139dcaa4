package com.mobile.skustack.ui.cards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.activities.BarcodeScannerActivity;
import com.mobile.skustack.log.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for the card layouts. Holds the context, the extras
 * and a LayoutInflater, and offers helpers to open other activities.
 */
public class CardLayout{

    protected Context context = null;


    protected Bundle extras = null;


    protected LayoutInflater inflater = null;


    // CardLayout CONSTRUCTOR
    public CardLayout(Context context){
        // An empty Bundle is passed so extras is never null when this constructor is used.
        this(context, new Bundle());
    }


    // CardLayout CONSTRUCTOR
    public CardLayout(Context context_, Bundle extras_){
        context = context_;
        extras = extras_;
        // Subclasses inflate their layouts in field initializers with this inflater, so it must be
        // set in the constructor before they run.
        inflater = LayoutInflater.from(context_);
    }


    // GETTERS
    public Context getContext(){
        return context;
    }


    // SETTERS
    public void setContext(Context context_){
        context = context_;
    }


    // GETTERS
    public Bundle getExtras(){
        return extras;
    }


    // SETTERS
    public void setExtras(Bundle extras_){
        extras = extras_;
    }


    // GETTERS
    public LayoutInflater getInflater(){
        return inflater;
    }


    // SETTERS
    public void setInflater(LayoutInflater inflater_){
        inflater = inflater_;
    }


    /**
     * Abstraction of ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)context, destination, true)
     * @see    Activity
     *               ActivityLauncher
     */
    public void startActivityWithSlideTransition(Class<?> destination){
        startActivityWithSlideTransition(destination, true);
    } // end of startActivityWithSlideTransition(Class<?> destination)

    /**
     * Abstraction of ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)context, destination, slideFromRight)
     * @see    Activity
     *               ActivityLauncher
     */
    public void startActivityWithSlideTransition(Class<?> destination, boolean slideFromRight){
        // The context is cast to Activity; a non-Activity context is logged and no activity is
        // opened, nothing is thrown to the caller.
        try{
            ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)context, destination, slideFromRight);
        }catch(ClassCastException e){
            Trace.printStackTrace(getClass(), e, "this.context was not instance of Activity. We couldn't " +
                                  "open the next class, " + destination.getSimpleName());
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    } // end of startActivityWithSlideTransition(Class<?> destination, boolean slideFromRight)

    /**
     * Abstraction of ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras((Activity)context, destination, extras, true)
     * @see    Activity
     *               ActivityLauncher
     */
    public void startActivityWithSlideTransition_WithExtras(Class<?> destination, Map<String, Object> extras){
        startActivityWithSlideTransition_WithExtras(destination, extras, true);
    } // end of startActivityWithSlideTransition_WithExtras(Class<?> destination, Map<String, Object> extras)

    /**
     * Abstraction of ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras((Activity)context, destination, extras, slideFromRight)
     * @see    Activity
     *               ActivityLauncher
     */
    public void startActivityWithSlideTransition_WithExtras(Class<?> destination, Map<String, Object> extras, boolean slideFromRight){
        // Same as the overload without extras: a ClassCastException from a non-Activity context is
        // logged and swallowed.
        try{
            ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras((Activity)context, destination, extras, slideFromRight);
        }catch(ClassCastException e){
            Trace.printStackTrace(getClass(), e, "this.context was not instance of Activity. We couldn't " +
                                  "open the next class, " + destination.getSimpleName());
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    } // end of startActivityWithSlideTransition_WithExtras(Class<?> destination, Map<String, Object> extras, boolean slideFromRight)

    /**
     * This method simplifies the code used to open up the
     * BarcodeScanner Class.
     * @see    BarcodeScannerActivity
     */
    protected void scanBarcodeWithCamera(){
        // An empty map keeps the extras path the same whether or not the caller has extras to
        // pass.
        scanBarcodeWithCamera(new HashMap<>());
    } // end of scanBarcodeWithCamera()

    /**
     * This method simplifies the code used to open up the
     * BarcodeScanner Class.
     * @see    BarcodeScannerActivity
     */
    protected void scanBarcodeWithCamera(Map<String, Object> extras){
        startActivityWithSlideTransition_WithExtras(BarcodeScannerActivity.class, extras);
    } // end of scanBarcodeWithCamera(Map<String, Object> extras)


}
