/*
 * Lists the box numbers passed in extras under an ALL row, and on Reprint requests labels for the
 * ticked boxes. init() splits each "boxNumber,boxID" entry into boxNumsList, which sets the row
 * order, and boxIDsMap, which maps number to ID. It then puts ALL at position 0 so row positions
 * line up with the selected array. The adapter's checkbox listener keeps selected in step, with
 * ALL ticking or unticking every box, and the Reprint button joins the ticked IDs with commas for
 * WebServiceCaller. The title appends the shipment ID held by the pick activity singleton.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.adapters.BaseRecyclerViewAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class ReprintFBABoxLabelsDialogView extends DialogView
{

	/**
	 * Extras key for a List<String>. Each entry must be "boxNumber,boxID", with the ID parseable
	 * as a long. A missing key lists no boxes; a bad entry throws here in init().
	 */
	public static final String KEY_BoxIDList = "BoxIDList";

	@SuppressWarnings("unchecked")
	public ReprintFBABoxLabelsDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_reprint_fba_box_labels, extras);
		init(this.view);
	}

	public ReprintFBABoxLabelsDialogView(Context context)
	{
		this(context, new HashMap<String, Object>());
	}

	private ReprintFBABoxLabelsDialogAdapter mAdapter;
	private RecyclerView recyclerView;
	/**
	 * With a repeated box number the later ID overwrites the earlier one in this map, while
	 * boxNumsList keeps both rows, so both rows send that later ID.
	 */
	private HashMap<String, Long> boxIDsMap = new HashMap<>();
	private List<String> boxNumsList = new ArrayList<>();
	/**
	 * One flag per row of boxNumsList, index 0 for ALL. It is sized once in init(), so the list
	 * must not grow after that.
	 */
	private boolean[] selected;

	@Override
	protected void init(View view)
	{
		@SuppressWarnings("ConstantConditions")
		Activity activity = (Activity) (this.getContext() instanceof Activity ? this.getContext() : null);
		if (activity != null)
		{
			AndroidUtils.openKeyboard(activity);
		}

		this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		//each entry is "boxNumber,boxID"
		List<String> extrasList = (List<String>) this.getExtra(KEY_BoxIDList, new ArrayList<String>());
		for (String box : extrasList)
		{
			// For example, "3,1024" gives a row labelled 3 whose box ID is 1024.
			String[] arr = box.split(",");
			this.boxNumsList.add(arr[0]);
			this.boxIDsMap.put(arr[0], Long.parseLong(arr[1]));
		}

		// ALL is inserted after the loop, so box rows start at position 1, which is where every j
		// = 1 loop below begins.
		this.boxNumsList.add(0, "ALL");
		this.selected = new boolean[this.boxNumsList.size()];
		this.mAdapter = new ReprintFBABoxLabelsDialogAdapter(this.context, this.boxNumsList, R.layout.row_basic_string_list_item_w_checkbox);
		RecyclerViewUtils.init(
			this.context,
			this.recyclerView,
			this.mAdapter,
			RecyclerView.VERTICAL);
		DefaultItemAnimator animator = new DefaultItemAnimator();
		animator.setRemoveDuration(300);
		animator.setAddDuration(300);
		this.recyclerView.setItemAnimator(animator);
	}

	@Override
	public void show()
	{
		DialogClickListener clickListener = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog)
			{
				// Rows are walked in order, and ALL at row 0 is checked first. If it is ticked,
				// every box ID is appended and the loop ends, so single ticks cannot add an ID
				// twice. For example, rows ALL, 1 and 2 with only 2 ticked give "id2", and with
				// ALL ticked give "id1,id2". With nothing ticked, an empty string is still sent.
				StringBuilder IDs = new StringBuilder();

				outer_loop:
				for (int i = 0; i < boxNumsList.size(); i++)
				{
					if (selected[i])
					{
						//all boxIDs?
						if (i == 0)
						{
							//append all but 0 will be all boxIDs
							for (int j = 1; j < boxNumsList.size(); j++)
							{
								if (IDs.length() > 0) IDs.append(",");
								IDs.append(boxIDsMap.get(boxNumsList.get(j)));
							}
							break outer_loop;
						}
						//append single boxID
						else
						{
							if (IDs.length() > 0) IDs.append(",");
							IDs.append(boxIDsMap.get(boxNumsList.get(i)));
						}
					}
				}
				WebServiceCaller.fbaInboundShipmentGetBoxLabelsbyBoxIDs(context,
					IDs.toString());
			}

			@Override
			public void listenForNeutralClick(final DialogInterface dialog)
			{
				dialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(final DialogInterface dialog)
			{
				dialog.dismiss();
			}
		};

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		// The shipment ID is added straight onto the end of the string resource.
		alertDialogBuilder.setTitle(this.context.getString(R.string.reprint_box_labels) +
			FBAInboundShipmentsPickActivityInstance.getInstance().getShipmentID());
		alertDialogBuilder.setPositiveButton(this.context.getString(R.string.reprint), clickListener);
		alertDialogBuilder.setNegativeButton(this.context.getString(R.string.Cancel), clickListener);

		alertDialogBuilder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.action_refresh, this.context.getResources().getColor(R.color.colorPrimary)));
		alertDialogBuilder.setView(this.view);

		this.dialog = alertDialogBuilder.create();
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		this.dialog.setOnDismissListener(dialog ->
		{
			@SuppressWarnings("ConstantConditions")
			Activity activity = (Activity) (this.getContext() instanceof Activity ? this.getContext() : null);
			if (activity != null)
			{
				AndroidUtils.closeKeyboard(activity);
			}
		});
		this.dialog.show();
	}

	private class ViewHolder extends RecyclerView.ViewHolder
	{
		private TextView textView1, textView2;
		public AppCompatCheckBox checkBox;

		public ViewHolder(View parent)
		{
			super(parent);
			this.textView1 = (TextView) parent.findViewById(R.id.text1);
			this.textView2 = (TextView) parent.findViewById(R.id.text2);
			// Only the first text line and the checkbox are used in these rows.
			this.textView2.setVisibility(View.GONE);
			this.checkBox = (AppCompatCheckBox) parent.findViewById(R.id.reprintPrompt);
		}
	}

	/**
	 * A row's tick is kept in selected by row position. bind() shows it on the row bound, and the
	 * listener ticks the rows on screen, so a recycled row shows the tick of the box it is bound to.
	 */
	private class ReprintFBABoxLabelsDialogAdapter extends BaseRecyclerViewAdapter<String, ViewHolder>
	{
		public ReprintFBABoxLabelsDialogAdapter(Context context, List<String> dataSource, final int rowLayoutID)
		{
			super(context, dataSource, rowLayoutID);
		}

		@Override
		public ViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView)
		{
			ViewHolder viewHolder = new ViewHolder(itemView);
			return viewHolder;
		}

		@Override
		public void bind(final ViewHolder viewHolder, int position, String item)
		{
			viewHolder.textView1.setText(item);
			// The old listener is removed before the tick is restored, so rebinding a recycled row
			// does not fire a listener and overwrite selected.
			viewHolder.checkBox.setOnCheckedChangeListener(null);
			viewHolder.checkBox.setChecked(selected[position]);

			MultiTag multiTag = new MultiTag();
			multiTag.add("item", item);
			// The listener reads only this position back; the item entry goes unused there.
			multiTag.add("position", position);

			viewHolder.checkBox.setTag(multiTag);
			viewHolder.checkBox.setOnCheckedChangeListener((CompoundButton btn, boolean isChecked) ->
			{
				ConsoleLogger.infoConsole(ReprintFBABoxLabelsDialogView.class, "OnCheckChanged");
				if (btn.getTag() != null)
				{
					// Stays at 0 when the tag is not a MultiTag, so such a row would act as the
					// ALL row.
					int i = 0;
					if (btn.getTag() instanceof MultiTag)
					{
						MultiTag tag = (MultiTag) btn.getTag();
						i = (Integer) tag.get("position");
					}

					// Tells a user untick of ALL, where it was true, apart from the untick done in
					// code further down, which clears selected[0] before it unticks the box.
					boolean wasSelected = selected[i];
					selected[i] = isChecked;

					if (isChecked)
					{
						//all
						if (i == 0)
						{
							//check all
							for (int j = 1; j < selected.length; j++)
							{
								// Off-screen rows have no holder, so only their flag is set, and
								// bind() shows the tick when they scroll in. Each visible
								// setChecked(true) re-enters this listener for that row, which
								// only sets its flag.
								ViewHolder row = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(j);
								if (row != null) row.checkBox.setChecked(true);
								selected[j] = true;
							}
						}
					}
					else
					{
						//all, unticked by the user; a box unticked below clears selected[0] first
						if (i == 0 && wasSelected)
						{
							//uncheck all
							for (int j = 1; j < selected.length; j++)
							{
								// setChecked(false) fires this listener for row j before
								// selected[j] is cleared; selected[0] is already false there, so
								// that call only clears row j's flag.
								ViewHolder row = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(j);
								if (row != null) row.checkBox.setChecked(false);
								selected[j] = false;
							}
						}
						else if (selected[0])
						{
							//uncheck the "ALL" box only, leaving the other boxes ticked
							selected[0] = false;
							// For example, with ALL, 1 and 2 all ticked, unticking 2 leaves
							// selected as false, true, false.
							ViewHolder all = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
							if (all != null) all.checkBox.setChecked(false);
						}
					}
				}
			});
		}
	}
}
