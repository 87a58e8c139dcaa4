/*
 * Lazily created, process-wide holder for the active scan-to-add-quantity dialog. It lets other
 * code read and write the dialog's quantity, bin name and serials and query its scan settings.
 * init or setDialog must run first, and clear drops the holder. The setters and getExtras use the
 * dialog directly, while context, product and the flag queries fall back to default values when no
 * dialog is held.
 */
package com.mobile.skustack.dialogs.singletons;

import android.content.Context;

import com.mobile.skustack.dialogs.AddManualSerialDialogView;
import com.mobile.skustack.dialogs.BinTransferDialogView;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductProgressQtyDialog;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.LinkedList;
import java.util.Map;

public class ProductProgressQtyDialogInstance
{
	private static ProductProgressQtyDialogInstance instance;

	private ProductActionScanToAddQtyDialog dialog;
	private ProductWarehouseBinLotExpiry     selectedLot;


	public static ProductProgressQtyDialogInstance getInstance()
	{
		if (instance == null)
		{
			instance = new ProductProgressQtyDialogInstance();
		}

		return instance;
	}

	public static void clear()
	{
		instance = null;
	}

	public static boolean isNull()
	{
		return instance == null;
	}


	public void init(ProductActionScanToAddQtyDialog dialog)
	{
		this.dialog = dialog;
	}

	public void setSerials(LinkedList<String> serials)
		throws Exception
	{
	   dialog.setSerials(serials);
	}

	public ProductActionScanToAddQtyDialog getDialog()
	{
		return dialog;
	}

	public void setDialog(ProductActionScanToAddQtyDialog dialog)
	{
		this.dialog = dialog;
	}

	public int getQtyInField()
	{
		return EditTextUtils.getIntValueFromEditText(dialog.getQtyField());
	}

	public void setQtyInField(int qty)
	{
		// a downward scan direction shows the quantity as negative
		qty = !isScanFieldDirectionUp() ? qty * -1 : qty;
		// For example, setQtyInField(3) writes "-3" when the direction is down and "3" when it is
		// up.
		dialog.getQtyField().setText(String.valueOf(qty));
	}

	/**
	 * Picks the bin field by the dialog's concrete subtype; any other type, or no dialog, gives an
	 * empty string.
	 */
	public String getBinNameInField()
	{
		if (dialog instanceof ProductProgressQtyDialog)
		{
			return EditTextUtils.getStringFromEditText(((ProductProgressQtyDialog) dialog).getBinField());
		}
		else if (dialog instanceof BinTransferDialogView)
		{
			return EditTextUtils.getStringFromEditText(((BinTransferDialogView) dialog).getBinDestinationView());
		}
		else if (dialog instanceof AddManualSerialDialogView)
		{
			return EditTextUtils.getStringFromEditText(((AddManualSerialDialogView) dialog).getBinNameField());
		}

		return "";
	}

	/**
	 * Only the ProductProgressQtyDialog subtype has its bin field set here; for other dialogs the
	 * call does nothing.
	 */
	public void setBinNameInField(String binName)
	{
		if (dialog instanceof ProductProgressQtyDialog)
		{
			((ProductProgressQtyDialog) dialog).getBinField().setText(binName);
		}
	}

	/**
	 * Returns null after logging when reading the serials fails, including when no dialog is held.
	 */
	public LinkedList<String> getSerials()
	{
		try
		{
			return dialog.getSerials();
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}

		return null;
	}


	public Map<String, Object> getExtras()
	{
		return dialog.getExtras();
	}

	public Context getContext()
	{
		if (dialog != null)
			return dialog.getContext();

		return null;
	}

	public Product getProduct()
	{
		if (dialog != null)
		{
			return dialog.getProduct();
		}

		return null;
	}

	/**
	 * With no dialog held, the direction counts as up.
	 */
	public boolean isScanFieldDirectionUp()
	{
		return dialog == null || dialog.isScanFieldDirectionUp();
	}

	/**
	 * Both requirement flags read false when no dialog is held.
	 */
	public boolean isRequireSerialScan()
	{
		return dialog != null && dialog.isRequireSerialScan();
	}

	public boolean isRequireExpirationDate()
	{
		return dialog != null && dialog.isRequireExpirationDate();
	}

	public void setSelectedLot(ProductWarehouseBinLotExpiry selectedLot)
	{
		this.selectedLot = selectedLot;
	}
}
