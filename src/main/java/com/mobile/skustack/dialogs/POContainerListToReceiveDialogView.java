/*
 * Builds the receive list from the focused ReceivingContainerItemInfo and sends the user's split
 * to the server. The constructor reads the container ID, destination bin and lot extras, and
 * initLists fills the original and editable row lists. The positive button turns the checked rows
 * into POContainerItems and calls receivingContainer_ReceiveProduct. Rows are edited as copies, so
 * the dialog does not change the items held by the info object.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.ui.ToastMaker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lets the user split a container receive across the purchase orders of the focused container
 * item: the quantity entered in the receive dialog is spread over the checked POs, then received
 * into the destination bin. An unreceive (a negative quantity) lists the PO lines already
 * received, which GetPOContainerItems set on the item before opening this dialog.
 */
public class POContainerListToReceiveDialogView extends ConfirmProgressDataItemListDialogView
{
	public static final String
	KEY_Extra_ContainerID = "ContainerID",
	KEY_Extra_BinNameDestination = "BinNameDestination",
	KEY_Extra_LotExpiry = "LotExpiry";

	private long containerID;
	private String binNameDestination = "";
	private LotExpiry lotExpiry;

	public POContainerListToReceiveDialogView(Context context, Map<String, Object> extras)
	{
		super(context, extras);
		setTitle(getStringExtra("title", context.getString(R.string.Receiving)));
		setAllowPartialProgressPerRow(true);
		this.init(view);
		titleView.setText(getTitle());
	}

	@Override
	protected void init(View view)
	{
		// Extras are read before super.init so they are set before the base class builds the rest
		// of the dialog; a missing container ID becomes 0 and a missing bin an empty string.
		this.containerID = this.getLongExtra(KEY_Extra_ContainerID, 0);
		this.binNameDestination = this.getStringExtra(KEY_Extra_BinNameDestination, "");
		this.lotExpiry = (LotExpiry) this.getExtra(KEY_Extra_LotExpiry, null);
		super.init(view);
	}

	@Override
	public void initLists()
	{
		if(this.focusedProduct instanceof ReceivingContainerItemInfo)
		{
			final ReceivingContainerItemInfo info = (ReceivingContainerItemInfo) this.focusedProduct;
			// An Undo lists the lines already received and a Do the lines still to receive; any
			// other focused product leaves both lists empty.
			for(POContainerItem item : this.type == ConfirmType.Undo ? info.getItemsToUnReceive() : info.getItemsToReceive())
			{
				this.listOriginal.add(item);
				final POContainerItem copy = new POContainerItem();
				copy.copy(item);
				this.listEditable.add(copy);
				// Keyed by the copy, the object the adapter shows, and every row starts unchecked.
				this.isCheckedMap.put(copy, false);
			}
		}
		this.adapter = new ProgressDataItemListAdapter(context, this.listEditable);
		listView.setAdapter(this.adapter);
	}

	/**
	 * Each checked PO is received with the quantity given to it (its pending qty).
	 */
	@Override
	public void onPositiveButtonClicked(List<ProgressDataItem> selectedList)
	{
		final List<POContainerItem> items = new LinkedList<>();
		for(ProgressDataItem item : selectedList)
		{
			final POContainerItem toReceive = new POContainerItem();
			toReceive.copy(item);
			// Each new item carries the row's pending quantity as its received quantity; the
			// selected row itself is not changed.
			toReceive.setQtyReceived(item.getQtyProgressPending());
			items.add(toReceive);
		}

		// With qtyToProgress 10 and qtyRemaining 3 a Do sends 7; an Undo adds qtyRemaining
		// instead.
		final int qtyToReceive = this.type == ConfirmType.Do
				? this.qtyToProgress - this.qtyRemaining
				: this.qtyToProgress + this.qtyRemaining;
		this.dialog.dismiss();
		try
		{
			WebServiceCaller.receivingContainer_ReceiveProduct(context, this.containerID,
					this.focusedProduct.getSku(), this.binNameDestination, qtyToReceive, this.lotExpiry, items);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}

	@Override
	public void onNegativeButtonClicked(){}

	@Override
	public void onNeutralButtonClicked(){}

	@Override
	public void show()
	{
		super.show();
		// An empty list closes the dialog right after it opens and tells the user that no PO lines
		// were found.
		if(this.listOriginal.isEmpty())
		{
			this.dismiss();
			ToastMaker.error(context, context.getString(R.string.po_items_not_found));
		}
	}
}
