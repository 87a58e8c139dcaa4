/*
 * Shows an expandable list in which each group is a kit assembly prep item, titled by its SKU, and
 * each child row is one component serial number. onCreate sets the title, the header details and
 * the column labels. createAdapter wraps the groups from getKitAssemblyPrepItemSerials in a
 * KitAssemblyPrepItemSerialAdapter. That adapter inflates and binds the group and child holders.
 * Group holders rotate an arrow as they expand or collapse, and every child holder sends its
 * clicks to the activity's one shared ChildClickListener.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KitAssemblyPrepSessionSerialScanActivity extends ExpandableRecyclerViewCollapseHeaderActivity
{
    /**
     * One instance is created per activity and handed to every child row's view, so no listener is
     * allocated per bind.
     */
    ChildClickListener childClickListener = new ChildClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The title is set ahead of super.onCreate, while the header details and list labels below
        // are set after it.
        setMainTitleText(getString(R.string.order1234));
        super.onCreate(savedInstanceState);

        initHeaderDetails(getString(R.string.header_1), getString(R.string.header_2), getString(R.string.header_3));
        // Labels are passed in column order: product, returned, picked, total.
        initListHeaderLabels(
                getString(R.string.product),
                getString(R.string.returned),
                getString(R.string.picked),
                getString(R.string.total)
        );
    }

    /**
     * Builds a new, empty list on each call, so an adapter made from it starts with zero groups.
     */
    public List<KitAssemblyPrepItemSerial> getKitAssemblyPrepItemSerials()
    {
        return new ArrayList<>();
    }

    @Override
    public ExpandableRecyclerViewAdapter createAdapter()
    {
        // Fetched at adapter creation time, so each call to createAdapter works on its own list
        // instance.
        List<KitAssemblyPrepItemSerial> groups = getKitAssemblyPrepItemSerials();
        return new KitAssemblyPrepItemSerialAdapter(KitAssemblyPrepSessionSerialScanActivity.this, groups);
    }

    @Override
    protected void onFabClicked(View view)
    {

    }

    @Override
    public void onMoreDetailsClicked()
    {

    }

    private class ChildClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try {
                // Any exception here is caught below and its stack trace printed, so a click never
                // ends the activity. That covers a null tag, which fails at getTitle, and a tag of
                // another type, which fails at the cast.
                KitAssemblyPrepItemSerial artist = (KitAssemblyPrepItemSerial) v.getTag();
                ConsoleLogger.infoConsole(getClass(), "Artist clicked. genre title = " + artist.getTitle());
                ToastMaker.makeShortToast(getString(R.string.artist_clicked) + artist.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Generic parameters fix the group holder and child holder types, so the overrides below
     * receive these holders without casting.
     */
    public class KitAssemblyPrepItemSerialAdapter extends ExpandableRecyclerViewAdapter<KitAssemblyPrepItemSerialViewHolder,
            KitComponentSerialNumberViewHolder> {

        private LayoutInflater layoutInflater;
        private Context context;

        /**
         * The group list is kept by the base adapter, and one inflater is built from the given
         * context for all row inflation.
         */
        public KitAssemblyPrepItemSerialAdapter(Context context, List<? extends ExpandableGroup> groups) {
            super(groups);
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public KitAssemblyPrepItemSerialViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // passed only for layout params.
            View view = layoutInflater.inflate(R.layout.layout_genre_example, parent, false);
            return new KitAssemblyPrepItemSerialViewHolder(view);
        }

        @Override
        public void onBindGroupViewHolder(KitAssemblyPrepItemSerialViewHolder holder, int flatPosition, ExpandableGroup group) {
            // The cast holds as long as every group in the adapter's list is a
            // KitAssemblyPrepItemSerial, as createAdapter supplies.
            holder.onBind((KitAssemblyPrepItemSerial) group);
        }

        @Override
        public KitComponentSerialNumberViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            // This platform layout supplies the android.R.id.text1 TextView that the child holder
            // looks up.
            View view = layoutInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            return new KitComponentSerialNumberViewHolder(view);
        }

        @Override
        public void onBindChildViewHolder(KitComponentSerialNumberViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            // childIndex counts within this group's items, unlike flatPosition, which counts
            // across all visible rows.
            holder.onBind((KitComponentSerialNumber) group.getItems().get(childIndex));
        }
    }

    public class KitAssemblyPrepItemSerialViewHolder extends GroupViewHolder {

        /**
         * Pivot values given with this type are fractions of the arrow's own size, so 0.5f, 0.5f
         * rotates about its centre.
         */
        private final int RELATIVE_TO_SELF = RotateAnimation.RELATIVE_TO_SELF;
        private TextView genreTitle;
        private ImageView arrowImage;

        public KitAssemblyPrepItemSerialViewHolder(View itemView) {
            super(itemView);
            genreTitle = (TextView) itemView.findViewById(R.id.textView);
            arrowImage = (ImageView) itemView.findViewById(R.id.arrowImage);
        }

        public void onBind(KitAssemblyPrepItemSerial genre) {
            genreTitle.setText(genre.getTitle());
        }

        @Override
        public void expand() {
            animateExpand();
        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        private void animateExpand() {
            // Turns the arrow half a revolution, from 360 to 180 degrees, over 300 ms. fillAfter
            // keeps it at 180 degrees after the animation ends instead of snapping back.
            RotateAnimation rotate = new RotateAnimation(360, 180, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrowImage.setAnimation(rotate);
        }

        private void animateCollapse() {
            // The reverse half turn, from 180 to 360, leaves the arrow where it started, since 360
            // degrees matches 0.
            RotateAnimation rotate = new RotateAnimation(180, 360, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrowImage.setAnimation(rotate);
        }
    }

    public class KitComponentSerialNumberViewHolder extends ChildViewHolder
    {

        private TextView serialNumberView;

        public KitComponentSerialNumberViewHolder(View itemView)
        {
            super(itemView);
            serialNumberView = (TextView) itemView.findViewById(android.R.id.text1);
            // Every child row's whole view shares the activity's listener, so a click anywhere on
            // the row reaches ChildClickListener.onClick.
            itemView.setOnClickListener(childClickListener);
        }

        public void onBind(KitComponentSerialNumber serialNumber)
        {
            serialNumberView.setText(serialNumber.getSerial());
        }

    }

    public class KitComponentSerialNumber implements Parcelable
    {
        private String serial;

        public KitComponentSerialNumber(String serial)
        {
            this.serial = serial;
        }

        public String getSerial()
        {
            return this.serial;
        }

        /**
         * Two instances are equal when both serials are null or both are equal strings, so
         * duplicates of the same serial compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof KitComponentSerialNumber))
                return false;

            KitComponentSerialNumber that = (KitComponentSerialNumber) o;

            if (this.getSerial() != null)
                return this.getSerial().equals(that.getSerial());

            return that.getSerial() == null;
        }

        @Override
        public int hashCode() {
            // The hash is built from the serial alone, the same field equals compares, so equal
            // serials hash alike.
            return new Hashcode.HashcodeBuilder()
                    .add(this.getSerial())
                    .build()
                    .hashCode();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        /*
         * For Parcelable
         * */
        public final Parcelable.Creator<KitComponentSerialNumber> CREATOR = new Parcelable.Creator<KitComponentSerialNumber>()
        {

            @Override
            public KitComponentSerialNumber createFromParcel(Parcel source)
            {
                return new KitComponentSerialNumber(source);
            }

            @Override
            public KitComponentSerialNumber[] newArray(int size)
            {
                return new KitComponentSerialNumber[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Writes only the serial. The Parcel constructor below must read fields in this same
            // order if more are added.
            dest.writeString(this.serial);
        }

        protected KitComponentSerialNumber(Parcel in)
        {
            this.serial = in.readString();
        }

    }

    public class KitAssemblyPrepItemSerial extends ExpandableGroup<KitComponentSerialNumber>
    {
        private KitAssemblyPrepItem prepItem;

        public KitAssemblyPrepItemSerial(KitAssemblyPrepItem prepItem, List<KitComponentSerialNumber> serials)
        {
            // The SKU becomes the group title that the group holder displays. A null prepItem
            // fails here on getSku.
            super(prepItem.getSku(), serials);
            this.prepItem = prepItem;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (o == null)
                return false;

            if (!(o instanceof KitAssemblyPrepItemSerial))
                return false;

            KitAssemblyPrepItemSerial that = (KitAssemblyPrepItemSerial) o;

            // Group equality is decided by KitAssemblyPrepItem.equals on the two prep items, not
            // by title or children.
            return that.getPrepItem().equals(this.prepItem);

        }

        @Override
        public int hashCode()
        {
            // Hashes the group title, which the main constructor takes from the prep item's SKU.
            return new Hashcode.HashcodeBuilder()
                    .add(this.getTitle())
                    .build()
                    .hashCode();
        }

        public KitAssemblyPrepItem getPrepItem()
        {
            return prepItem;
        }

        /*
         * For Parcelable
         * */
        public final Parcelable.Creator<ExpandableGroup> CREATOR = new Parcelable.Creator<ExpandableGroup>()
        {

            @Override
            public ExpandableGroup createFromParcel(Parcel source)
            {
                // Rebuilds an instance through the Parcel constructor below.
                return new KitAssemblyPrepItemSerial(source);
            }

            @Override
            public ExpandableGroup[] newArray(int size)
            {
                return new KitAssemblyPrepItemSerial[size];
            }
        };

        protected KitAssemblyPrepItemSerial(Parcel in)
        {
            // Only the base ExpandableGroup reads from the parcel here; this constructor reads no
            // field of its own.
            super(in);
        }
    }
}
