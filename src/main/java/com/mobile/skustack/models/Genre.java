/*
 * An expandable group of Artist items with a title and an optional icon resource id, where -1
 * means no icon was given. Equality and hashing both use the title lower-cased and trimmed, so
 * groups that differ only in case or surrounding spaces count as the same. The Parcelable CREATOR
 * rebuilds instances from a Parcel through the protected constructor, which passes the parcel to
 * the ExpandableGroup superclass.
 */
package com.mobile.skustack.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.skustack.utils.Hashcode;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Genre extends ExpandableGroup<Artist>
{
    private int iconResId;

    public Genre(String title, List<Artist> items)
    {
        this(title, items, -1);
    }

    public Genre(String title, List<Artist> items, int iconResId)
    {
        super(title, items);

        this.iconResId = iconResId;
    }

    public int getIconResId()
    {
        return this.iconResId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof Genre)) return false;

        Genre genre = (Genre) obj;

        // Example: "Rock " and " rock" both reduce to "rock", so the two groups are equal.
        return getTitle().toLowerCase().trim().equalsIgnoreCase(
            genre.getTitle().toLowerCase().trim()
        );
    }

    /**
     * Hashes the title normalised the same way as equals, so equal genres such as
     * "Rock" and "rock " hash alike in hash sets.
     */
    @Override
    public int hashCode()
    {
        Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder()
            .add(getTitle().toLowerCase().trim());
        return builder.build().hashCode();
    }

    protected Genre(Parcel in) { super(in); }

    /**
     * CREATOR is typed to ExpandableGroup, so parcel readers get Genre instances back as the base
     * type; newArray returns a Genre array of the requested size.
     */
    public static final Parcelable.Creator<ExpandableGroup> CREATOR = new Parcelable.Creator<ExpandableGroup>()
    {
        @Override
        public ExpandableGroup createFromParcel(Parcel in)
        {
            return new Genre(in);
        }

        @Override
        public ExpandableGroup[] newArray(int size)
        {
            return new Genre[size];
        }
    };
}
