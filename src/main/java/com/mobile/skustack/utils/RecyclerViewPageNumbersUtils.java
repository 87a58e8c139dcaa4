/*
 * Rebuilds a LinearLayout as a row of numbered page buttons from 1 to pageCount, with thin white
 * vertical dividers between them. The page number held as the layout's tag is drawn in the accent
 * color. Each button carries its page number as both tag and id and shares the caller's click
 * listener. When there are fewer pages than the row holds (6 on phones, 11 on tablets), blank
 * buttons pad the row so numbered buttons keep the same width. A null layout leaves everything
 * untouched.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobile.skustack.R;

public class RecyclerViewPageNumbersUtils {

  public static void formatResponsePageNumbers(
      Context context,
      LinearLayout linearLayout,
      final int pageCount,
      final View.OnClickListener onClickListener) {

    if( linearLayout != null ) {

      // A missing or non-Integer tag selects page 1, so the caller changes the highlight by
      // setting an Integer tag on the layout before calling.
      int selectedPageNumber = linearLayout.getTag() != null && linearLayout.getTag() instanceof Integer
          ? (int) linearLayout.getTag() : 1;

      // Clearing first makes each call replace the row instead of appending to it.
      linearLayout.removeAllViews();
      linearLayout.setBackgroundDrawable( new ColorDrawable(context.getResources().getColor(R.color.colorPrimary) ));

      // These divider params give a line that is 1dp wide and fills the height minus 5dp at top
      // and bottom; every divider in the row shares this one object.
      LinearLayout.LayoutParams viewLayoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
      viewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      viewLayoutParams.width = ViewUtils.convertDpToPixel( context, 1 );
      viewLayoutParams.topMargin    = ViewUtils.convertDpToPixel( context, 5 );
      viewLayoutParams.bottomMargin = ViewUtils.convertDpToPixel( context, 5 );

      View view = new View( context );
      view.setBackgroundDrawable( new ColorDrawable(ResourceUtils.getColor(R.color.white) ));
      view.setLayoutParams( viewLayoutParams );

      // A weight of 1 on every item splits the width equally among buttons; all buttons share this
      // params object.
      LinearLayout.LayoutParams itemLayoutParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
      itemLayoutParams.weight = 1f;
      itemLayoutParams.height = ViewUtils.convertDpToPixelScaled(context, 35F);

      int minButtonHeight = ViewUtils.convertDpToPixelScaled(context, 35);

      for( int i = 1; i <= pageCount; ++i ) {
        final Button button = new Button(context);
        button.setText( String.valueOf(i) );
        button.setLayoutParams(itemLayoutParams);
        button.setTextColor( ResourceUtils.getColor(R.color.white) );
        ViewUtils.setTextViewTextSizeByDimen(context, button, R.dimen.textsize_small);
        button.setMinHeight(minButtonHeight);
        ViewUtils.setTextStyle(button, Typeface.BOLD );
        if( selectedPageNumber == i ) {
          button.setTextColor( ResourceUtils.getColor(R.color.colorAccent) );
        }
        button.setBackgroundResource( ResourceUtils.getColor(R.color.transparent) );
        // The tag and id equal the page number, so the shared listener can read which page was
        // tapped.
        button.setTag(i);
        button.setOnClickListener( onClickListener );
        button.setId( i );
        linearLayout.addView(button);

        View canvasViewTest = new View( context );
        canvasViewTest.setBackgroundDrawable( new ColorDrawable(ResourceUtils.getColor(R.color.white) ));
        canvasViewTest.setLayoutParams( viewLayoutParams );

        // A divider goes only between numbered buttons, never after the last one.
        if( i < pageCount ) {
          linearLayout.addView(canvasViewTest);
        }
      }

      int maxPagesToDisplay = 6;

      if( ScreenManager.getInstance().isTablet() ) {
        maxPagesToDisplay = 11;
      }

      int numberOfEmptySpotsToFill = 0;

      // On a phone with pageCount 4, this gives 6 - 4 = 2 fillers; a pageCount at or above the
      // maximum adds none.
      if( pageCount < maxPagesToDisplay ) {
        numberOfEmptySpotsToFill = maxPagesToDisplay - pageCount;
      }

      for( int i = 0; i < numberOfEmptySpotsToFill; ++i ) {
        final Button button = new Button(context);
        button.setText( "" );
        button.setLayoutParams(itemLayoutParams);
        button.setBackgroundDrawable( new ColorDrawable(ResourceUtils.getColor(R.color.transparent) ));
        ViewUtils.setTextViewTextSizeByDimen(context, button, R.dimen.textsize_small);
        button.setMinHeight(minButtonHeight);
        ViewUtils.setTextStyle(button, Typeface.BOLD );

        View canvasViewTest = new View( context );
        canvasViewTest.setBackgroundDrawable( new ColorDrawable(ResourceUtils.getColor(R.color.white) ));
        canvasViewTest.setLayoutParams( viewLayoutParams );
        // In the filler loop the divider is added before each blank button, so a divider also
        // separates the last numbered button from the first filler.
        linearLayout.addView(canvasViewTest);

        linearLayout.addView(button);
      }
    }
  }
}
