/*
 * Shows a product's lot and expiry entries in a RecyclerView, choosing the source by host
 * activity. A ManageBinActivity host reads a ProductWarehouseBin from the "pwb" extra. A
 * CycleCountBinAuditActivity host reads the "ScannedLotExpirys" list extra. Any other host reads a
 * Product from the same "pwb" key. A missing source shows a toast and leaves the list without an
 * adapter. show() builds an AlertDialog with only an OK button and closes the keyboard on
 * dismissal.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.adapters.DialogLotExpiryRVadapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.RecyclerViewUtils;

import java.util.List;
import java.util.Map;

public class LotExpiryDialogView extends DialogView
{
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Bound in init to the view whose id is listView, even though it is a RecyclerView.
	 */
	RecyclerView rv;
	private DialogLotExpiryRVadapter dialogLotExpiryRVadapter;
	
	public LotExpiryDialogView(final Context context, final Map<String, Object> extras)
	{
		super(context, R.layout.dialog_lot_expiry, extras);
		init(this.view);
	}
	
	@Override
	protected void init(View view)
	{
		rv = (RecyclerView) view.findViewById(R.id.listView);
		// Marks the RecyclerView's own size as fixed, not changing with its item count.
		rv.setHasFixedSize(true);

		if(context instanceof  ManageBinActivity)
		{
			// The cast throws ClassCastException if "pwb" holds another type; a missing key gives
			// null and falls to the toast.
			ProductWarehouseBin pwb = (ProductWarehouseBin) this.getExtras().get("pwb");

			if(pwb != null)
			{
				Log.i("EXTRAS", pwb.toString());
				dialogLotExpiryRVadapter = new DialogLotExpiryRVadapter(context, pwb.getLotExpirys());
				RecyclerViewUtils.init(context, rv, dialogLotExpiryRVadapter, 1);

				//Setting animations for recycler view list items:
				DefaultItemAnimator dia = new DefaultItemAnimator();
				// Adds and removes take 300 ms each; the same animator setup is repeated in all
				// three branches.
				dia.setRemoveDuration(300);
				dia.setAddDuration(300);
				rv.setItemAnimator(dia);

			}else {
				Toast.makeText(view.getContext(), context.getString(R.string.get_lotExpiry_null), Toast.LENGTH_LONG).show();
			}
		}else
		if(context instanceof CycleCountBinAuditActivity){

			// Returned as a raw List and passed to the adapter without a type check.
			List lotExpirys = getListExtra("ScannedLotExpirys");

			if(lotExpirys != null)
			{
				dialogLotExpiryRVadapter = new DialogLotExpiryRVadapter(context, lotExpirys);
				RecyclerViewUtils.init(context, rv, dialogLotExpiryRVadapter, 1);

				//Setting animations for recycler view list items:
				DefaultItemAnimator dia = new DefaultItemAnimator();
				dia.setRemoveDuration(300);
				dia.setAddDuration(300);
				rv.setItemAnimator(dia);

			}else {
				Toast.makeText(view.getContext(), context.getString(R.string.scanned_lotExpiries_null), Toast.LENGTH_SHORT).show();
			}
		}else{
			// The same "pwb" key is cast to Product here, so callers from other screens must store
			// a Product under it.
			Product product = (Product) this.getExtras().get("pwb");

			if(product != null){
				Log.i("EXTRAS", product.toString());
				dialogLotExpiryRVadapter = new DialogLotExpiryRVadapter(context, product.getLotExpirys());
				RecyclerViewUtils.init(context, rv, dialogLotExpiryRVadapter, 1);

				//Setting animations for recycler view list items:
				DefaultItemAnimator dia = new DefaultItemAnimator();
				dia.setRemoveDuration(300);
				dia.setAddDuration(300);
				rv.setItemAnimator(dia);

			}else {
				Toast.makeText(view.getContext(), context.getString(R.string.get_lotExpiry_null), Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void show()
	{
		// Create listener for click events in dialog
		final DialogInterface.OnClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				close(true);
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
				close(false);
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.lot_expiry));

		// OK is the only button, so only listenForPositiveClick can be reached from a button
		// press.
		builder.setPositiveButton(context.getString(R.string.OK), clickListener);
		Drawable d = Skustack.getTintedDrawableFromResourcesCompat(context,R.drawable.ic_calendar_clock_primary,context.getResources().getColor(R.color.colorPrimary));
		builder.setIcon(d);

		builder.setView(this.view);
		this.dialog = builder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

		// The keyboard is closed only when the context is an Activity.
		this.dialog.setOnDismissListener(dialog -> {
			if(getContext() instanceof Activity)
				AndroidUtils.closeKeyboard((Activity) getContext());
		});
		dialog.show();
	}

	private void close(boolean saveChanges)
	{

	}

}
