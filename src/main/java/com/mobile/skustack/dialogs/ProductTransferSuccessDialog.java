/*
 * Shows a success summary for a product action as two side-by-side panels, one for a left product
 * and one for a right product, joined by an animated arrow. The panels can also carry labels,
 * tooltips, bin names, bin subtexts and a message. All text and both products come from the extras
 * map. The constructor calls init(), which may open the keyboard, fills the views through setup(),
 * and starts a four-second auto-close timer when that app setting is on. show() adds the title, a
 * green check icon and an OK button, and its dismiss listener cancels the timer and closes the
 * keyboard.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

import java.util.Map;

public class ProductTransferSuccessDialog extends DialogView
{

	/**
	 * The value is read from KEY_SuccessType. In setup() only Transfer changes anything, by
	 * enlarging the two labels and resetting their tooltip sizes.
	 */
	public static enum SuccessType
	{
		Transfer,
		Add,
		Update
	}
	
	public static final String KEY_SuccessType = "SuccessType";
	
	public static final String KEY_leftProduct = "leftProduct";
	public static final String KEY_rightProduct = "rightProduct";
	public static final String KEY_leftBinName = "leftBinName";
	public static final String KEY_leftLabelText = "leftLabelText";
	public static final String KEY_leftLabelTooltipText = "leftLabelTooltipText";
	public static final String KEY_rightBinName = "rightBinName";
	public static final String KEY_rightLabelText = "rightLabelText";
	public static final String KEY_rightLabelTooltipText = "rightLabelTooltipText";
	public static final String KEY_leftBinSubText = "leftBinSubText";
	public static final String KEY_rightBinSubText = "rightBinSubText";
	public static final String KEY_arrowToolTipText = "arrowToolTipText";
	public static final String KEY_msg= "msg";
	public static final String KEY_title = "title";


	protected ImageView arrow = null;
	protected TextView leftLabel = null;
	protected ImageView leftButton = null;
	protected TextView leftSku = null;
	protected TextView leftUPC = null;
	protected TextView leftBin = null;
	protected TextView leftBinSubText = null;
	protected TextView leftLabelToolTip = null;
	protected TextView rightLabelToolTip = null;
	protected TextView rightLabel = null;
	protected ImageView rightButton = null;
	protected TextView rightSku = null;
	protected TextView rightUPC = null;
	protected TextView rightBin = null;
	protected TextView rightBinSubText = null;
	protected TextView message = null;
	protected TextView arrowToolTip = null;
	protected Product rightProduct = null;
	protected Product leftProduct = null;
	protected Map<String,Object> extras = null;
	protected LinearLayout leftLayout = null;
	protected LinearLayout rightLayout = null;
	/**
	 * Assigned only when the auto-close setting is on. It stays null otherwise, which is why the
	 * dismiss listener checks it before cancelling.
	 */
	protected CountDownTimer autoCloseCountDownTimer;


	public ProductTransferSuccessDialog(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_transfer_success, extras);
		init(view);
	}


	@Override
	protected void init(View v)
	{
		// The keyboard is opened only for a WarehouseManagementActivity host. The dismiss listener
		// later closes it for any Activity host.
		if(getContext() instanceof Activity)
		{
			Activity activity = (Activity)getContext();
			if(activity instanceof WarehouseManagementActivity)
			{
				AndroidUtils.openKeyboard(activity);
			}
		}

		setup();


		if(AppSettings.isAutoCloseSuccessDialog())
		{
			// Total 4000 ms with 1000 ms ticks. onTick does nothing, so only onFinish acts, after
			// about four seconds. The timer starts here in the constructor, so the countdown runs
			// from construction, not from show().
			autoCloseCountDownTimer = new CountDownTimer(4000, 1000)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{

				}


				@Override
				public void onFinish()
				{
					// If the user closes the dialog first, the dismiss listener cancels this
					// timer, so this dismiss never fires.
					dismiss();
				}
			}.start();
		}
	}
	
	
	
	private void setup()
	{
		// Everything from view lookup to the arrow animation sits in this one try block. A null
		// product or string dereferenced below throws, gets traced, and leaves every later step
		// undone.
		try
		{
					
	        leftLayout = view.findViewById(R.id.leftLayout);
	        rightLayout = view.findViewById(R.id.rightLayout);
	      
	        message = view.findViewById(R.id.message);
	        arrowToolTip = view.findViewById(R.id.arrowToolTip);
	          
			leftButton = view.findViewById(R.id.leftButton);
			leftLabel = view.findViewById(R.id.leftLabel);
			leftSku = view.findViewById(R.id.leftSku);
			leftUPC = view.findViewById(R.id.leftUPC);
			leftBin = view.findViewById(R.id.leftBin);
			leftBinSubText = view.findViewById(R.id.leftBottomText);
			leftLabelToolTip = view.findViewById(R.id.leftLabelToolTip);

			rightButton = view.findViewById(R.id.rightButton);
			rightLabel = view.findViewById(R.id.rightLabel);
			rightSku = view.findViewById(R.id.rightSku);
			rightUPC = view.findViewById(R.id.rightUPC);
			rightBin = view.findViewById(R.id.rightBin);
			rightBinSubText = view.findViewById(R.id.rightBottomText);
			rightLabelToolTip = view.findViewById(R.id.rightLabelToolTip);


	        leftProduct = (Product) getExtra(KEY_leftProduct);
	        rightProduct = (Product) getExtra(KEY_rightProduct);
	        
	        
			// textSize holds a dimen resource id, not a pixel value. Phones get the standard size
			// and tablets get the large size.
			boolean isTablet = ScreenManager.getInstance().isTablet();
			int textSize;
			
			if(!isTablet)
			{
				textSize = R.dimen.textsize_standard;
			}
			else
			{
				textSize = R.dimen.textsize_large;	
			}
			
			
	        ViewUtils.setTextView(context,leftSku, leftProduct.getSku(), textSize);
	        ViewUtils.setTextView(context,leftUPC, leftProduct.getUPC(), textSize);
	        ViewUtils.setTextView(context,rightSku, rightProduct.getSku(), textSize);
	        ViewUtils.setTextView(context,rightUPC, rightProduct.getUPC(), textSize);

	        // The UPC rows are hidden only when both products lack a UPC, so the left and right
	        // panels keep matching rows.
	        if(leftProduct.getUPC().length() == 0 && rightProduct.getUPC().length() == 0)
	        {
	        	leftUPC.setVisibility(TextView.GONE);
	        	rightUPC.setVisibility(TextView.GONE);
	        }


			String msg = (String) getExtra(KEY_msg);
	        
			String leftLabelText = (String) getExtra(KEY_leftLabelText);
			String rightLabelText = (String) getExtra(KEY_rightLabelText);
			String leftLabelTooltipText = (String) getExtra(KEY_leftLabelTooltipText);
			String rightLabelTooltipText = (String) getExtra(KEY_rightLabelTooltipText);
			String arrowToolTipText = (String) getExtra(KEY_arrowToolTipText);			
			String leftBinName = (String) getExtra(KEY_leftBinName);
			String rightBinName = (String) getExtra(KEY_rightBinName);
			String leftBinSubTextValue = (String) getExtra(KEY_leftBinSubText);
			String rightBinSubTextValue = (String) getExtra(KEY_rightBinSubText);
			// If the cast fails, this stays null. Switching on null then throws
			// NullPointerException, the outer catch traces it, and the product images and arrow
			// animation are not set up.
			SuccessType successType = null;
			
			try
			{
				successType = (SuccessType) getExtra(KEY_SuccessType);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
	        ViewUtils.setTextView(context,leftLabel, leftLabelText, textSize);
	        ViewUtils.setTextView(context,rightLabel, rightLabelText, textSize);
	        
	        // An empty arrow tooltip or message hides its view. Otherwise the text and size are
	        // set and the view is made visible.
	        if(arrowToolTipText.length() == 0)
	        {
	        	arrowToolTip.setVisibility(TextView.GONE);
	        }
	        else
	        {
	        	ViewUtils.setTextView(context,arrowToolTip,arrowToolTipText, textSize);
	        	arrowToolTip.setVisibility(TextView.VISIBLE);
	        }
	        
	        if(msg.length() == 0)
	        {
	        	message.setVisibility(TextView.GONE);
	        }
	        else
	        {
	        	ViewUtils.setTextView(context,message,msg, textSize);
	        	message.setVisibility(TextView.VISIBLE);
	        }
	        
	        // Tooltips, bins and bin subtexts are shown or hidden in left/right pairs. If either
	        // side has text, both views are shown, so an empty side appears as a blank view.
	        if(leftLabelTooltipText.length() == 0 && rightLabelTooltipText.length() == 0)
	        {
	        	leftLabelToolTip.setVisibility(TextView.GONE);
	        	rightLabelToolTip.setVisibility(TextView.GONE);
	        }
	        else
	        {
	        	ViewUtils.setTextView(context,leftLabelToolTip, leftLabelTooltipText, textSize);
	        	ViewUtils.setTextView(context,rightLabelToolTip, rightLabelTooltipText, textSize);
	        	leftLabelToolTip.setVisibility(TextView.VISIBLE);
	        	rightLabelToolTip.setVisibility(TextView.VISIBLE);
	        }
	        
	        if(leftBinName.length() == 0 && rightBinName.length() == 0)
	        {
	        	leftBin.setVisibility(TextView.GONE);
	        	rightBin.setVisibility(TextView.GONE);
	        }
	        else
	        {	        	
	        	ViewUtils.setTextView(context,leftBin, leftBinName, textSize);
	        	ViewUtils.setTextView(context,rightBin, rightBinName, textSize);
	        	leftBin.setVisibility(TextView.VISIBLE);
	        	rightBin.setVisibility(TextView.VISIBLE);
	        }
	        
	        if(leftBinSubTextValue.length() == 0 && rightBinSubTextValue.length() == 0)
	        {
	        	leftBinSubText.setVisibility(TextView.GONE);
	        	rightBinSubText.setVisibility(TextView.GONE);
	        }
	        else
	        {	    
	        	leftBinSubText.setVisibility(TextView.VISIBLE);
	        	rightBinSubText.setVisibility(TextView.VISIBLE);
	        	
	        	ViewUtils.setTextView(context,leftBinSubText, leftBinSubTextValue, textSize);
	        	ViewUtils.setTextView(context,rightBinSubText, rightBinSubTextValue, textSize);
	        }		
			
			// For Transfer, the labels are enlarged to xlarge on phones or xxxlarge on tablets,
			// and their tooltips are set back to standard or large. Add and Update keep the sizes
			// set above.
			switch(successType)
			{				
				case Transfer:              
					if(!isTablet)
					{
						textSize = R.dimen.textsize_xlarge;
					}
					else
					{
						textSize = R.dimen.textsize_xxxlarge;	
					}
					
					ViewUtils.setTextViewTextSizeByDimen(context,leftLabel, textSize);
					
					if(!isTablet)
					{
						textSize = R.dimen.textsize_standard;
					}
					else
					{
						textSize = R.dimen.textsize_large;	
					}
					
					ViewUtils.setTextViewTextSizeByDimen(context,leftLabelToolTip, textSize);
					
					if(!isTablet)
					{
						textSize = R.dimen.textsize_xlarge;
					}
					else
					{
						textSize = R.dimen.textsize_xxxlarge;	
					}
					
					ViewUtils.setTextViewTextSizeByDimen(context,rightLabel, textSize);
					
					if(!isTablet)
					{
						textSize = R.dimen.textsize_standard;
					}
					else
					{
						textSize = R.dimen.textsize_large;	
					}
					
					ViewUtils.setTextViewTextSizeByDimen(context,rightLabelToolTip, textSize);
					break;
				default:
					break;
			}

			ProductImageLoader imageLoader = new ProductImageLoader(R.drawable.image_placeholder);

			imageLoader.displayLogo(leftProduct,leftButton);
			imageLoader.displayLogo(rightProduct,rightButton);

	        arrow = view.findViewById(R.id.arrow);
	        // The arrow's background must be an AnimationDrawable from the layout. Any other
	        // drawable makes this cast throw, and the catch below traces it.
	        AnimationDrawable arrowAnimation = (AnimationDrawable) arrow.getBackground();	        
	        arrowAnimation.start();	        
			
			
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	




	@Override
	public void show()
	{
		final DialogClickListener listener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}


			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}


			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}
		};
		
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle_Success);
		
		try
		{
			// A missing or unreadable title only costs the title; the catch lets the dialog still
			// show.
			String title =  getStringExtra(KEY_title);
			if(title.length() > 0)
			{
				builder.setTitle(title);
			}
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error trying to set the ProductTransferSuccessDialog's title!");
		}
		
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.ic_check_marked_circle_outline, ResourceUtils.getColor(R.color.green)));
		// Only an OK button is added, and all three listener callbacks just dismiss.
		builder.setPositiveButton(context.getString(R.string.OK), listener);
		builder.setView(view);
		dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		dialog.setOnDismissListener((DialogInterface dialogInterface) ->
		{
			try
			{
				// Cancelling here stops the auto-close timer from calling dismiss() on a dialog
				// the user already closed.
				if(autoCloseCountDownTimer != null) autoCloseCountDownTimer.cancel();
			}
			catch(Exception e)
			{
				Trace.printStackTrace(ProductTransferSuccessDialog.class,e,"OnDismissListener");
			}
			if(getContext() instanceof Activity)
			{
				AndroidUtils.closeKeyboard((Activity)getContext());
			}
		});
		dialog.show();
	}	
}
