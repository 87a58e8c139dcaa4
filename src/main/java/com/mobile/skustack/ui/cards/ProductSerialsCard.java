/*
 * Builds the product serials card: a header with a tinted barcode icon, a require-serial-scan
 * checkbox, a tappable layout and a Save button added to the top section, and a button that opens
 * ManageSerialActivity. Each view clicked through this class carries a byte tag, and onClick
 * switches on that tag. The checkbox starts from ProductAttributesInstance, and toggling it
 * changes only the local box; the setting goes to the web service only when Save is pressed. When
 * AppSettings does not allow managing serials, the box is disabled, taps on the layout do nothing
 * and Save shows an error.
 */
package com.mobile.skustack.ui.cards;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.BundleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductSerialsCard extends CardLayout implements
		View.OnClickListener {

	private LinearLayout mainContainer, topLayout;
	private LinearLayout serialsContainer;
	private Button manageSerialButton;

	private ArrayList<String> serials;

	// TASK IDENTIFIERS
	private final byte TAG_REQUIRE_SERIAL_SCAN_LABEL = (byte) 0x00;
	private final byte TAG_REQUIRE_SERIAL_SCAN_LABEL_LAYOUT = (byte) 0x01;
	private final byte TAG_REQUIRE_SERIAL_SCAN_SAVE_BUTTON = (byte) 0x02;
	private final byte TAG_MANAGE_SERIALS = (byte) 0x03;

	private CheckBox requireSerialScanBox = null;
	private TextView requireSerialScanLabel = null;
	private Button requireSerialSaveButton = null;

	/**
	 * These start as empty strings and are filled from the bundle. If a key is missing the empty
	 * string stays, and manageSerials passes it on as it is.
	 */
	private String productID = "";
	private String productName = "";

	private ProductSerialsCheckListener checkListener = new ProductSerialsCheckListener();

	private RelativeLayout manageSerialsLayout;

	public ProductSerialsCard(Context context, Bundle bundle) {
		super(context, bundle);

		this.manageSerialsLayout = (RelativeLayout) inflater
				.inflate(R.layout.product_attrs_action_layout_serials, null);

		this.mainContainer = (LinearLayout) manageSerialsLayout
				.findViewById(R.id.mainContainer);
		
		this.topLayout = (LinearLayout) manageSerialsLayout
				.findViewById(R.id.topLayout);

		this.serialsContainer = (LinearLayout) manageSerialsLayout
				.findViewById(R.id.listContainer);
		
		this.manageSerialButton = (Button) manageSerialsLayout
				.findViewById(R.id.manageSerialButton);
		
		// ----------------------------------------------------------------- //
		// INIT ROW
		// ----------------------------------------------------------------- //

		ImageView icon = (ImageView) manageSerialsLayout
				.findViewById(R.id.icon);

		TextView title = (TextView) manageSerialsLayout
				.findViewById(R.id.title);

		title.setText(R.string.product_serials);

		icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(
				R.drawable.action_barcode,
				ResourceUtils.getColor(R.color.colorPrimary)));

		// ----------------------------------------------------------------- //
		// ----------------------------------------------------------------- //

		if (extras.containsKey("serials")) {
			serials = bundle.getStringArrayList("serials");
		}

		if (extras.containsKey("ProductID")) {
			productID = bundle.getString("ProductID");
		}

		if (extras.containsKey("ProductName")) {
			productName = bundle.getString("ProductName");
		}

		this.requireSerialScanBox = (CheckBox) topLayout
				.findViewById(R.id.requireSerialScanBox);

		// The initial state comes from the shared product attributes, not from the bundle; the
		// check listener is attached after setChecked, so setting this initial state does not
		// trigger it.
		requireSerialScanBox.setChecked(ProductAttributesInstance.getInstance()
				.isRequireSerialScan());
		requireSerialScanBox.setOnCheckedChangeListener(this.checkListener);

		// Disabling the box only stops direct toggling; the layout-tap and Save paths check the
		// same setting again in onClick.
		if (!AppSettings.isAllowManageSerials()) {
			ConsoleLogger.infoConsole(getClass(),
					"appsetting is set to false");
			requireSerialScanBox.setEnabled(false);
		}
		
		
			
			LinearLayout.LayoutParams params = LayoutParamsUtils
				.getLinearLayoutParamsWrapAndWrap();
			
			LinearLayout handleSeperatorLayout = new LinearLayout(context);
			handleSeperatorLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			params.gravity = Gravity.CENTER_VERTICAL;
			// 18 dp square
			params.height = ViewUtils.convertDpToPixelScaled(context, 18);
			params.width = ViewUtils.convertDpToPixelScaled(context, 18);
		
				params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
				
				// left margin of 10 dp (converted to pixels)
				params.leftMargin =  ViewUtils.convertDpToPixelScaled(context, 10);
				params.gravity = Gravity.CENTER_VERTICAL;
						
				// Only these last params are applied to the separator layout: wrap content, with a
				// 7 dp top margin and a 15 dp left margin.
				params = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
				// will give a top margin of 7 dp (converted to pixels)
				params.topMargin = ViewUtils.convertDpToPixelScaled(context,
						7);
				
				// will give margin at the start of the view
				params.leftMargin = ViewUtils.convertDpToPixelScaled(context,
						15);

				handleSeperatorLayout.setLayoutParams(params);
				
				// Tapping this layout flips the checkbox through onClick, but only when managing
				// serials is allowed.
				handleSeperatorLayout.setTag(TAG_REQUIRE_SERIAL_SCAN_LABEL_LAYOUT);
				 handleSeperatorLayout.setOnClickListener(this);
				 
				 topLayout.addView(handleSeperatorLayout);
				
				// Full-width Save button with 15 dp top, left and right margins, added to
				// topLayout after the separator layout.
				requireSerialSaveButton = new Button(context);

				params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
				
				params.topMargin = ViewUtils.convertDpToPixelScaled(context, 15f);
				params.leftMargin = ViewUtils.convertDpToPixelScaled(context, 15f);
				params.rightMargin = ViewUtils.convertDpToPixelScaled(context, 15f);
				
				requireSerialSaveButton.setLayoutParams(params);
				requireSerialSaveButton.setBackgroundResource(R.drawable.button_skustack_rounded_4inch);

				requireSerialSaveButton.setText(context.getString(R.string.save));

				requireSerialSaveButton.setTextColor(ResourceUtils.getColor(R.color.white));

				requireSerialSaveButton.setTag(TAG_REQUIRE_SERIAL_SCAN_SAVE_BUTTON);
				requireSerialSaveButton.setOnClickListener(this);
				
				topLayout.addView(requireSerialSaveButton);
		

		BundleBuilder bb = new BundleBuilder();

		bb.putStringArrayList("serials", serials);

		bb.build();

		manageSerialButton
				.setBackgroundResource(R.drawable.button_skustack_rounded_4inch);
		manageSerialButton.setTag(TAG_MANAGE_SERIALS);
		manageSerialButton.setOnClickListener(this);
	}

	/**
	 * The context is cast to ProductAttributesActivity without a check, so the card must be hosted
	 * by that activity. The product ID and name read from the bundle are passed to
	 * ManageSerialActivity, and nothing happens when the singleton is null.
	 */
	public void manageSerials() {
		if (ProductAttributesInstance.getInstance() != null) {

			ProductAttributesActivity parentActivity = (ProductAttributesActivity) this
					.getContext();

			Map<String, Object> extras = new HashMap<String, Object>();
			extras.put("ProductID", productID);
			extras.put("ProductName", productName);

			ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
					parentActivity, ManageSerialActivity.class, extras);

		}

	}

	@Override
	public void onClick(View v) {
		// setTag boxes the byte constants as Byte, which is why the tag is tested against Byte and
		// unboxed here.
		if (v != null && v.getTag() != null && v.getTag() instanceof Byte) {
			byte taskIdentifier = (byte) v.getTag();

			switch (taskIdentifier) {
			// The label tag falls through and is handled the same way as the layout tag.
			case TAG_REQUIRE_SERIAL_SCAN_LABEL: {
				// falls through to the label layout case
			}
			case TAG_REQUIRE_SERIAL_SCAN_LABEL_LAYOUT: {
				
				if (AppSettings.isAllowManageSerials()) {
					ConsoleLogger.infoConsole(getClass(),
							"appsetting is set to true");
					// Flipping the box fires ProductSerialsCheckListener, but nothing is saved
					// until Save is pressed.
					boolean isChecked = requireSerialScanBox.isChecked();
					requireSerialScanBox.setChecked(!isChecked);
				}
				break;
			}
			case TAG_REQUIRE_SERIAL_SCAN_SAVE_BUTTON: {
				// The box state is read before the setting is checked; for example, a checked box
				// with managing allowed sends true for the product ID held by the singleton.
				boolean isChecked = requireSerialScanBox.isChecked();
				if (AppSettings.isAllowManageSerials()) {
					ConsoleLogger.infoConsole(getClass(),
							"appsetting is set to true");
					udpateRequireSerialScanSetting(isChecked);
				} else {
					ToastMaker.error(context.getString(R.string.allow_manage_serial_disabled));
				}
				break;
			}
			case TAG_MANAGE_SERIALS:
				manageSerials();
				break;

			}

		}
	}

	/**
	 * CompoundButton.setChecked returns without notifying listeners when the state is unchanged,
	 * so calling this from the check listener does not recurse.
	 */
	public void handleRequireSerialScanBoxClick(boolean isChecked) {
		this.requireSerialScanBox.setChecked(isChecked);
	}

	/**
	 * Does nothing when the context is not an Activity, and uses the product ID from
	 * ProductAttributesInstance rather than the one read from the bundle.
	 */
	private void udpateRequireSerialScanSetting(boolean isChecked) {
		if (this.getContext() instanceof Activity) {
			WebServiceCaller.productUpdateRequireSerialNumberScan(
					(Activity) this.getContext(),
					ProductAttributesInstance.getInstance().getProductID(),
					isChecked);
		}
	}

	public RelativeLayout getManageSerialsLayout() {
		return this.manageSerialsLayout;
	}

	/**
	 * Forwards each checked-state change to handleRequireSerialScanBoxClick.
	 */
	private class ProductSerialsCheckListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			handleRequireSerialScanBoxClick(isChecked);

		}

	}

}
