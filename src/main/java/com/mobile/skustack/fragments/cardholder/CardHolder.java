/*
 * Public holder of view references for one card: an icon, a title, a description and up to four
 * action buttons, where the first two have text and an icon and the last two have only an icon. It
 * has no constructor or methods, so every field stays null until it is assigned.
 */
package com.mobile.skustack.fragments.cardholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CardHolder
{
    public ImageView icon;
    public TextView titleView;
    public TextView descriptionView;

    public ViewGroup actionButtonOne;
    public TextView actionButtonText;
    public ImageView actionButtonIcon;

    public ViewGroup actionButtonTwo;
    public TextView actionButtonTextTwo;
    public ImageView actionButtonIconTwo;

    public ViewGroup actionButtonThree;
    public ImageView actionButtonIconThree;

    public ViewGroup actionButtonFour;
    public ImageView actionButtonIconFour;
}
