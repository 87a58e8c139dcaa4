/*
 * Builds and runs a dialog that lets the user raise a new problem flag on a product. The
 * constructor inflates the layout and calls init, which fills the product header, the bin
 * suggestions, the type and description spinners and, when problems are known, a horizontal list
 * of existing flags. The product comes from the hosting activity or from the "Product" extra.
 * Existing problems come from the static response, which callers set before building the dialog
 * and which a dismiss inside an activity clears. Choosing a type rebuilds the description spinner,
 * whose last entry opens a separate dialog for a new description, and pressing Flag sends type,
 * description, warehouse and optional bin to WebServiceCaller.productProblemAdd.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.dropdowns.SpinnerCustomAdapterNew;
import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_Get_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.item_decoration.SpacesItemDecoration;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.BinSuggestionsBubbleUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Dialog for creating new product flags.
 */
public class FlagProductDialogView extends DialogView
{
	/**
	 * Binds each ProductProblem in the list given to its constructor to a card showing
	 * description, reference, creation date and a module-colored icon; it holds that list object
	 * itself rather than a copy of its entries.
	 */
	public class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.ViewHolder>
	{
		// Holds the views of a single flag card
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public TextView dateTimeView;
			public TextView descriptionView;
			public TextView referenceView;
			public ImageView icon;
			public ImageView closeButton;
			public ViewHolder(View v)
			{
				super(v);
				this.dateTimeView = v.findViewById(R.id.dateTimeView);
				this.descriptionView = v.findViewById(R.id.descriptionView);
				this.referenceView = v.findViewById(R.id.referenceView);
				this.icon = v.findViewById(R.id.icon);
				this.closeButton = v.findViewById(R.id.closeButton);
				// INVISIBLE rather than GONE hides the close button but keeps its space in the
				// card layout.
				this.closeButton.setVisibility(View.INVISIBLE);
			}
		}
		public FlagAdapter(List<ProductProblem> myDataset)
		{
			this.mDataset = myDataset;
		}
		// Create new views (invoked by the layout manager)
		@Override
		public FlagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
		{
			// Inflated with no parent, so the card root's layout parameters from the XML are not
			// resolved against the RecyclerView.
			View v = View.inflate(context, R.layout.card_dialog_flag_product_flag, null);
			FlagAdapter.ViewHolder vh = new FlagAdapter.ViewHolder(v);
			return vh;
		}
		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position)
		{
			final ProductProblem pf = this.mDataset.get(position);
			try
			{
				holder.descriptionView.setText(pf.getDescription());
				// The reference prefix depends on the screen hosting the dialog: any of the three
				// pick list activities gives the pick list label, either FBA shipment activity
				// gives the shipment label, and every other host gives the generic reference
				// label.
				boolean pickableByProduct = (context instanceof PickListProductBasedActivity);
				boolean pickableByOrder = (context instanceof PickListOrderBasedActivityPageThree);
				boolean pickableByKit = (context instanceof PickListKitBasedActivityTwo);
				boolean pickableByFBAShipmentID = (getContext() instanceof FBAInboundShipmentsPickActivity);
				boolean pickableByFBAShipmentIDPackages = (getContext() instanceof FBAInboundShipmentPickPackagesActivity);
				boolean pickable = (pickableByProduct || pickableByOrder || pickableByKit);
				final StringBuilder builder = new StringBuilder();
				if(pickable)
				{
					builder.append(context.getString(R.string.picklistID));
				}
				else if(pickableByFBAShipmentID || pickableByFBAShipmentIDPackages)
				{
					builder.append(context.getString(R.string.shipmentID));
				}
				else {
					builder.append(context.getString(R.string.referenceID));
				}
				// For example, on a product-based pick list with reference 42 the text becomes the
				// picklistID string followed directly by 42.
				builder.append(pf.getReferenceID());
				holder.referenceView.setText(builder.toString());
				DateObj createDate = pf.getCreatedOn();
				// Without a creation date the date line is removed from the card rather than left
				// blank.
				if(createDate != null) {
					String dateTime = createDate.toFormattedDateString();
					holder.dateTimeView.setText(dateTime);
				}
				else
				{
					holder.dateTimeView.setVisibility(View.GONE);
				}
				holder.closeButton.setTag(pf);
				LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
				layoutParams.topMargin = ViewUtils.convertDpToPixel(FlagProductDialogView.this.getContext(), 10);
				layoutParams.leftMargin = ViewUtils.convertDpToPixel(FlagProductDialogView.this.getContext(), 7);
				layoutParams.rightMargin = ViewUtils.convertDpToPixel(FlagProductDialogView.this.getContext(), 7);
				// set the color of the flag based on the module the user is in
				try
				{
					// The tint depends only on the host screen, so every card gets the same color;
					// a failure here is logged on its own so the text already set stays in place.
					int color = ClientFlagTypeColors.getInstance().getFlagColorIntBasedOnModule(getContext());
					ViewUtils.setImageViewColorTint(holder.icon, color);
				}
				catch(Exception ex)
				{
					Trace.printStackTrace(getClass(), ex);
				}
			}
			catch (NullPointerException ex)
			{
				// A null view or value anywhere above ends binding early and is only logged,
				// leaving that card partly filled.
				Trace.printStackTrace(getClass(), ex);
			}
		}
		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount()
		{
			return this.mDataset.size();
		}
		/**
		 * Problems shown, in display order; this is the same list object passed in by initFlags.
		 */
		private List<ProductProblem> mDataset;
	}
	/**
	 * The ProductProblem_Get_Response object, if one was created or passed into this dialogview.
	 */
	public static ProductProblem_Get_Response response;
	/**
	 * Loads the product image into logo; created once in init with the round_photo drawable.
	 */
	private ProductImageLoader imageLoader;
	private AppCompatSpinner typeSpinner, descSpinner;
	private EditText binField;
	private FancyButton firstBinBubble, secondBinBubble;
	private RecyclerView recyclerView;
	private ImageView logo;
	private TextView skuView, upcView, showFlagsLabel;
	/**
	 * Existing problems of the product shown as cards; replaced by the static response's problems
	 * in initSpinners when one is set, and rendered only if non-empty after that.
	 */
	public LinkedList<ProductProblem> currentFocusedProductProblems = new LinkedList<>();
	/**
	 * Description entries for the selected type; after setDescriptions runs it holds the matching
	 * descriptions, or a single None entry, followed always by Add New as the last item.
	 */
	private List<String> descObjects = new ArrayList<>();
	/**
	 * Type whose descriptions fill descSpinner, recorded by setDescriptions and forwarded to the
	 * add-description dialog.
	 */
	private ProductProblem.ProductProblemTypeID selectedType;
	/**
	 * Product being flagged; stays null when neither the host activity nor the extras supply one.
	 */
	private Product productToFlag;
	/**
	 * Adapter for descSpinner, rebuilt on each type change and reattached when the Add New entry
	 * is chosen.
	 */
	private SpinnerCustomAdapterNew subTypeAdapter;

	public FlagProductDialogView(Context context)
	{
		// Delegates with an empty mutable extras map, so the product can then only come from the
		// host activity.
		this(context, new HashMap<>());
	}
	public FlagProductDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_flag_product, extras);
		// init runs straight after the superclass constructor, so every view field is bound before
		// show is called.
		init(view);
	}
	@Override
	protected void init(View view)
	{
		// initialize the views
		skuView = view.findViewById(R.id.skuView);
		upcView = view.findViewById(R.id.upcView);
		logo = view.findViewById(R.id.logo);
		final ScrollView scrollView = view.findViewById(R.id.scrollView);
		typeSpinner = view.findViewById(R.id.typeSpinner);
		descSpinner = view.findViewById(R.id.descSpinner);
		binField = view.findViewById(R.id.binField);
		firstBinBubble = view.findViewById(R.id.firstBinBubble);
		secondBinBubble = view.findViewById(R.id.secondBinBubble);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// A 5dp gap, converted to scaled pixels, separates the flag cards.
		final int space = ViewUtils.convertDpToPixelScaled(context, 5);
		this.recyclerView.addItemDecoration(new SpacesItemDecoration(space, 0));
		// linear layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		// This vertical manager is replaced by a horizontal one in initFlags when there are
		// problems to show.
		recyclerView.setLayoutManager(layoutManager);
		this.imageLoader = new ProductImageLoader(R.drawable.round_photo);
		this.showFlagsLabel = view.findViewById(R.id.showFlagsLabel);
		// In warehouse management both the label and the list stay hidden and no toggle is wired;
		// elsewhere the list starts hidden and tapping the label reveals it.
		if(context instanceof WarehouseManagementActivity)
		{
			this.showFlagsLabel.setVisibility(View.GONE);
			this.recyclerView.setVisibility(View.GONE);
		}
		else
		{
			this.recyclerView.setVisibility(View.GONE);
			this.showFlagsLabel.setOnClickListener((v) -> {
				toggleShowFlagsLayut();
			});
		}
		// Order matters: initProductData sets productToFlag before the spinners can open the
		// add-description dialog, and initSpinners may replace currentFocusedProductProblems with
		// the response's problems before the emptiness check below.
		initProductData();
		initSpinners();
		if(this.currentFocusedProductProblems.isEmpty() == false)
		{
			initFlags();
		}
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
	private void toggleShowFlagsLayut()
	{
		// Swaps list and label: a hidden list becomes visible and the label disappears, a visible
		// list is hidden and the label restored; an INVISIBLE list leaves both untouched.
		final int currentVisibility = this.recyclerView.getVisibility();
		if(currentVisibility == View.GONE)
		{
			this.recyclerView.setVisibility(View.VISIBLE);
			this.showFlagsLabel.setVisibility(View.GONE);
		}
		else if(currentVisibility == View.VISIBLE)
		{
			this.recyclerView.setVisibility(View.GONE);
			this.showFlagsLabel.setVisibility(View.VISIBLE);
		}
	}
	private void initBinSuggestions(Product p)
	{
		ConsoleLogger.infoConsole(getClass(), "initBinSuggestions called");
		// Hands the product, the bin field and the two bubbles to the shared suggestion helper;
		// the remaining arguments are fixed settings passed straight through.
		BinSuggestionsBubbleUtils.getInstance().setup(p, this.binField, null, this.firstBinBubble, this.secondBinBubble, null, 0, Integer.MAX_VALUE, false, false, false, View.GONE, true, true);
	}
	private void initProductData()
	{
		ConsoleLogger.infoConsole(getClass(), "initProductData()");
		try
		{
			// The hosting activity's focused product wins over the extras; the Product extra is
			// read only when the activity supplies none.
			Product p = null;
			// take the focused product from the hosting activity, if it exposes one
			if(context instanceof IProductsListActivity)
			{
				IProductsListActivity pListActivity = (IProductsListActivity) this.getContext();
				p = pListActivity.getCurrentFocusedProduct();
			}
			if(p == null)
			{
				// see if the extras contain a product by any chance
				if(this.extras.containsKey("Product") == true)
				{
					// If the extra is not a Product the cast throws and the catch below logs it,
					// so productToFlag stays null and the bubbles keep their layout visibility.
					p = (Product)this.extras.get("Product");
					ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(\"Product\") == true");
				}
				else
				{
					ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(\"Product\") == false. We should be passing product into this dialogviews's extras");
				}
			}
			ConsoleLogger.infoConsole(getClass(), String.valueOf(p));
			if(p != null)
			{
				this.skuView.setText(p.getSku());
				this.upcView.setText(p.getUPC());
				this.imageLoader.displayLogo(p, this.logo);
			}
			// keep the product so it can be flagged, or passed on when adding a new description
			this.productToFlag = p;
			if(p != null)
			{
				ConsoleLogger.infoConsole(getClass(), "p != null");
				this.initBinSuggestions(p);
			}
			else
			{
				ConsoleLogger.errorConsole(getClass(), "p == null");
				// With no product there are no suggestions to offer, so both bubbles are hidden.
				this.firstBinBubble.setVisibility(View.GONE);
				this.secondBinBubble.setVisibility(View.GONE);
			}
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	private void initSpinners()
	{
		try
		{
			// response is static, so this reads whatever setResponse stored before the dialog was
			// built; the dismiss listener clears it.
			if(response != null)
			{
				// use the problems of a previously set response
				this.currentFocusedProductProblems = response.getProblems();
			}
			// Index in the type spinner to start on; stays 0 unless a ProblemType extra gives a
			// value.
			int currentTypeSelection = 0;
			if(this.context != null)
			{
				ProductProblem.ProductProblemTypeID problemType = null;
				// then we have a predisposed product flag type we should make default in the spinner
				if(this.extras.containsKey("ProblemType") == true)
				{
					ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(ProductProblem.KEY_ProblemType");
					// The extra may be the enum itself or its string form; either way its numeric
					// value doubles as the spinner index, so the productProblemType array must
					// list types in enum value order, the same rule the selection listener below
					// relies on.
					if(this.extras.get("ProblemType") instanceof ProductProblem.ProductProblemTypeID)
					{
						ConsoleLogger.infoConsole(getClass(), "this.extras.get(ProductProblem.KEY_ProblemType) instanceof ProductProblem.ProductProblemTypeID");
						problemType = (ProductProblem.ProductProblemTypeID)this.extras.get("ProblemType");
						currentTypeSelection = problemType.getValue();
					}
					else if(this.extras.get("ProblemType") instanceof String)
					{
						ConsoleLogger.infoConsole(getClass(), "this.extras.get(ProductProblem.KEY_ProblemType) instanceof String");
						String problemTypeStr = (String)this.extras.get("ProblemType");
						problemType = ProductProblem.ProductProblemTypeID.fromValue(problemTypeStr);
						currentTypeSelection = problemType.getValue();
					}
					else
					{
						// Any other extra type is logged and the first type used; problemType
						// stays null, so the spinner remains editable.
						Trace.logErrorAndErrorConsole(getContext(), "Error populating the problemSpinner. this.extras.get(ProductProblem.KEY_ProblemType) is not a valid instanceof. so we could not determine which types to choose from the ClientFlagTypes.getInstance(). Go to FlagProductDialogView.initSpinners()");
						currentTypeSelection = 0;
					}
					ConsoleLogger.infoConsole(getClass(), "currentTypeSelection = " + currentTypeSelection);
				}
				// A negative value also sets problemType from type 0, which locks the spinner on
				// that first type.
				if(currentTypeSelection < 0)
				{
					// fall back to the first type for a negative selection
					currentTypeSelection = 0;
					problemType = ProductProblem.ProductProblemTypeID.fromValue(currentTypeSelection);
				}
				// The spinners are set up only when the host is an Activity; otherwise both stay
				// empty.
				if(this.context instanceof Activity)
				{
					Activity activity = (Activity) this.context;
					ViewUtils.setSpinnerFromStringArray(activity, this.typeSpinner, R.array.productProblemType, R.dimen.textsize_standard, R.dimen.textsize_xlarge, new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
						{
							// Each selection rebuilds the description list for the type whose
							// value equals the chosen position.
							ProductProblem.ProductProblemTypeID type = ProductProblem.ProductProblemTypeID.fromValue(position);
							setDescriptions(type);
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView)
						{

						}
					});
					// select the default type when this dialogview is opened
					this.typeSpinner.setSelection(currentTypeSelection);
					// disable type selection spinner if there is a problemType extra passed and added to the map
					if (problemType == null) {
						typeSpinner.setEnabled(true);
						typeSpinner.setClickable(true);
					} else {
						typeSpinner.setEnabled(false);
						typeSpinner.setClickable(false);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure during setup is only logged, so the dialog can still open with spinners
			// partly filled.
			Trace.printStackTrace(getClass(), ex);
		}
	}
	private void setDescriptions(ProductProblem.ProductProblemTypeID type)
	{
		// Recorded first so the Add New handler forwards the type this list was built for.
		this.selectedType = type;
		// Normally the existing list is cleared and reused; the null check only covers a field
		// that was reset.
		if(this.descObjects == null) {
			this.descObjects = new ArrayList<>();
		}
		else
		{
			this.descObjects.clear();
		}
		// Worked example: if ClientFlagTypes holds two flags of this type, the list becomes the
		// first description, the second, then Add New, size 3; if it holds none, it becomes None
		// then Add New.
		for(ProductProblemFlag f : ClientFlagTypes.getInstance())
		{
			if(f.getProductProblemType() == type)
			{
				this.descObjects.add(f.getProblemDescription());
			}
		}
		// if the list is still empty, then simply add "None"
		if(this.descObjects.isEmpty()) {
			this.descObjects.add(this.context.getString(R.string.none));
		}
		// ALWAYS add "Add New"
		this.descObjects.add(this.context.getString(R.string.add_new));
		// A fresh adapter is built on every call and bound to descSpinner; its listener acts only
		// on the last entry, and other choices are read later by flagProduct.
		this.subTypeAdapter = new SpinnerCustomAdapterNew(this.context, android.R.layout.simple_spinner_item, android.R.id.text1, this.descObjects, R.dimen.textsize_standard, R.dimen.textsize_xlarge, this.descSpinner, new OnItemSelectedListenerWithCounter() {
			@Override
			public void onItemSelectedWithCounter(AdapterView<?> adapterView, View view, int position, long id) {
				// the last entry is "Add New": reset the spinner and open the add dialog instead
				if (position + 1 == FlagProductDialogView.this.descObjects.size()) {
					// Detaching and reattaching the adapter moves the selection back to the first
					// entry so Add New does not stay selected.
					FlagProductDialogView.this.descSpinner.setAdapter(null);
					FlagProductDialogView.this.descSpinner.setSelection(0);
					FlagProductDialogView.this.descSpinner.setAdapter(subTypeAdapter);
					FlagProductDialogView.this.subTypeAdapter.setSelectedPosition(0);
					// This dialog closes before the add-description dialog opens; the product and
					// type travel in its extras under the same keys this dialog reads.
					FlagProductDialogView.this.dismiss();
					final Map<String, Object> dialogViewExtras = new HashMapBuilder<String, Object>().add("Product", FlagProductDialogView.this.productToFlag).add("ProblemType", FlagProductDialogView.this.selectedType).build();
					DialogManager.getInstance().show(FlagProductDialogView.this.getContext(), DialogManager.DIALOG_CREATE_FLAG_SUB_TYPE, dialogViewExtras);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		this.descSpinner.setAdapter(subTypeAdapter);
	}
	private void refreshDescriptions()
	{
		// Rebuilds the description list for the last type passed to setDescriptions.
		setDescriptions(this.selectedType);
	}
	private void toggleFlagButtonEnable(boolean enable)
	{
		try
		{
			// Any failure in finding or enabling the positive button is printed and otherwise
			// ignored.
			this.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void initFlags()
	{
		try
		{
			// The adapter wraps the current list itself, and the cards are laid out side by side
			// by a horizontal manager that replaces the vertical one from init.
			FlagAdapter mAdapter = new FlagAdapter(this.currentFocusedProductProblems);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(linearLayoutManager);
			this.recyclerView.setAdapter(mAdapter);
		}
		catch(NullPointerException ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	private void flagProduct()
	{
		try
		{
			if(this.context instanceof Activity)
			{
				final Activity activity = (Activity) this.context;
				// The trimmed text of the chosen description entry becomes the problem
				// description; the None entry is kept out by the Flag button check in show.
				final String desc = this.descSpinner.getSelectedItem().toString().trim();
				final int warehouseID = CurrentUser.getInstance().getWarehouseID();
				// Without a positive warehouse ID no request is sent; the user only gets a toast.
				if(warehouseID <= 0)
				{
					ToastMaker.warehouseIDError(this.context);
					return;
				}
				// The type comes from the type spinner position, under the same
				// position-equals-value rule used when it was filled. In the map below the
				// ProductID and ReferenceID extras take precedence; without them the product's SKU
				// and -1 are sent, and with neither a ProductID extra nor a product the SKU lookup
				// throws and is only logged, so nothing is sent.
				final ProductProblem.ProductProblemTypeID type = ProductProblem.ProductProblemTypeID.fromValue(this.typeSpinner.getSelectedItemPosition());
				// build our params map
				final Map<String, Object> params = new HashMapBuilder<String, Object>()
						.add("ProductID", this.extras.get("ProductID") != null ? this.extras.get("ProductID") : this.productToFlag.getSku())
						.add("ReferenceID", this.extras.get("ReferenceID") != null ? this.extras.get("ReferenceID") : -1)
						.add("ProblemType", type.name())
						.add("ProblemDescription", desc)
						.add("Notes", "")
						.add("WarehouseID", warehouseID)
						.build();
				// Holds only the OpenPickDialog flag, copied from this dialog's extras, for
				// productProblemAdd.
				final Map<String, Object> additionalExtras = new HashMap<>();
				boolean reLaunchPickDialog = false;
				// keep track of whether the pick dialog should be reopened
				additionalExtras.put("OpenPickDialog", this.getBooleanExtra("OpenPickDialog", false));
				// add the bin name if one was entered
				if(this.binField != null && this.binField.length() > 0)
				{
					// A bin entry is sent as BinName and sets reLaunchPickDialog to true; an empty
					// field sends no BinName and leaves it false.
					final String binName = EditTextUtils.getStringFromEditText(binField);
					params.put("BinName", binName);
					reLaunchPickDialog = true;
				}
				// make our API call
				WebServiceCaller.productProblemAdd(activity, params, additionalExtras, reLaunchPickDialog);
			}
		}
		catch(Exception ex)
		{
			// Any failure while building or sending the request is only logged.
			Trace.printStackTrace(getClass(), ex);
		}
	}
	@Override
	public void show()
	{
		// Only the negative button uses this listener; the positive and neutral handlers just
		// dismiss and are not attached to any button here.
		DialogClickListener dialogClickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog)
			{
				dialog.dismiss();
			}
			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}
			// typically Cancel
			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
				// Cancel reopens the pick product dialog only when this dialog was opened with
				// OpenPickDialog set to true.
				boolean reLaunchPickDialog = FlagProductDialogView.this.getBooleanExtra("OpenPickDialog", false);
				if(reLaunchPickDialog == true)
				{
					// relaunch
					DialogManager.getInstance().show(FlagProductDialogView.this.context, DialogManager.DIALOG_PICK_PRODUCT);
				}
			}
		};
		final AlertDialog.Builder buildder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		// positive button - text, listener
		buildder.setPositiveButton(context.getString(R.string.flag), null);
		// setup negative button - text, listener
		buildder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
		// set the dialog's content view
		buildder.setView(this.view);
		// assign to global object
		this.dialog = buildder.create();
		// The animation is set on the window before show so it applies when the dialog opens.
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; //style id
		// In warehouse management the current tab is refreshed both when the dialog appears and
		// when it closes.
		this.dialog.setOnShowListener(dialog -> { if(this.context instanceof WarehouseManagementActivity) { ((WarehouseManagementActivity) this.context).initCurrentTab(); } });
		this.dialog.setOnDismissListener((DialogInterface dialog) -> {
			if(this.context instanceof Activity) {
				Activity activity = (Activity) this.context;
				AndroidUtils.closeKeyboard(activity);
				// Clearing the shared response here means a later dialog shows stored problems
				// only if setResponse is called again.
				FlagProductDialogView.response = null;
				if(activity instanceof WarehouseManagementActivity)
				{
					((WarehouseManagementActivity) activity).initCurrentTab();
				}
			}
		});
		this.dialog.show();
		// populate the descriptions for the first type if no type is selected yet
		int entryNumber = this.typeSpinner.getSelectedItemPosition();
		if(entryNumber < 0) // if no spinner's array index was set
		{
			entryNumber = 0; // just set it to 0
			// If the spinner has no selection yet, descriptions for type 0 are filled so the Flag
			// button check below has a list to read.
			ProductProblem.ProductProblemTypeID index = ProductProblem.ProductProblemTypeID.fromValue(entryNumber);
			this.setDescriptions(index);
		}
		// override the onClickListener for the positive button, so it does not dismiss the dialog automatically
		final Button button = this.getButton(AlertDialog.BUTTON_POSITIVE);
		// Checking the first entry for None catches a type with no descriptions, whose list is
		// None then Add New; the dialog then stays open with a warning. Otherwise it dismisses,
		// which also clears the shared response, and then sends the flag using the values the
		// spinners still hold.
		button.setOnClickListener((v) -> {
			if(this.descObjects.get(0).equalsIgnoreCase(this.context.getString(R.string.none)))
			{
				ToastMaker.warning(getContext(), context.getString(R.string.no_subtype_error));
			}else {
				this.dismiss();
				this.flagProduct();
			}
		});
	}
	//GETTERS AND SETTERS
	public static ProductProblem_Get_Response getResponse()
	{
		return response;
	}
	public static void setResponse(ProductProblem_Get_Response response)
	{
		// Callers store problems here before building the dialog; initSpinners reads the value and
		// the dismiss listener resets it to null.
		FlagProductDialogView.response = response;
	}
}
